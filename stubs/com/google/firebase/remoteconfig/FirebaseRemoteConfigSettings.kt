// A stand-in for Firebase Remote Config's settings, which belong to a client that needs a
// registered Firebase project and Google's servers. The stand-in keeps no rate limit, so the
// interval is only held.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {

    class Builder {
        var minimumFetchIntervalInSeconds: Long = 3600

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
