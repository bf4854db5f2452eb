package com.talrario.ui

import android.content.Context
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
}
