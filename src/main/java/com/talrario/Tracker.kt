/*
 * Sends named analytics events through one shared FirebaseAnalytics instance and writes diagnostic
 * data to Crashlytics. Each track method picks an event name, sometimes with one text parameter,
 * and hands it to logEvent. logEvent turns the map into a Bundle and reports any exception to
 * Crashlytics rather than throwing. logCorruptVisits stores a text dump of visits as a Crashlytics
 * custom key before recording the error. getInstance builds the object once, with the Context of
 * its first caller.
 */
package com.talrario

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.talrario.data.entity.Visit
import java.util.Locale
import org.threeten.bp.format.DateTimeFormatter

class Tracker private constructor(context: Context) {
    val firebaseAnalytics: FirebaseAnalytics

    object Event {
        val AUTOFILL: String = "autofill"
        val AUTOSTAMP_ON: String = "autostamp_on"
        val AUTOSTAMP_OFF: String = "autostamp_off"
        val TELL_FRIEND: String = "tell_friend"
        val CHANGE_PROFILE: String = "change_profile"
        val CHANGE_LANGUAGE: String = "change_language"
        val FUTURE_DATE_POPUP: String = "future_date_popup"
        val FUTURE_DATE_POPUP_YES: String = "future_date_popup_yes"
        val AUTOBACKUP: String = "autobackup"
    }

    object Param {
        val COUNTRY_FROM_TO: String = "country_from_to"
        val LANGUAGE_SETTING: String = "language_setting"
    }

    init {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    fun trackAutostamp(autostamp: Boolean) {
        logEvent(if (autostamp) Event.AUTOSTAMP_ON else Event.AUTOSTAMP_OFF, null)
    }

    fun trackTellFriend() {
        logEvent(Event.TELL_FRIEND, null)
    }

    fun trackChangeProfile() {
        logEvent(Event.CHANGE_PROFILE, null)
    }

    fun trackAutofill(fromCountry: String, toCountry: String) {
        logEvent(
            Event.AUTOFILL,
            mapOf(Param.COUNTRY_FROM_TO to (fromCountry + "_" + toCountry))
        )
    }

    fun trackLanguageChange(language: String) {
        // Pairs the current default language with the new one, so en followed by de gives en_de.
        val currentLanguage = Locale.getDefault().language
        logEvent(
            Event.CHANGE_LANGUAGE,
            mapOf(Param.LANGUAGE_SETTING to (currentLanguage + "_" + language))
        )
    }

    fun trackFutureDatePopup() {
        logEvent(Event.FUTURE_DATE_POPUP, null)
    }

    fun trackFutureDatePopupYes() {
        logEvent(Event.FUTURE_DATE_POPUP_YES, null)
    }

    fun trackAutobackup() {
        logEvent(Event.AUTOBACKUP, null)
    }

    private fun logEvent(name: String, params: Map<String, Any>?) {
        try {
            val bundle = Bundle()
            // Long and Int are checked before Number, so they keep their integer type. Other
            // numbers become floats, and values of any other type are left out. A null map sends
            // the event with an empty Bundle.
            params?.forEach { (key, value) ->
                when (value) {
                    is String -> bundle.putString(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Number -> bundle.putFloat(key, value.toFloat())
                }
            }
            firebaseAnalytics.logEvent(name, bundle)
        } catch (e: Exception) {
            logException(e)
        }
    }

    private fun logException(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    fun logCorruptVisits(context: Context, visits: List<Visit>?, e: Throwable?) {
        val crashlytics = FirebaseCrashlytics.getInstance()

        val allVisits = StringBuilder()
        // Each visit adds its stamp type, then [start, then [end] or -] when there is no end, with
        // no separator between visits; a null list stores an empty string.
        visits?.forEach { v ->
            allVisits.append(v.entryStampType.toString())

            allVisits.append("[" + v.startDate.format(
                DateTimeFormatter.ofPattern(
                    context.getString(R.string.date_pattern_no_ending)
                )
            ) + ",")
            val endDate = v.endDate
            if (endDate != null) {
                allVisits.append(
                    "[" + endDate.format(
                        DateTimeFormatter.ofPattern(
                            context.getString(R.string.date_pattern_no_ending)
                        )
                    ) + "]"
                )
            } else {
                allVisits.append("-]")
            }
        }
        crashlytics.setCustomKey("visits", allVisits.toString())
        // The visits key is set in every case, but an exception is recorded only when one is
        // passed.
        e?.let { crashlytics.recordException(it) }
    }

    companion object {
        @Volatile
        private var INSTANCE: Tracker? = null

        @JvmStatic
        fun getInstance(context: Context): Tracker =
            INSTANCE ?: synchronized(this) {
                // Checked again under the lock, so two threads that both pass the first check
                // still create only one Tracker; @Volatile makes the stored instance visible to
                // other threads.
                INSTANCE ?: Tracker(context).also { INSTANCE = it }
            }
    }
}
