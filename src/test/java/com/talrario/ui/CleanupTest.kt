/*
 * Checks that starting SplashActivity enqueues one work request tagged with the CleanWorker class
 * name. The test then runs that worker by hand and checks which rows it removed. Profiles and
 * visits are seeded with runBlocking before the activity starts. The worker is built from a
 * hand-made WorkerParameters and the app's worker factory, and its future is awaited. The database
 * is read only after that future completes.
 */
package com.talrario.ui

import android.os.Looper
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.talrario.App
import com.talrario.data.VisitsDatabase
import com.talrario.data.entity.Userprofile
import com.talrario.data.entity.Visit
import com.talrario.forgetApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate
import java.util.UUID
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class CleanupTest {
    /**
     * JUnit runs this after every test in the class, whether the test passed or failed.
     */
    @After
    fun tearDown() {
        forgetApp()
    }

    @Test
    fun splashSchedulesTheCleanupOfOldVisitsAndDeletedProfiles() {
        val app = RuntimeEnvironment.getApplication() as App
        val db = VisitsDatabase.getInstance(app)
        val today = LocalDate.now()
        // Offsets are days relative to today, so visit(-400, -390, 50) runs from 400 to 390 days
        // ago for profile 50.
        fun visit(from: Long, to: Long, userId: Int) = Visit(startDate = today.plusDays(from), endDate = today.plusDays(to), userId = userId)
        runBlocking {
            db.userprofileDao().insertUserprofile(Userprofile(50, "Kept", false))
            // Profile 51 is flagged as deleted by the user; its row and its visit are expected to
            // be gone after the work runs.
            db.userprofileDao().insertUserprofile(Userprofile(51, "Deleted", false, isDeletedByUser = true))
            // Only this visit lies far enough back to be removed; the one from 30 to 20 days ago
            // must survive.
            db.visitDao().insertVisit(visit(-400, -390, 50))
            db.visitDao().insertVisit(visit(-30, -20, 50))
            db.visitDao().insertVisit(visit(-10, -5, 51))
        }

        // The launcher intent from the package manager starts the splash the way the home screen
        // would.
        Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        // Runs what SplashActivity posted to the main looper, so the request is enqueued before
        // WorkManager is queried.
        shadowOf(Looper.getMainLooper()).idle()
        val name = SplashActivity.CleanWorker::class.java.name
        // single() fails if no request or more than one request carries the tag.
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(app).getWorkInfosByTag(name).get().single().state)

        // its 10 s delay over, the work runs as WorkManager builds it, through the app's worker factory
        val executor = Executors.newSingleThreadExecutor()
        val factory = app.workManagerConfiguration.workerFactory
        // Arguments are: a random id, no input, the class name as the only tag, run attempt 0 and
        // generation 0. The progress and foreground updaters throw, so the test fails if the
        // worker tries to use either.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, listOf(name), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, WorkManagerTaskExecutor(executor), factory, { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") })
        // createWorker resolves the worker by class name; !! fails the test if the factory returns
        // null. get() blocks until startWork's future completes.
        assertEquals(ListenableWorker.Result.success(), factory.createWorker(app, name, params)!!.startWork().get())

        runBlocking(Dispatchers.IO) {
            assertNull(db.userprofileDao().getUserprofileById(51))
            // The lower bound of 1000 days ago covers every seeded visit, so only the visit from
            // 30 days ago is left for profile 50.
            assertEquals(listOf(today.minusDays(30)), db.visitDao().fetchVisitsAsc(50, today.minusDays(1000)).map { it.startDate })
            assertEquals(0, db.visitDao().fetchVisitsAsc(51, today.minusDays(1000)).size)
        }
    }
}
