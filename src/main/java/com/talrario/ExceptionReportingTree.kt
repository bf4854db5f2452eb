/*
 * Timber tree that ignores verbose and debug logs and passes only ERROR-priority calls that carry
 * a throwable to Crashlytics; the tag and message are never sent.
 */
package com.talrario

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Locale
import timber.log.Timber

/** A tree which logs important information for crash reporting.  */
internal class ExceptionReportingTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return
        }

        logException(t, priority)
    }

    private fun logException(tr: Throwable?, priority: Int) {
        if (tr == null) {
            return
        }
        if (priority == Log.ERROR) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            val locale = Locale.getDefault()
            // Tags the report with the default locale's three-letter codes, so English in the
            // United States becomes eng_USA.
            crashlytics.setCustomKey(CRASHLYTICS_KEY_LOCALE, locale.isO3Language + "_" + locale.isO3Country)
            crashlytics.recordException(tr)
        }
    }

    companion object {
        private const val CRASHLYTICS_KEY_LOCALE = "locale"
    }
}
