// A stand-in for Google Sign-In's GoogleSignIn (play-services-auth), which signs in through Google
// Play services. Here signing in picks one of the Google accounts (type "com.google") the device's
// AccountManager holds, in SignInActivity; the account signed in last is kept in the shared
// preferences file google_sign_in until signOut.
package com.google.android.gms.auth.api.signin

import android.accounts.Account
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    internal const val ACCOUNT_TYPE = "com.google"
    internal const val EXTRA_ACCOUNT_NAME = "googleSignInAccountName"
    internal const val EXTRA_STATUS = "googleSignInStatus"
    private const val PREFS = "google_sign_in"
    private const val KEY_ACCOUNT_NAME = "account_name"
    // GoogleSignInStatusCodes' values
    internal const val SIGN_IN_FAILED = 12500
    internal const val SIGN_IN_CANCELLED = 12501

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient(context, options)

    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? =
        prefs(context).getString(KEY_ACCOUNT_NAME, null)?.let { account(it) }

    /** Reads the result of SignInActivity: the account, or a failed task with its status code. */
    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val name = data?.getStringExtra(EXTRA_ACCOUNT_NAME)
            ?: return Tasks.forException(ApiException(Status(data?.getIntExtra(EXTRA_STATUS, SIGN_IN_FAILED) ?: SIGN_IN_FAILED)))
        return Tasks.forResult(account(name))
    }

    internal fun save(context: Context, name: String?) =
        prefs(context).edit().putString(KEY_ACCOUNT_NAME, name).apply()

    private fun account(name: String) = GoogleSignInAccount.fromAccount(Account(name, ACCOUNT_TYPE))

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
