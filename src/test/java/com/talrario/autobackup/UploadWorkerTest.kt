/*
 * Runs the premium autobackup from end to end against a local SheetsServer. The server is started
 * for each test instance and stopped in tearDown. The test turns the drawer switch on while paid,
 * goes through Google sign-in with a device account, and waits for the periodic work to upload one
 * spreadsheet. It then checks the spreadsheet's contents, the notification and the last-backup
 * records. Later one-off UploadWorker runs show that an unchanged state uploads nothing, and that
 * an unreachable server fails without moving lastBackupTimestamp. Finally it checks that losing
 * the subscription turns off the switch, signs the account out and cancels the work.
 */
package com.talrario.autobackup

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.SignInActivity
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.sheets.v4.Sheets
import com.google.api.services.sheets.v4.SheetsScopes
import com.google.api.services.sheets.v4.model.Spreadsheet
import com.talrario.App
import com.talrario.R
import com.talrario.calculation.VisitCalculator
import com.talrario.data.Prefs
import com.talrario.data.VisitsDatabase
import com.talrario.data.entity.Userprofile
import com.talrario.data.entity.Visit
import com.talrario.forgetApp
import com.talrario.launchApp
import com.talrario.resetWorkManager
import com.talrario.settle
import com.talrario.ui.purchase.PurchaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import sheetsserver.SheetsServer

