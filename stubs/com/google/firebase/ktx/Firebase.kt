// A stand-in for Firebase's Kotlin entry point (com.google.firebase.ktx.Firebase), which needs a
// registered Firebase project and Google's servers: only the receiver of Firebase.remoteConfig.
package com.google.firebase.ktx

object Firebase
