// A stand-in for Google Sign-In's GoogleSignInClient (play-services-auth): its sign-in intent opens
// SignInActivity (the device's Google accounts); signOut forgets the signed-in account.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleSignInClient internal constructor(context: Context, @Suppress("UNUSED_PARAMETER") options: GoogleSignInOptions) {
    private val context = context.applicationContext

    val signInIntent: Intent
        get() = Intent(context, SignInActivity::class.java)

    fun signOut(): Task<Void> {
        GoogleSignIn.save(context, null)
        return Tasks.forResult(null)
    }
}
