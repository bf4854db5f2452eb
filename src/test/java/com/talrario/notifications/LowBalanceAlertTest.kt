/*
 * Tests the daily low-balance alert. Profiles and visits are inserted straight into the database,
 * and App's noon alarm is fired by hand. WorkManager then runs LowBalanceCheckWorker, and the
 * helper counts its finished runs by tag. The tests check that a single alert goes out for the
 * profile with three days left and that a second check repeats nothing. No alert goes out without
 * POST_NOTIFICATIONS or for a stay begun three days ago.
 */
package com.talrario.notifications

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import androidx.work.WorkManager
import com.talrario.App
import com.talrario.R
import com.talrario.data.VisitsDatabase
import com.talrario.data.entity.Userprofile
import com.talrario.data.entity.Visit
import com.talrario.forgetApp
import com.talrario.resetWorkManager
import com.talrario.settle
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate

@RunWith(RobolectricTestRunner::class)
class LowBalanceAlertTest {
    /**
     * A getter, so it always returns the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun setUp() {
        // as on a device, the app's process is its default one, where WorkManager runs work
        app.applicationInfo.processName = app.packageName
        // WorkManager is reset and then initialized with App's own configuration before each test.
        resetWorkManager()
        WorkManager.initialize(app, app.workManagerConfiguration)
    }

    @After
    fun tearDown() {
        forgetApp()
    }

    /** A profile with visits given as day offsets from today (null: still in the country). */
    private fun profile(name: String, vararg visits: Pair<Long, Long?>): Int = runBlocking {
        val db = VisitsDatabase.getInstance(app)
        // Inserted unselected. Its id is read back by name, since the insert's result is not used.
        db.userprofileDao().insertUserprofile(Userprofile(name = name, isSelected = false))
        val id = db.userprofileDao().fetchUserprofilesAsc().single { it.name == name }.id!!
        val today = LocalDate.now()
        for ((from, to) in visits)
            db.visitDao().insertVisit(Visit(startDate = today.plusDays(from), endDate = to?.let { today.plusDays(it) }, userId = id))
        id
    }

    /** Fires App's noon alarm and lets the check it starts run to its end, as check number [run]. */
    private fun noon(run: Int) {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        // App's noon alarm is the one whose intent has no action.
        alarms.single { shadowOf(it.operation!!).savedIntent.action == null }.operation!!.send()
        val workManager = WorkManager.getInstance(app)
        // Finished runs stay listed under the tag, so the caller passes the total expected so far.
        // The loop settles, up to 250 times, until that many have finished.
        repeat(250) {
            val checks = workManager.getWorkInfosByTag(LowBalanceCheckWorker::class.java.name).get()
            if (checks.count { it.state.isFinished } < run) settle(1)
        }
    }

    @Test
    fun noonAlarmAlertsOnceForTheProfileWithThreeDaysLeft() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // 81 + 6 days used, in the country since 5 days ago: 3 days left
        val anna = profile("Anna", -100L to -20L, -5L to null)
        // Ben has used only 6 days, so no alert is due for him.
        profile("Ben", -5L to null)
        noon(1)
        val alert = notifications.single()
        assertEquals(app.getString(R.string.notification_low_balance_alert_title), shadowOf(alert).contentTitle)
        // The message carries the 3 days left and the profile name in quotes.
        assertEquals(app.getString(R.string.notification_low_balance_alert_msg_short, 3, "\"Anna\""), shadowOf(alert).contentText)
        val notificationManager = app.getSystemService(NotificationManager::class.java)
        assertEquals(app.getString(R.string.channel_name), notificationManager.getNotificationChannel(alert.channelId).name)
        // After the alert, a visits hash is stored on Anna's profile.
        assertNotNull(runBlocking { VisitsDatabase.getInstance(app).userprofileDao().getUserprofileById(anna) }!!.lowBalanceVisitsHash)

        notificationManager.cancelAll()
        // The second check posts nothing new for the same visits.
        noon(2)
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun noAlertWithoutPermissionNorForAStayBegunThreeDaysAgo() {
        profile("Anna", -100L to -20L, -5L to null)
        // POST_NOTIFICATIONS has not been granted yet, so no alert is shown.
        noon(1)
        assertTrue(notifications.isEmpty())

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // 83 + 4 days used: 3 days left, but the stay began only three days ago
        profile("Cora", -100L to -18L, -3L to null)
        // With the permission now granted, the second check still posts nothing for either
        // profile.
        noon(2)
        assertTrue(notifications.isEmpty())
    }
}
