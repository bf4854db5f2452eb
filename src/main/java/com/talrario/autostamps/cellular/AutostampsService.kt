/*
 * Runs half an hour after the receiver sees a new network country. It checks again whether the
 * country still differs from the one stored in Prefs, and records an automatic stamp when the
 * device enters or leaves Ukraine. onHandleIntent passes the work through runInBackground to
 * handleNetworkChange, which calls saveVisit. saveVisit uses getLatestVisit to find the open
 * record and sendNotification to tell the user. Prefs holds the state shared with the receiver:
 * the switch, the stored ISO code and the countryChangeInProgress flag.
 */
package com.talrario.autostamps.cellular

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.talrario.R
import com.talrario.Tracker
import com.talrario.data.Prefs
import com.talrario.data.entity.StampType
import com.talrario.data.entity.Visit
import com.talrario.data.repository.VisitRepository
import com.talrario.notifications.NotificationManager as AppNotifications
import com.talrario.ui.profiles.runInBackground
import com.talrario.ui.start.StartActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections
import javax.inject.Inject
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import timber.log.Timber

@AndroidEntryPoint
class AutostampsService : Hilt_AutostampsService(TAG) {
    companion object {
        /**
         * Used both as the foreground notification id and as the PendingIntent request code the
         * receiver schedules with.
         */
        const val SERVICE_ID = 155
        private const val TAG = "AutostampsService"
        private const val ISO_CODE_UKRAINE = "UA"
    }

    @Inject
    lateinit var repo: VisitRepository

    @Inject
    lateinit var prefs: Prefs

    @Inject
    lateinit var tracker: Tracker

    /**
     * The alarm starts this service through PendingIntent.getForegroundService, so it enters the
     * foreground at once, on the app's notification channel (AppNotifications registers it).
     */
    override fun onCreate() {
        super.onCreate()
        AppNotifications(this)
        // A service started through getForegroundService must call startForeground soon after it
        // starts, or the system stops it.
        startForeground(SERVICE_ID, NotificationCompat.Builder(this, AppNotifications.CHANNEL_ID)
            .setSmallIcon(R.mipmap.launcher)
            .setContentTitle(getString(R.string.autostamps_switch_title))
            .build())
    }

    override fun onHandleIntent(intent: Intent?) {
        // Exceptions that reach this call are logged and not rethrown.
        try {
            runInBackground { handleNetworkChange(intent) }
        } catch (e: Exception) {
            Timber.e(e.message)
        }
    }

    private suspend fun handleNetworkChange(intent: Intent?) {
        Timber.i("Autostamps handleNetworkChange")

        if (!prefs.autostampsSwitch) return

        val currCountry: String = getCurrentCountry()
        val storedCountry: String? = getStoredCountry()

        if (storedCountry.isNullOrEmpty()) return
        // An empty ISO code means there is no registered network. That is not a change of country,
        // but this check is over, so the flag is cleared and the next change schedules again.
        if (currCountry.isEmpty()) {
            prefs.countryChangeInProgress = false
            return
        }

        Timber.d("AutostampsSrv curr: $currCountry")
        Timber.d("AutostampsSrv stored: $storedCountry")

        // networkCountryIso gives lowercase codes, so ignoreCase lets "ua" match "UA". Stored "pl"
        // with current "ua" opens a visit, and stored "ua" with current "pl" closes one. Stored
        // "pl" with current "de" saves no visit and only stores "de".
        if(!currCountry.equals(storedCountry, ignoreCase = true)) {
            if (currCountry.equals(ISO_CODE_UKRAINE, ignoreCase = true)) {
                val crossingPointId : String = getCrossingPointId()
                val date : LocalDate = LocalDate.now()

                saveVisit(date, crossingPointId, true)
            } else if (storedCountry.equals(ISO_CODE_UKRAINE, ignoreCase = true)) {
                val crossingPointId : String = getCrossingPointId()
                val date : LocalDate = LocalDate.now()

                saveVisit(date, crossingPointId, false)
            }

            // The new country is stored only after saveVisit returns. If saveVisit throws, this
            // step and the flag reset below are skipped.
            storeCountry(
                currCountry
            )
            tracker.trackAutofill(storedCountry, currCountry)
        }
        // This clears the flag the receiver set when it scheduled this run, also when the country
        // has reverted since. That lets the next country change schedule again.
        prefs.countryChangeInProgress = false
    }

    /**
     * Posts with the fixed id 0, so each entry or exit notice replaces the previous one. Tapping
     * it opens StartActivity on top of its parent stack.
     */
    private fun sendNotification(context: Context, message: String) {
        val resultIntent = Intent(context, StartActivity::class.java)
        val resultPendingIntent = TaskStackBuilder.create(context).run {
            addParentStack(StartActivity::class.java)
            addNextIntent(resultIntent)
            getPendingIntent(0, PendingIntent.FLAG_MUTABLE)
        }
        val builder = NotificationCompat.Builder(context, AppNotifications.CHANNEL_ID).apply {
            setSmallIcon(R.mipmap.launcher)
                .setContentTitle(resources.getString(R.string.new_autostamp_title))
                .setContentText(message)
                .setContentIntent(resultPendingIntent)
        }
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(0, builder.build())
    }

