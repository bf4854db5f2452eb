/*
 * Shows a splash screen for 500 ms, then opens the start screen, and meanwhile schedules a
 * one-time cleanup of the visits database. WorkManager runs the cleanup worker ten seconds after
 * scheduling. The worker removes orphaned profiles, then orphaned visits, then visits older than
 * the preservation period.
 */
package com.talrario.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.talrario.data.VisitsDatabase
import com.talrario.ui.start.StartActivity
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit
import org.threeten.bp.LocalDate
import timber.log.Timber

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every onCreate, so each launch enqueues one more cleanup request, and
        // WorkManager keeps it even if the app closes.
        cleanVisits()

        // Open the start screen after 500 ms
        Handler(mainLooper).postDelayed({
            startActivity(Intent(this, StartActivity::class.java))
            // Removes the splash screen from the back stack, so Back from the start screen does
            // not return to it.
            finish()
        }, 500)
    }

    /*
    Schedules a worker that cleans old visits from db.
    */
    fun cleanVisits() {
        val workManager = WorkManager.getInstance(applicationContext)
        val cleaningRequest =
            OneTimeWorkRequestBuilder<CleanWorker>().setInitialDelay(10, TimeUnit.SECONDS).build()
        workManager.enqueue(cleaningRequest)
    }

    class CleanWorker @AssistedInject constructor(@Assisted context: Context, @Assisted params: WorkerParameters) :
        Worker(context, params) {
        override fun doWork(): Result {
            return try {
                // Remove orphaned profiles and visits
                val database = VisitsDatabase.getInstance(applicationContext)

                database.userprofileDao().cleanupOrphans()
                // The next call takes Constants.PRESERVATION_TIME of 299 days, so on day 300 the
                // cutoff date is day 1.
                database.visitDao().cleanupOrphans()

                // Remove visits older than the preservation time
                database.visitDao().cleanupOldVisits(LocalDate.now().minusDays(Constants.PRESERVATION_TIME))

                Result.success()
            } catch (throwable: Throwable) {
                Timber.e(throwable, "Error clearing old visits")
                // Any throwable ends the work as failed rather than retry, so WorkManager does not
                // run it again.
                Result.failure()
            }
        }

    }
}
