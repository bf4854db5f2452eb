// A stand-in for Firebase Remote Config's Kotlin helpers, whose client needs a registered
// Firebase project and Google's servers. See FirebaseRemoteConfig for where its values come from.
package com.google.firebase.remoteconfig.ktx

import android.app.ActivityThread
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/** A client of the running application: the stand-in has no Firebase app to hand it a context. */
val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig(ActivityThread.currentApplication())

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()
