// A stand-in for google-api-client-android's GoogleAccountCredential, which gets OAuth 2.0 tokens
// from Google Play services. Here each request is authorized with a bearer token issued for the
// selected account and the scopes, once the device's AccountManager is seen to hold that account;
// with no account selected, or one the device does not hold, the request fails with an IOException.
package com.google.api.client.googleapis.extensions.android.gms.auth

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.util.Base64
import com.google.api.client.http.HttpExecuteInterceptor
import com.google.api.client.http.HttpRequest
import com.google.api.client.http.HttpRequestInitializer
import java.io.IOException

class GoogleAccountCredential private constructor(
    private val context: Context,
    private val scope: String
) : HttpRequestInitializer {

    var selectedAccount: Account? = null

    override fun initialize(request: HttpRequest) {
        request.interceptor = HttpExecuteInterceptor {
            it.headers.authorization = "Bearer " + getToken()
        }
    }

    fun getToken(): String {
        val account = selectedAccount ?: throw IOException("No account selected")
        if (account !in AccountManager.get(context).getAccountsByType(account.type)) {
            throw IOException("The device holds no account ${account.name}")
        }
        val grant = "${account.name} $scope".toByteArray()
        return "standin." + Base64.encodeToString(grant, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

    companion object {
        @JvmStatic
        fun usingOAuth2(context: Context, scopes: Collection<String>) =
            GoogleAccountCredential(context, "oauth2:" + scopes.joinToString(" "))
    }
}
