// A stand-in for Firebase Analytics, which needs a registered Firebase project and Google's
// servers: each event is written to the log with its parameters.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    /** Logs "name {key=value, ...}" (keys sorted) under the tag FirebaseAnalytics. */
    @Suppress("DEPRECATION") // Bundle.get: the values are only printed
    fun logEvent(name: String, params: Bundle?) {
        val values = params?.keySet()?.sorted()?.joinToString(", ") { "$it=${params.get(it)}" }
        Log.i(TAG, "$name {${values ?: ""}}")
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private val INSTANCE = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = INSTANCE
    }
}