@RunWith(RobolectricTestRunner::class)
class UploadWorkerTest {
    private val server = SheetsServer().start()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("sheets.server.url")
        forgetApp()
    }

    @Test
    fun drawerBackupSwitchSignsInAndBacksUpWhilePaidAndStopsWhenUnpaid() {
        // The property holds the local server's root URL for the whole test.
        System.setProperty("sheets.server.url", server.rootUrl)
        val app = RuntimeEnvironment.getApplication()
        // as on a device, the app's process is its default one, where WorkManager runs work
        app.applicationInfo.processName = app.packageName
        val net = app.getSystemService(ConnectivityManager::class.java)
        // The active network gets the VALIDATED capability.
        shadowOf(net).setNetworkCapabilities(net.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
        // WorkManager is reset and then initialized with App's own configuration, because it
        // refuses a second initialization.
        resetWorkManager()
        WorkManager.initialize(app, (app as App).workManagerConfiguration)
        // The permission is granted so the upload notification can be posted and read back further
        // down.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val account = Account("traveller@example.com", "com.google")
        // The account chooser returns this account during sign-in.
        shadowOf(AccountManager.get(app)).addAccount(account)
        val activity = launchApp().get()
        // Launch may have started activities; clearing them makes the next read show only what the
        // drawer click started.
        shadowOf(activity).clearNextStartedActivities()

        // the drawer's premium item opens the subscription screen; unpaid, both premium switches are off and disabled
        activity.findViewById<View>(R.id.vip_subscription_title).performClick()
        assertEquals(PurchaseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val future = activity.findViewById<SwitchCompat>(R.id.future_visits_switch)
        val backup = activity.findViewById<SwitchCompat>(R.id.autobackup_switch)
        // The values, in order, are future enabled, future checked, backup enabled and backup
        // checked.
        assertEquals(listOf(false, false, false, false), listOf(future.isEnabled, future.isChecked, backup.isEnabled, backup.isChecked))

        // paid, set by test code, once billing reports
        Prefs.getInstance(app).premiumYearly = true
        // Setting the value is what makes the activity read the premium flag again; the check
        // below depends on it.
        activity.billingHandler.billingInfoUpdate.value = null
        assertTrue(future.isEnabled && backup.isEnabled)
        val db = VisitsDatabase.getInstance(app)
        val today = LocalDate.now()
        // own is the first profile in ascending order and anna the one inserted here. Each own
        // visit lasts 5 days: for i = 0 it runs from today-205 to today-200, then from today-45 to
        // today-40, and from today-15 to today-10. anna's visit runs from today-30 to today-20.
        val (own, anna) = runBlocking {
            db.userprofileDao().insertUserprofile(Userprofile(name = "Anna", isSelected = false))
            val profiles = db.userprofileDao().fetchUserprofilesAsc()
            for ((i, days) in listOf(200L, 40L, 10L).withIndex())
                db.visitDao().insertVisit(Visit(startDate = today.minusDays(days + 5), endDate = today.minusDays(days), title = "own $i", userId = profiles[0].id))
            db.visitDao().insertVisit(Visit(startDate = today.minusDays(30), endDate = today.minusDays(20), title = "anna", userId = profiles[1].id))
            profiles
        }

        // the backup switch asks for sign-in; the user picks the device's account on the stand-in's screen
        backup.performClick()
        // The switch starts sign-in for a result, and that request's intent is passed on to the
        // sign-in activity.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SignInActivity::class.java.name, request.intent.component!!.className)
        val signIn = Robolectric.buildActivity(SignInActivity::class.java, request.intent).setup().get()
        val chooser = shadowOf(signIn).nextStartedActivityForResult
        // The sign-in activity's own chooser request is answered with the device account's name
        // and type. Its result is then handed back to the main activity as the answer to the first
        // request.
        shadowOf(signIn).receiveResult(chooser.intent, Activity.RESULT_OK, Intent()
            .putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name).putExtra(AccountManager.KEY_ACCOUNT_TYPE, account.type))
        shadowOf(activity).receiveResult(request.intent, shadowOf(signIn).resultCode, shadowOf(signIn).resultIntent)
        assertEquals(account.name, activity.findViewById<TextView>(R.id.bkp_account).text.toString())

        val workManager = WorkManager.getInstance(app)
        // Sign-in enqueues exactly one unique periodic work named "periodicBackup".
        assertTrue(workManager.getWorkInfosForUniqueWork("periodicBackup").get().single().state in
            listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING))
        // At most 250 settle(1) rounds, until a spreadsheet has arrived and lastBackupTimestamp is
        // no longer negative. Once both hold, the remaining repeats do nothing.
        repeat(250) { if (server.spreadsheets.isEmpty() || Prefs.getInstance(app).lastBackupTimestamp < 0) settle(1) }
        assertEquals(1, server.spreadsheets.size)
        val sent = server.spreadsheets[0]
        // The expected title is the app name, today's date in date_pattern_no_ending, and the
        // weekly snapshot label.
        val date = today.format(DateTimeFormatter.ofPattern(app.getString(R.string.date_pattern_no_ending)))
        assertEquals("${app.getString(R.string.app_name)} $date ${app.getString(R.string.weekly_snapshot)}",
            sent.getAsJsonObject("properties")["title"].asString)
        val sheets = sent.getAsJsonArray("sheets").map { it.asJsonObject }
        // There is one sheet per profile, in the order of the profiles.
        assertEquals(listOf(own.name, anna.name), sheets.map { it.getAsJsonObject("properties")["title"].asString })
        // The last cell of each row holds the visit's title as a string.
        val rows = sheets.map { sheet -> sheet.getAsJsonArray("data")[0].asJsonObject.getAsJsonArray("rowData")
            .map { row -> row.asJsonObject.getAsJsonArray("values").last().asJsonObject.getAsJsonObject("userEnteredValue")["stringValue"].asString } }
        // Rows run newest first, with "own 2" before "own 1". The visit that ended 200 days ago is
        // not sent.
        assertEquals(listOf(listOf("own 2", "own 1"), listOf("anna")), rows)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertTrue(app.getString(R.string.successful_upload_title) in posted.map { shadowOf(it).contentTitle })
        val periodStart = VisitCalculator.getCalculationPeriodStart(today)
        // After the upload, the last-backup records match the current visits in the period by id,
        // start and end, in the same order.
        runBlocking(Dispatchers.IO) {
            for (profile in listOf(own, anna)) {
                val visits = db.visitDao().fetchVisitsDesc(profile.id!!, periodStart)
                assertEquals(visits.map { Triple(it.id, it.startDate, it.endDate) },
                    db.lastBkpVisitDao().fetchLastBackupVisitsDesc(profile.id!!, periodStart).map { Triple(it.id, it.startDate, it.endDate) })
            }
        }

        // Enqueues a one-off UploadWorker, polls for up to 250 settle rounds until the work
        // finishes, and returns its final state.
        fun runOnce(): WorkInfo.State {
            val request = OneTimeWorkRequest.from(UploadWorker::class.java)
            workManager.enqueue(request)
            repeat(250) { if (!workManager.getWorkInfoById(request.id).get().state.isFinished) settle(1) }
            return workManager.getWorkInfoById(request.id).get().state
        }
        assertEquals(WorkInfo.State.SUCCEEDED, runOnce())
        // Nothing changed since the backup, so the run succeeds without a second spreadsheet.
        assertEquals(1, server.spreadsheets.size)

        // the server refuses a read-only token for spreadsheets.create, as Google's does
        val readOnly = GoogleAccountCredential.usingOAuth2(app, setOf(SheetsScopes.SPREADSHEETS_READONLY)).apply { selectedAccount = account }
        // A credential with only the read-only Sheets scope is built against the same server, and
        // its create call fails with HTTP 403.
        val refused = assertThrows(GoogleJsonResponseException::class.java) {
            Sheets.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance(), readOnly).setRootUrl(server.rootUrl).build()
                .spreadsheets().create(Spreadsheet()).execute()
        }
        assertEquals(403, refused.statusCode)

        // the server can't be reached: the backup fails, and nothing is recorded as backed up
        val lastBackup = Prefs.getInstance(app).lastBackupTimestamp
        // The new visit gives the next run something to upload; the server is then stopped.
        runBlocking { db.visitDao().insertVisit(Visit(startDate = today.minusDays(8), endDate = today.minusDays(6), userId = own.id)) }
        server.stop()
        assertEquals(WorkInfo.State.FAILED, runOnce())
        // The failed run leaves lastBackupTimestamp as it was.
        assertEquals(lastBackup, Prefs.getInstance(app).lastBackupTimestamp)

        // unpaid again: the switch goes off and disabled, the account is signed out and the backup cancelled
        runBlocking(Dispatchers.IO) { activity.billingHandler.deactivateSubscription() }
        activity.billingHandler.billingInfoUpdate.value = null
        settle()
        assertEquals(listOf(false, false), listOf(backup.isEnabled, backup.isChecked))
        // No account is signed in any longer.
        assertNull(GoogleSignIn.getLastSignedInAccount(app))
        assertEquals(WorkInfo.State.CANCELLED, workManager.getWorkInfosForUniqueWork("periodicBackup").get().single().state)
        // A change to anna's visits still yields a failed run, and the server keeps only the one
        // spreadsheet.
        runBlocking { db.visitDao().insertVisit(Visit(startDate = today.minusDays(3), endDate = today.minusDays(1), userId = anna.id)) }
        assertEquals(WorkInfo.State.FAILED, runOnce())
        assertEquals(1, server.spreadsheets.size)
    }
}
