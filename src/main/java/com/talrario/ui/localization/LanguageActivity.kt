/*
 * Shows a list of the supported languages with the current one displayed above it, and applies the
 * one the user taps. onCreate builds the layout, toolbar and list, and gives the list a
 * LocaleAdapter that holds a reference back to this activity. The adapter's row clicks call
 * changeLanguage, which records the choice through the injected tracker, passes the code to
 * LocaleManager, returns RESULT_OK and closes the screen. Slide animations are set in onResume and
 * onPause so that entering and leaving the screen move in opposite directions.
 */
package com.talrario.ui.localization

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrario.R
import com.talrario.Tracker
import com.talrario.databinding.ActivityLanguageBinding
import com.talrario.utils.LocaleManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LanguageActivity : Hilt_LanguageActivity() {
    companion object {
        fun newIntent(context: Context) = Intent(context, LanguageActivity::class.java)
    }

    @Inject
    lateinit var tracker: Tracker

    private val binding by lazy { ActivityLanguageBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Light status bar icons are requested only on API 35 and above; older versions keep the
        // window's default status bar look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val insetsController = WindowCompat.getInsetsController(window, window.decorView)
            insetsController.isAppearanceLightStatusBars = true
        }
        // Pads the root by the status and navigation bar heights so that content sits between
        // them, with horizontal padding forced to zero. The insets are returned rather than
        // consumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBarInsets = insets.getInsets(
                WindowInsetsCompat.Type.systemBars(),
            )
            v.setPadding(0, systemBarInsets.top, 0, systemBarInsets.bottom)
            insets
        }

        setSupportActionBar(binding.languageToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // Clears the toolbar title so the toolbar shows only the up arrow.
        supportActionBar?.title = null
        val adapter = LocaleAdapter(this)
        val currentLanguage = LocaleManager.SupportedLanguages.current()
        binding.list.layoutManager = LinearLayoutManager(applicationContext)
        binding.list.setHasFixedSize(true)
        binding.list.adapter = adapter

        binding.appLanguageLabel.text = getString(R.string.app_language_label)
        binding.selectedLanguage.text = currentLanguage.description
        adapter.setData(LocaleManager.SupportedLanguages.available())
    }

    /**
     * The up arrow acts like the back button, so it leaves without applying a language and without
     * setting RESULT_OK.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onResume() {
        super.onResume()
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Change the app language and close this screen.
     *
     * @param selectedLocale language code to apply
     */
    fun changeLanguage(selectedLocale: String) {
        tracker.trackLanguageChange(selectedLocale)
        LocaleManager.setNewLocale(
            applicationContext,
            selectedLocale,
        )

        // The result is set before finish so that the caller receives RESULT_OK, which happens
        // only after the new locale has been passed to LocaleManager.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
