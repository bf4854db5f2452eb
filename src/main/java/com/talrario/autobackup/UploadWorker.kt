/*
 * Uploads a backup of visits to Google Sheets as a background WorkManager job. doWork asks
 * AutobackupManager for today's data. When there is some, it builds a named spreadsheet, uploads
 * it under the last signed-in Google account and shows a notification. It then records what was
 * backed up: the visits in the LastBackupVisit table and the time in Prefs. These records are
 * written only after the upload call returns, so a failed upload leaves the previous records
 * untouched.
 */
package com.talrario.autobackup

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.sheets.v4.SheetsScopes
import com.talrario.R
import com.talrario.Tracker
import com.talrario.data.Prefs
import com.talrario.data.VisitsDatabase
import com.talrario.data.entity.LastBackupVisit
import com.talrario.data.entity.Visit
import com.talrario.notifications.NotificationManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.Collections
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

class UploadWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val prefs: Prefs,
    private val db: VisitsDatabase,
    private val autobackupManager: AutobackupManager,
    private val notificationManager: NotificationManager,
    private val tracker: Tracker
) : CoroutineWorker(appContext, params) {

    /**
     * A null result from getSpreadsheetData skips the upload and still returns success. Any
     * Throwable, including a missing signed-in account, is logged and turned into Result.failure,
     * so WorkManager does not retry the run.
     */
    override suspend fun doWork(): Result {
        return try {
            val backupDate = LocalDate.now()

            autobackupManager.getSpreadsheetData(backupDate)?.let { spreadsheetData ->
                Timber.d("Uploading file!")

                // The title joins the app name, today's date in the date_pattern_no_ending pattern
                // and the weekly_snapshot text, separated by spaces.
                val spreadsheetName = applicationContext.getString(R.string.app_name) + " " +
                    LocalDate.now().format(
                        DateTimeFormatter.ofPattern(applicationContext.getString(R.string.date_pattern_no_ending))
                    ) + " " + applicationContext.getString(R.string.weekly_snapshot)

                val spreadsheet = SpreadsheetMaker(applicationContext).create(spreadsheetName, spreadsheetData)

                val account = GoogleSignIn.getLastSignedInAccount(applicationContext)

                val credential: GoogleAccountCredential = GoogleAccountCredential
                    .usingOAuth2(
                        applicationContext,
                        Collections
                            .singleton(SheetsScopes.SPREADSHEETS)
                    )
                // With no signed-in account the !! throws, and the catch below makes this a failed
                // run.
                credential.selectedAccount = account!!.account

                SheetsRepository(
                    SheetsAPIClient(
                        credential,
                        NetHttpTransport(),
                        GsonFactory.getDefaultInstance(),
                        applicationContext.getString(R.string.app_name)
                    )
                ).createSpreadsheet(spreadsheet)

                Timber.d("Success!")

                notificationManager.showNotification(
                    id = 2,
                    title = R.string.successful_upload_title,
                    content = R.string.successful_upload_message,
                    intent = notificationManager.startAppIntent()
                )

                // Remember which visits went into this backup
                val now = LocalDateTime.now()
                // Clearing first leaves only this run's visits, taken from every list in the map;
                // a visit with a null id or userId throws after the upload has already happened.
                db.lastBkpVisitDao().deleteAll()
                spreadsheetData.keys.forEach { key ->
                    spreadsheetData[key]?.forEach { visit: Visit ->
                        db.lastBkpVisitDao().insert(
                            LastBackupVisit(
                                id = visit.id!!,
                                startDate = visit.startDate,
                                endDate = visit.endDate,
                                backupDate = now.toLocalDate(),
                                userId = visit.userId!!
                            )
                        )
                    }
                }

                // The local wall-clock time is converted at offset UTC, so the stored seconds
                // equal the local time read as if it were UTC.
                prefs.lastBackupTimestamp = now.toEpochSecond(ZoneOffset.UTC)

                tracker.trackAutobackup()
            }

            Result.success()

        } catch (e: Throwable) {
            Timber.e(e, "Error executing work: ${e.message}")
            Result.failure()
        }
    }
}
