package com.talrario.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.talrario.utils.LocaleManager

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Resources come from the context returned by LocaleManager.setLocale, which is applied before
     * the activity loads any.
     */
    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(LocaleManager.setLocale(context))
    }

    /**
     * Opens the app's store page: the store app, or the web page when no store app is there.
     */
    protected fun goToMarket() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (ex: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }
}
