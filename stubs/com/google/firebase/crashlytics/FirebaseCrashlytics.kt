// A stand-in for Firebase Crashlytics, which needs a registered Firebase project and Google's
// servers: custom keys and recorded exceptions are written to the log.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    /** Logs "key=value" under the tag FirebaseCrashlytics. */
    fun setCustomKey(key: String, value: String) {
        Log.i(TAG, "$key=$value")
    }

    /** Logs the exception, with its stack trace, under the tag FirebaseCrashlytics. */
    fun recordException(throwable: Throwable) {
        Log.e(TAG, "recordException", throwable)
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val INSTANCE = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = INSTANCE
    }
}
