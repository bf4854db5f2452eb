/*
 * Keeps the app's local settings in one private SharedPreferences file and reads a remote version
 * number from Firebase Remote Config, all behind a single shared instance obtained through
 * getInstance. Each property reads its key with a fixed fallback and writes through an editor
 * committed with apply, so a new value is visible to later reads at once while the disk write
 * finishes in the background. Remote Config is set up in init with a one-hour minimum fetch
 * interval and XML defaults. fetchFirebaseRemoteConfig then fetches and activates server values,
 * which currentVersion reads. Listeners registered here are told about changes to any local key in
 * the file.
 */
package com.talrario.data

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.talrario.R
import com.talrario.utils.LocaleManager
import org.threeten.bp.LocalDate
import java.util.Locale

/**
 * The constructor is private, so instances come only from getInstance, and the context it receives
 * is kept for as long as that single instance lives.
 */
class Prefs private constructor(private val context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_APP_FILE,
            Context.MODE_PRIVATE)
    /**
     * Stays null if Firebase.remoteConfig throws in init. fetchFirebaseRemoteConfig and
     * currentVersion use it with !!, so both require that assignment to have succeeded.
     */
    private var remoteConfig: FirebaseRemoteConfig? = null


    init {
        // Any Throwable from the Remote Config setup is swallowed, so constructing Prefs does not
        // fail because of Firebase. Local preferences still work either way.
        try {
            remoteConfig = Firebase.remoteConfig
            val configSettings = remoteConfigSettings {
                // 3600 seconds is one hour, the default lower bound between fetches that reach the
                // server.
                minimumFetchIntervalInSeconds = 3600
            }
            // Both calls return tasks that are not awaited, so the settings and defaults are
            // applied asynchronously after init returns.
            remoteConfig!!.setConfigSettingsAsync(configSettings)
            remoteConfig!!.setDefaultsAsync(R.xml.remote_config_defaults)
        } catch (e: Throwable) {
        }
    }


    fun registerListener(prefListener: SharedPreferences.OnSharedPreferenceChangeListener) {
        prefs.registerOnSharedPreferenceChangeListener(prefListener)
    }

    fun unregisterListener(prefListener: SharedPreferences.OnSharedPreferenceChangeListener) {
        prefs.unregisterOnSharedPreferenceChangeListener(prefListener)
    }

    fun fetchFirebaseRemoteConfig() {
        // Passing FIREBASE_CACHE_EXPIRATION (86400 seconds, one day) overrides the one-hour
        // interval for this call. Cached values younger than a day are reused instead of
        // contacting the server.
        remoteConfig!!.fetch(FIREBASE_CACHE_EXPIRATION)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        remoteConfig!!.getLong(FIREBASE_KEY_CURRENT_VERSION)
                        // Only after activation do the fetched values replace the active ones that
                        // getLong returns. Until then currentVersion keeps reporting the previous
                        // or default value.
                        remoteConfig!!.activate()
                        remoteConfig!!.getLong(FIREBASE_KEY_CURRENT_VERSION)
                    }
                }
    }


    var version: Long
        get() {
            // -1 means no version has been stored yet.
            return prefs.getLong(KEY_VERSION, -1L)
        }
        set(value) {
            val editor = prefs.edit()
            editor.putLong(KEY_VERSION, value)
            editor.apply()
        }

    val currentVersion: Long
        get() {
            // Returns the active Remote Config value. This is the XML default until a fetch has
            // been activated, and 0 if the key exists in neither.
            return remoteConfig!!.getLong(FIREBASE_KEY_CURRENT_VERSION)
        }

    var currentVersionNotificationTimestamp: Long
        get() {
            // -1 means no notification time has been recorded.
            return prefs.getLong(KEY_CURRENT_VERSION_NOTIFICATION_TIMESTAMP, -1L)
        }
        set(millis) {
            val editor = prefs.edit()
            editor.putLong(KEY_CURRENT_VERSION_NOTIFICATION_TIMESTAMP, millis)
            editor.apply()
        }

    var installDate: Long
        get() {
            return prefs.getLong(KEY_INSTALL_DATE, -1L)
        }
        set(value) {
            val editor = prefs.edit()
            editor.putLong(KEY_INSTALL_DATE, value)
            editor.apply()
        }

    var controlDate : LocalDate
        get() {
            // The date is stored as a count of days since 1970-01-01, so epoch day 1 reads back as
            // 1970-01-02.
            val controlDay = prefs.getLong(KEY_CONTROL_DATE, -1L)
            // Any stored value of 0 or less, including the -1 fallback for a missing key, yields
            // today's date. That date is computed on each read and is not written back.
            return if (controlDay > 0) LocalDate.ofEpochDay(controlDay)
                else LocalDate.now()
        }
        set(date) {
            val editor = prefs.edit()
            editor.putLong(KEY_CONTROL_DATE, date.toEpochDay())
            editor.apply()
        }

    var isoCountryCode: String?
        get() {
            // A missing key reads as an empty string, not null. Writing null through the setter
            // removes the key, so it also reads back as an empty string.
            return prefs.getString(KEY_ISO_COUNTRY_CODE, "")
        }
        set(isoCountryCode) {
            val editor = prefs.edit()
            editor.putString(KEY_ISO_COUNTRY_CODE, isoCountryCode)
            editor.apply()
        }

    var autostampsSwitch: Boolean
        get() {
            return prefs.getBoolean(KEY_AUTOSTAMPS_SWITCH, false)
        }
        set(value) {
            val editor = prefs.edit()
            editor.putBoolean(KEY_AUTOSTAMPS_SWITCH, value)
            editor.apply()
        }

    var autoBackupSwitch: Boolean
        get() {
            return prefs.getBoolean(KEY_AUTOBACKUP_SWITCH, false)
        }
        set(value) {
            val editor = prefs.edit()
            editor.putBoolean(KEY_AUTOBACKUP_SWITCH, value)
            editor.apply()
        }

    var futureTripsSwitch: Boolean
        get() {
            return prefs.getBoolean(KEY_FUTURE_SWITCH, false)
        }
        set(value) {
            val editor = prefs.edit()
            editor.putBoolean(KEY_FUTURE_SWITCH, value)
            editor.apply()
        }

    var countryChangeInProgress: Boolean
        get() {
            return prefs.getBoolean(KEY_COUNTRY_CHANGE_IN_PROGRESS, false)
        }
        set(value) {
            val editor = prefs.edit()
            editor.putBoolean(KEY_COUNTRY_CHANGE_IN_PROGRESS, value)
            editor.apply()
        }

    var shouldAutoAdjustControlDate: Boolean
        get() {
            // Unlike the other switches, this one defaults to true when nothing has been stored.
            return prefs.getBoolean(KEY_AUTO_ADJUST_CONTROL_DATE, true)
        }
        set(value) {
            val editor = prefs.edit()
            editor.putBoolean(KEY_AUTO_ADJUST_CONTROL_DATE, value)
            editor.apply()
        }

    var userId: Int
        get() = prefs.getInt(KEY_USER_ID, -1)
        set(id) {
            val editor = prefs.edit()
            editor.putInt(KEY_USER_ID, id)
            editor.apply()
        }

    var tutorialShownVisitsEmpty: Boolean
        get() {
            return prefs.getBoolean(KEY_TUT_VISITS_EMPTY, false)
        }
        set(value) {
            val editor = prefs.edit()
            editor.putBoolean(KEY_TUT_VISITS_EMPTY, value)
            editor.apply()
        }

    var tutorialShownVisitsUnfinished: Boolean
        get() {
            return prefs.getBoolean(KEY_TUT_VISITS_UNFINISHED, false)
        }
        set(value) {
            val editor = prefs.edit()
            editor.putBoolean(KEY_TUT_VISITS_UNFINISHED, value)
            editor.apply()
        }

    var tutorialShownPlanner: Boolean
        get() {
            return prefs.getBoolean(KEY_TUT_PLANNER, false)
        }
        set(value) {
            val editor = prefs.edit()
            editor.putBoolean(KEY_TUT_PLANNER, value)
            editor.apply()
        }

    var tutorialShownAutostamps: Boolean
        get() {
            return prefs.getBoolean(KEY_TUT_AUTOSTAMPS, false)
        }
        set(value) {
            val editor = prefs.edit()
            editor.putBoolean(KEY_TUT_AUTOSTAMPS, value)
            editor.apply()
        }

    var tutorialShownAutobackup: Boolean
        get() {
            return prefs.getBoolean(KEY_TUT_AUTOBACKUP, false)
        }
        set(value) {
            val editor = prefs.edit()
            editor.putBoolean(KEY_TUT_AUTOBACKUP, value)
            editor.apply()
        }

    var premiumYearly: Boolean
        get() {
            return prefs.getBoolean(KEY_PREMIUM_YEAR_SUBS, false)
        }
        set(premium) {
            val editor = prefs.edit()
            editor.putBoolean(KEY_PREMIUM_YEAR_SUBS, premium)
            editor.apply()
        }

    var lastBackupTimestamp: Long
        get() {
            return prefs.getLong(KEY_LAST_BKP_TIMESTAMP, -1L)
        }
        set(value) {
            val editor = prefs.edit()
            editor.putLong(KEY_LAST_BKP_TIMESTAMP, value)
            editor.apply()
        }

    var language : String
        get() {
            // Builds the list of language codes that LocaleManager supports, to validate the
            // device language against.
            val validValues = LocaleManager.SupportedLanguages.allAvailable().map { language ->
                language.value
            }
            val currentDefaultLocale = Locale.getDefault().language
            // The device language is used only if it is supported. For example, a device set to a
            // language missing from the list falls back to SupportedLanguages.default().
            val currentOrDefaultLanguage = if (validValues.contains(currentDefaultLocale))
                currentDefaultLocale else LocaleManager.SupportedLanguages.default().value
            // The computed fallback applies only while KEY_LANGUAGE is absent. Once a value is
            // set, it wins regardless of the device locale.
            return prefs.getString(KEY_LANGUAGE, currentOrDefaultLanguage)!!
        }
        set(value) {
            val editor = prefs.edit()
            editor.putString(KEY_LANGUAGE, value)
            editor.apply()
        }

    var plannerDataHash : Int
        get() {
            // Defaults to 1 when no hash has been stored.
            return prefs.getInt(KEY_PLANNER_DATA_HASH, 1)
        }
        set(value) {
            val editor = prefs.edit()
            editor.putInt(KEY_PLANNER_DATA_HASH, value)
            editor.apply()
        }

    var plannerDataUpdated : Boolean
        get() {
            return prefs.getBoolean(KEY_PLANNER_DATA_UPDATED, false)
        }
        set(value) {
            val editor = prefs.edit()
            editor.putBoolean(KEY_PLANNER_DATA_UPDATED, value)
            editor.apply()
        }

    companion object {
        /**
         * Name of the SharedPreferences file that holds every local key below; renaming it would
         * start from empty settings.
         */
        val PREFS_APP_FILE = "migration_calc_app_prefs"

        private var instance: Prefs? = null

        //remote prefs
        val FIREBASE_CACHE_EXPIRATION = 86400L
        /**
         * Key read from Remote Config and defined in R.xml.remote_config_defaults, not from the
         * local file.
         */
        val FIREBASE_KEY_CURRENT_VERSION = "current_version"

        //local prefs
        val KEY_VERSION = "key_version"
        /**
         * The KEY_ constants are the names stored in the local file. Changing one makes existing
         * users' saved values unreadable under the new name.
         */
        val KEY_LANGUAGE  = "key_language"
        val KEY_INSTALL_DATE = "key_install_date"
        val KEY_CONTROL_DATE = "key_control_date"
        val KEY_ISO_COUNTRY_CODE = "key_iso_country_code"
        val KEY_AUTOSTAMPS_SWITCH = "key_autostamps_switch"
        val KEY_AUTOBACKUP_SWITCH = "key_autobackup_switch"
        val KEY_FUTURE_SWITCH = "key_future_switch"
        val KEY_COUNTRY_CHANGE_IN_PROGRESS = "key_country_change_in_progress"
        val KEY_USER_ID = "key_current_user_id"
        val KEY_CURRENT_VERSION_NOTIFICATION_TIMESTAMP = "key_current_version_notification_timestamp"
        val KEY_TUT_VISITS_EMPTY = "key_tut_visits_empty"
        val KEY_TUT_VISITS_UNFINISHED = "key_tut_visits_unfinished"
        val KEY_TUT_PLANNER = "key_tut_planner"
        val KEY_TUT_AUTOSTAMPS = "key_tut_autostamps"
        val KEY_TUT_AUTOBACKUP = "key_tut_autobackup"
        val KEY_LAST_BKP_TIMESTAMP = "key_last_bkp_timestamp"
        val KEY_PREMIUM_YEAR_SUBS = "key_prem_year"
        val KEY_AUTO_ADJUST_CONTROL_DATE = "key_auto_adjust_control_date"
        val KEY_PLANNER_DATA_HASH = "key_planner_data_hash"
        val KEY_PLANNER_DATA_UPDATED = "key_planner_data_updated"

        @JvmStatic
        fun getInstance(context: Context): Prefs {
            // The unsynchronized first check skips locking once the instance exists. The second
            // check inside the lock stops two racing first callers from creating two instances.
            return instance ?: synchronized(this) {
                // Only the first caller's context is used. For example, if an activity calls first
                // and a service calls later, both get the instance built with the activity's
                // context.
                instance ?: Prefs(context).also { instance = it }
            }
        }
    }
}
