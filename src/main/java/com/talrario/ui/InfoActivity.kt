package com.talrario.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.talrario.BuildConfig
import com.talrario.R

/**
 * The info screen opened from the drawer: app version, about text, the FAQ video, the contact
 * e-mail and the store page for rating.
 */
class InfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info)

        setSupportActionBar(findViewById<Toolbar>(R.id.info_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = null

        findViewById<TextView>(R.id.version_num).text = BuildConfig.VERSION_NAME

        // The icon and the text beside it do the same.
        findViewById<View>(R.id.faqs).setOnClickListener { openFaqs() }
        findViewById<View>(R.id.faqs_image).setOnClickListener { openFaqs() }
        findViewById<View>(R.id.envelope_image).setOnClickListener { sendEmail() }
        findViewById<View>(R.id.disclaimer_text_email).setOnClickListener { sendEmail() }
        // The "rate us" row: its thumbs-up image and its text.
        findViewById<View>(R.id.imageView).setOnClickListener { goToMarket() }
        findViewById<View>(R.id.textView).setOnClickListener { goToMarket() }
    }

    /**
     * The FAQs are a video: the YouTube app plays it, or the browser when the app is missing.
     */
    private fun openFaqs() {
        val videoId = getString(R.string.videoYoutubeId)
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$videoId")))
        } catch (ex: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=$videoId")))
        }
    }

    private fun sendEmail() {
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.email_contact)))
            .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_contact_subject))
        try {
            startActivity(Intent.createChooser(emailIntent, null))
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(this, R.string.email_chooser_error, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
