// A stand-in for the sign-in screen of Google Play services (play-services-auth's SignInHubActivity):
// it opens Android's account chooser on the Google accounts (type "com.google") the device's
// AccountManager holds, keeps the chosen one as the signed-in account and returns it; a cancelled
// choice, or an account the device does not hold, returns RESULT_CANCELED with a status code.
package com.google.android.gms.auth.api.signin

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle

class SignInActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            startActivityForResult(
                AccountManager.newChooseAccountIntent(
                    null, null, arrayOf(GoogleSignIn.ACCOUNT_TYPE), null, null, null, null
                ), CHOOSE_ACCOUNT
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val name = data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
        val held = AccountManager.get(this).getAccountsByType(GoogleSignIn.ACCOUNT_TYPE).any { it.name == name }
        if (resultCode == RESULT_OK && held) {
            GoogleSignIn.save(this, name)
            setResult(RESULT_OK, Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT_NAME, name))
        } else {
            val status = if (resultCode == RESULT_OK) GoogleSignIn.SIGN_IN_FAILED else GoogleSignIn.SIGN_IN_CANCELLED
            setResult(RESULT_CANCELED, Intent().putExtra(GoogleSignIn.EXTRA_STATUS, status))
        }
        finish()
    }

    private companion object {
        const val CHOOSE_ACCOUNT = 1
    }
}