    private fun getCurrentCountry(): String {
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.networkCountryIso
    }

    private fun getStoredCountry(): String? {
        return prefs.isoCountryCode
    }

    private fun storeCountry(currCountry: String?) {
        prefs.isoCountryCode = currCountry
        Timber.i("Autostamps current country set to $currCountry")
    }

    /**
     * Reads all visits and finds the open one through getLatestVisit, then opens or closes a
     * visit. An entry while a visit is still open, or an exit with none open, is logged and
     * ignored, so repeated runs add no duplicates. Errors are logged and rethrown to
     * handleNetworkChange.
     */
    private suspend fun saveVisit(crossingDate: LocalDate, crossingPointId : String, isNewEntry: Boolean) {
        try {
            Timber.i("Autostamps Saving a stamp ")

            val visits = repo.fetchVisitsAsc()
            val previousLatestVisitRecord = getLatestVisit(visits)

            // A visit counts as open only when it has no end date and is not flagged
            // isFutureStart, so an exit never closes a planned trip.
            val isPreviousVisitOpen = previousLatestVisitRecord != null &&
                    previousLatestVisitRecord.endDate == null &&
                    !previousLatestVisitRecord.isFutureStart

            if (isNewEntry) {
                if (isPreviousVisitOpen) {
                    Timber.i("Autostamps New entry detected but previous visit is not closed")
                    return
                }
                Timber.i("Autostamps Opening a new visit")
                // New visit with a null id, starting on crossingDate, with StampType.AUTO as the
                // entry stamp and the operator code as the entry crossing point, plus current
                // entry timestamps and the user id from Prefs.
                val newVisit = Visit(
                    null,
                    crossingDate,
                    false,
                    null,
                    false,
                    null, StampType.AUTO,
                    null,
                    crossingPointId,
                    null,
                    Instant.now(),
                    null,
                    Instant.now(),
                    null,
                    false,
                    null,
                    prefs.userId
                )
                repo.saveVisit(newVisit)
                val message = resources.getString(R.string.new_autostamp_entry)
                sendNotification(applicationContext, message)
            }  else {
                if (!isPreviousVisitOpen) {
                    Timber.i("Autostamps Exit detected but there is no open visit")
                    return
                }
                Timber.i("Autostamps Closing a previous visit " + previousLatestVisitRecord!!.id)
                // Copies the open record, keeping its id, start date, title and entry fields. The
                // slots left null at opening get crossingDate, StampType.AUTO, crossingPointId and
                // two current timestamps.
                val newVisit = Visit(
                    previousLatestVisitRecord.id,
                    previousLatestVisitRecord.startDate,
                    false,
                    crossingDate,
                    false,
                    previousLatestVisitRecord.title,
                    previousLatestVisitRecord.entryStampType,
                    StampType.AUTO,
                    previousLatestVisitRecord.entryCrossingPointId,
                    crossingPointId,
                    previousLatestVisitRecord.entryCreationTimestamp,
                    Instant.now(),
                    previousLatestVisitRecord.entryModificationTimestamp,
                    Instant.now(),
                    false,
                    null,
                    prefs.userId
                )
                repo.saveVisit(newVisit)
                val message = resources.getString(R.string.new_autostamp_exit)
                sendNotification(applicationContext, message)
            }
        } catch (e: Exception) {
            Timber.e(e.message)
            throw e
        }
    }

    /**
     * Returns null for a null or empty list. If any visit lacks an end date, the last element
     * after sorting is the open visit with the earliest start. For example, A starting day 5 and B
     * starting day 20, both open, plus C with an end date, sort as C, B, A, so A is returned. If
     * every visit has an end date, the result has one too, so isPreviousVisitOpen is false.
     */
    private fun getLatestVisit(inputVisits: List<Visit>?): Visit? {
        if (inputVisits == null || inputVisits.size == 0) {
            return null
        } else {
            val sortedVisits = inputVisits as MutableList<Visit>
            // Visits without an end date are sorted to the end of the list
            Collections.sort(sortedVisits) { l, r ->
                when {
                    // Among visits with no end date the earliest start sorts last, so a trip
                    // planned ahead does not hide the visit that is open now.
                    l.endDate == null && r.endDate == null -> r.startDate.compareTo(l.startDate)
                    l.endDate == null -> 1
                    r.endDate == null -> -1
                    else -> r.endDate!!.compareTo(l.endDate!!)
                }
            }
            return sortedVisits[sortedVisits.size - 1]
        }
    }

    /**
     * The operator string is the numeric MCC plus MNC of the registered network, and it serves as
     * the crossing point id.
     */
    private fun getCrossingPointId(): String {
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.networkOperator
    }
}
