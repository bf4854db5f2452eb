/*
 * Robolectric tests of the automatic border stamps from the network change to the stored visit. A
 * simulated network country and operator are pushed into each context's TelephonyManager, and the
 * SERVICE_STATE broadcast is delivered to the receivers. The alarm scheduled for AutostampsService
 * is then fired, and the service it starts runs until Prefs holds the new country. The helpers
 * share country, operator and the device list, so a context must be in device, or be passed to
 * inNetwork, before it sees the current network. Prefs and the database outlive a test, so each
 * test starts through launchFresh.
 */
package com.talrario.autostamps.cellular

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.talrario.R
import com.talrario.data.Prefs
import com.talrario.data.entity.StampType
import com.talrario.data.entity.Visit
import com.talrario.launchApp
import com.talrario.forgetApp
import com.talrario.settle
import com.talrario.ui.start.StartActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.threeten.bp.LocalDate
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AutostampsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shadow of the AlarmManager, used both to list the scheduled alarms and to fire them.
     */
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notificationManager = app.getSystemService(NotificationManager::class.java)
    private val notifications = shadowOf(notificationManager)

    @After
    fun tearDown() = forgetApp()

    /** Contexts whose TelephonyManager (each context has its own) report the network set last. */
    private val device = mutableListOf<Context>(app)
    /**
     * The network set last; inNetwork copies these into any context, including one created after
     * network() ran, such as the service.
     */
    private var country = ""
    private var operator = ""

    /**
     * Applies the network at once to every context already in device;
     * receiverSchedulesOncePerChange leaves the operator empty.
     */
    private fun network(country: String, operator: String = "") {
        this.country = country
        this.operator = operator
        device.forEach { inNetwork(it) }
    }

    private fun inNetwork(context: Context) {
        // Each context has its own TelephonyManager shadow, so every one is set separately.
        val tm = shadowOf(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        tm.setNetworkCountryIso(country)
        tm.setNetworkOperator(operator)
    }

    /**
     * Keeps only alarms whose PendingIntent targets AutostampsService, so alarms for other
     * components are not counted.
     */
    private fun serviceAlarms() = alarms.scheduledAlarms.filter {
        shadowOf(it.operation).savedIntent.component?.className == AutostampsService::class.java.name
    }

    /** Delivers the system's SERVICE_STATE broadcast to the receivers the manifest registers. */
    private fun serviceStateChanged() {
        // sendBroadcast only queues delivery; idling the main looper runs the receivers before the
        // caller checks Prefs.
        app.sendBroadcast(Intent("android.intent.action.SERVICE_STATE"))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts the service with the intent given, then waits until its background work has stored [country]. */
    private fun runService(intent: Intent, prefs: Prefs, country: String): AutostampsService {
        // create() comes before startCommand so the service's own TelephonyManager can be given
        // the network before its start command reads it.
        val controller = Robolectric.buildService(AutostampsService::class.java, intent).create()
        inNetwork(controller.get())
        val service = controller.startCommand(0, 1).get()
        // Polls up to 250 times, 20 ms apart (about 5 s), idling the main looper each time, until
        // the background work has stored the expected country. If it never does, the assertEquals
        // below fails.
        repeat(250) { if (prefs.isoCountryCode != country) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the list's frames and animations
        assertEquals(country, prefs.isoCountryCode)
        // When the work ends, the pending-change flag must be cleared as well.
        assertFalse(prefs.countryChangeInProgress)
        return service
    }

    /** Fires the service alarm as AlarmManager would and runs the service it starts. */
    private fun fireAlarm(prefs: Prefs, country: String): AutostampsService {
        // single() requires exactly one service alarm to be scheduled.
        val alarm = serviceAlarms().single()
        // The alarm must be due 30 minutes from now: 1,800,000 ms, give or take 10,000 ms.
        assertEquals(30 * 60_000.0, (alarm.triggerAtTime - System.currentTimeMillis()).toDouble(), 10_000.0)
        assertTrue(shadowOf(alarm.operation).isForegroundService)
        alarms.fireAlarm(alarm)
        // Cancelled after firing, so a later serviceAlarms().single() counts only an alarm
        // scheduled afterwards.
        app.getSystemService(AlarmManager::class.java).cancel(alarm.operation)
        // The intent the PendingIntent started is taken from the application shadow and run like
        // any other start.
        val started = shadowOf(app).nextStartedService
        return runService(started, prefs, country)
    }

    /**
     * launchApp() with autostamps off and no visits, as on a fresh install: Prefs and
     * VisitsDatabase are singletons that outlive the App of an earlier test.
     */
    private fun launchFresh(): StartActivity {
        Prefs.getInstance(app).autostampsSwitch = false
        val activity = launchApp().get()
        // Removes every visit left in the singleton database by an earlier test.
        runBlocking { activity.repo.deleteVisits(activity.repo.fetchVisitsAsc()) }
        settle()
        return activity
    }

    private fun stampIndicator(activity: StartActivity, stamp: Int): View {
        // The first row of the list; the stamp argument is the id of its entry or exit stamp view.
        val row = activity.findViewById<RecyclerView>(R.id.recycler).getChildAt(0)
        return row.findViewById<View>(stamp).findViewById(R.id.stampIndicator)
    }

    /** The entry or exit notification: on the app's channel, as is the service's foreground one; opens StartActivity. */
    private fun assertNotified(service: AutostampsService, text: Int): Intent {
        // single() fails if no notification, or more than one, carries this text.
        val posted = notifications.allNotifications.single { it.extras.getString(Notification.EXTRA_TEXT) == app.getString(text) }
        assertNotNull(notificationManager.getNotificationChannel(posted.channelId))
        assertNotNull(notificationManager.getNotificationChannel(shadowOf(service).lastForegroundNotification.channelId))
        // The content intent's last saved intent is returned so a caller can launch StartActivity
        // with it.
        val opens = shadowOf(posted.contentIntent).savedIntents.last()
        assertEquals(StartActivity::class.java.name, opens.component!!.className)
        return opens
    }

    @Test
    fun crossingIntoAndOutOfUkraineStampsAnAutomaticVisit() {
        // Clears earlier log lines so only this test's analytics events are checked.
        ShadowLog.clear()
        val activity = launchFresh()
        // The activity joins device so that its TelephonyManager follows the network() calls
        // below.
        device += activity
        network("pl", "26001")
        val prefs = activity.prefs
        val switch = activity.findViewById<CompoundButton>(R.id.autostamps_switch)
        assertFalse(switch.isChecked)
        switch.performClick()
        assertTrue(prefs.autostampsSwitch)
        // Turning the switch on stores the current country at once.
        assertEquals("pl", prefs.isoCountryCode)

        network("ua", "25501")
        serviceStateChanged()
        // A change of country is only marked as pending here; the alarm's service run stores it.
        assertTrue(prefs.countryChangeInProgress)
        val entry = fireAlarm(prefs, "ua")
        val visit = runBlocking { entry.repo.fetchVisitsAsc() }.single()
        assertEquals(LocalDate.now(), visit.startDate)
        assertNull(visit.endDate)
        assertEquals(StampType.AUTO, visit.entryStampType)
        // The entry crossing point is the network operator code set by network().
        assertEquals("25501", visit.entryCrossingPointId)
        assertEquals(View.VISIBLE, stampIndicator(activity, R.id.entry_stamp).visibility)
        assertNotified(entry, R.string.new_autostamp_entry)

        network("pl", "26001")
        serviceStateChanged()
        val exit = fireAlarm(prefs, "pl")
        val closed = runBlocking { exit.repo.fetchVisitsAsc() }.single()
        // Leaving closes the same visit rather than storing a new one.
        assertEquals(visit.id, closed.id)
        assertEquals(LocalDate.now(), closed.endDate)
        assertEquals(StampType.AUTO, closed.exitStampType)
        // Opening StartActivity with the exit notification's intent shows the exit stamp in the
        // first row.
        val reopened = Robolectric.buildActivity(StartActivity::class.java,
            assertNotified(exit, R.string.new_autostamp_exit)).setup().get()
        settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, stampIndicator(reopened, R.id.exit_stamp).visibility)

        // Analytics events are read back from the FirebaseAnalytics log tag as "event {params}"
        // strings.
        val analytics = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        assertTrue(analytics.containsAll(listOf("autostamp_on {}", "autofill {country_from_to=pl_ua}",
            "autofill {country_from_to=ua_pl}")))

        // Switched off while a change is pending: the country and the pending flag are cleared.
        network("ua", "25501")
        serviceStateChanged()
        switch.performClick()
        assertFalse(prefs.autostampsSwitch)
        assertEquals("", prefs.isoCountryCode)
        assertFalse(prefs.countryChangeInProgress)
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg == "autostamp_off {}" })
    }

    @Test
    fun serviceOpensNoSecondVisitClosesNoneAbsentAndOnlyStoresOtherCountries() {
        val activity = launchFresh()
        val prefs = activity.prefs
        val repo = activity.repo
        // The switch is turned on through Prefs, with no click on it.
        prefs.autostampsSwitch = true
        val intent = Intent(app, AutostampsService::class.java)
        fun visits() = runBlocking { repo.fetchVisitsAsc() }

        // A visit is open, and a trip with no end is planned after it: entering UA opens no second one.
        runBlocking { repo.saveVisit(Visit(startDate = LocalDate.now().minusDays(3))) }
        runBlocking { repo.saveVisit(Visit(startDate = LocalDate.now().plusDays(10), isFutureStart = true)) }
        // Ascending order puts the open visit first and the planned one second.
        val (open, planned) = visits()
        // Recreates the state the receiver leaves behind: the old country is stored and a change
        // is pending.
        prefs.isoCountryCode = "pl"
        prefs.countryChangeInProgress = true
        network("ua", "25501")
        // The service runs directly from a plain intent, with no alarm involved.
        runService(intent, prefs, "ua")
        assertEquals(listOf(open, planned), visits())

        // No visit is open: leaving UA closes nothing.
        val closed = open.copy(endDate = LocalDate.now().minusDays(1))
        // The open visit now ended yesterday, so no visit is open when UA is left.
        runBlocking { repo.saveVisit(closed) }
        network("pl", "26001")
        runService(intent, prefs, "pl")
        assertEquals(listOf(closed, planned), visits())

        // A move between two other countries only stores the new one.
        network("de", "26201")
        runService(intent, prefs, "de")
        assertEquals(listOf(closed, planned), visits())
        // None of the three runs posted a notification that carries a text.
        assertTrue(notifications.allNotifications.none { it.extras.getString(Notification.EXTRA_TEXT) != null })
    }

    @Test
    fun receiverSchedulesOncePerChange() {
        val prefs = launchFresh().prefs
        prefs.autostampsSwitch = true
        prefs.isoCountryCode = "pl"
        // No change is pending, so the first SERVICE_STATE broadcast for UA schedules the check.
        prefs.countryChangeInProgress = false
        network("ua")
        serviceStateChanged()
        val first = serviceAlarms().single()
        // Five minutes later, a second broadcast for the same country leaves the one alarm as it
        // was.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        serviceStateChanged()
        assertEquals(listOf(first), serviceAlarms())

        // Back in PL before the check runs: it stores nothing, and the next change schedules again.
        network("pl")
        // fireAlarm asserts through runService that "pl" is stored and the pending flag is
        // cleared.
        fireAlarm(prefs, "pl")
        network("ua")
        serviceStateChanged()
        // Exactly one new alarm, since the fired one was cancelled.
        assertEquals(1, serviceAlarms().size)
    }
}
