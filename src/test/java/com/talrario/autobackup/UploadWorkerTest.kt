package com.talrario.autobackup

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.SignInActivity
import com.talrario.App
import com.talrario.R
import com.talrario.calculation.VisitCalculator
import com.talrario.data.Prefs
import com.talrario.data.VisitsDatabase
import com.talrario.data.entity.Userprofile
import com.talrario.data.entity.Visit
import com.talrario.launchApp
import com.talrario.forgetApp
import com.talrario.resetWorkManager
import com.talrario.settle
import com.talrario.ui.Constants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
    fun signedInBackupUploadsEveryProfilesVisitsOnceAndFailsWithoutAccount() {
        System.setProperty("sheets.server.url", server.rootUrl)
        val app = RuntimeEnvironment.getApplication()
        // as on a device, the app's process is its default one, where WorkManager runs work
        app.applicationInfo.processName = app.packageName
        val net = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(net).setNetworkCapabilities(net.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
        resetWorkManager()
        WorkManager.initialize(app, (app as App).workManagerConfiguration)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val account = Account("traveller@example.com", "com.google")
        shadowOf(AccountManager.get(app)).addAccount(account)
        val start = launchApp()
        val activity = start.get()
        Prefs.getInstance(app).apply { premiumYearly = true; futureTripsSwitch = true }
        val db = VisitsDatabase.getInstance(app)
        val today = LocalDate.now()
        val (own, anna) = runBlocking {
            db.userprofileDao().insertUserprofile(Userprofile(name = "Anna", isSelected = false))
            val profiles = db.userprofileDao().fetchUserprofilesAsc()
            for ((i, days) in listOf(200L, 40L, 10L).withIndex())
                db.visitDao().insertVisit(Visit(startDate = today.minusDays(days + 5), endDate = today.minusDays(days), title = "own $i", userId = profiles[0].id))
            db.visitDao().insertVisit(Visit(startDate = today.minusDays(30), endDate = today.minusDays(20), title = "anna", userId = profiles[1].id))
            profiles
        }

        // the user signs in on the stand-in's screen, picking the device's account
        val signIn = Robolectric.buildActivity(SignInActivity::class.java,
            GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signInIntent).setup().get()
        val chooser = shadowOf(signIn).nextStartedActivityForResult
        shadowOf(signIn).receiveResult(chooser.intent, Activity.RESULT_OK, Intent()
            .putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name).putExtra(AccountManager.KEY_ACCOUNT_TYPE, account.type))
        activity.onActivityResult(Constants.REQUEST_CODE_SIGN_IN, shadowOf(signIn).resultCode, shadowOf(signIn).resultIntent)

        val workManager = WorkManager.getInstance(app)
        repeat(250) { if (server.spreadsheets.isEmpty() || Prefs.getInstance(app).lastBackupTimestamp < 0) settle(1) }
        assertEquals(1, server.spreadsheets.size)
        val sent = server.spreadsheets[0]
        val date = today.format(DateTimeFormatter.ofPattern(app.getString(R.string.date_pattern_no_ending)))
        assertEquals("${app.getString(R.string.app_name)} $date ${app.getString(R.string.weekly_snapshot)}",
            sent.getAsJsonObject("properties")["title"].asString)
        val sheets = sent.getAsJsonArray("sheets").map { it.asJsonObject }
        assertEquals(listOf(own.name, anna.name), sheets.map { it.getAsJsonObject("properties")["title"].asString })
        val rows = sheets.map { sheet -> sheet.getAsJsonArray("data")[0].asJsonObject.getAsJsonArray("rowData")
            .map { row -> row.asJsonObject.getAsJsonArray("values").last().asJsonObject.getAsJsonObject("userEnteredValue")["stringValue"].asString } }
        assertEquals(listOf(listOf("own 2", "own 1"), listOf("anna")), rows)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertTrue(app.getString(R.string.successful_upload_title) in posted.map { shadowOf(it).contentTitle })
        val periodStart = VisitCalculator.getCalculationPeriodStart(today)
        runBlocking(Dispatchers.IO) {
            for (profile in listOf(own, anna)) {
                val visits = db.visitDao().fetchVisitsDesc(profile.id!!, periodStart)
                assertEquals(visits.map { Triple(it.id, it.startDate, it.endDate) },
                    db.lastBkpVisitDao().fetchLastBackupVisitsDesc(profile.id!!, periodStart).map { Triple(it.id, it.startDate, it.endDate) })
            }
        }

        fun runOnce(): WorkInfo.State {
            val request = OneTimeWorkRequest.from(UploadWorker::class.java)
            workManager.enqueue(request)
            repeat(250) { if (!workManager.getWorkInfoById(request.id).get().state.isFinished) settle(1) }
            return workManager.getWorkInfoById(request.id).get().state
        }
        assertEquals(WorkInfo.State.SUCCEEDED, runOnce())
        assertEquals(1, server.spreadsheets.size)

        GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
        runBlocking { db.visitDao().insertVisit(Visit(startDate = today.minusDays(3), endDate = today.minusDays(1), userId = anna.id)) }
        assertEquals(WorkInfo.State.FAILED, runOnce())
        assertEquals(1, server.spreadsheets.size)
    }
}
