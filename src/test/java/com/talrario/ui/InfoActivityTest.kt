/*
 * Reaches InfoActivity the way the start screen does, by clicking the drawer's info title and
 * building the activity from the intent that click started. It then checks the version text, the
 * email chooser, up navigation and the toast shown when no app can take the email. openInfo fails
 * early if the click starts any other activity.
 */
package com.talrario.ui

import android.content.Intent
import android.widget.TextView
import com.talrario.BuildConfig
import com.talrario.R
import com.talrario.launchApp
import com.talrario.forgetApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class InfoActivityTest {
    @After
    fun tearDown() = forgetApp()

    private fun openInfo(): InfoActivity {
        val start = launchApp().get()
        start.findViewById<TextView>(R.id.info_title).performClick()
        // nextStartedActivity holds the intent the click passed to startActivity.
        val intent = shadowOf(start).nextStartedActivity
        assertEquals(InfoActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(InfoActivity::class.java, intent).setup().get()
    }

    @Test
    fun drawerInfoOpensTheInfoScreenWithVersionAndEmailAndUpReturns() {
        val info = openInfo()
        assertEquals(BuildConfig.VERSION_NAME, info.findViewById<TextView>(R.id.version_num).text.toString())

        info.findViewById<TextView>(R.id.disclaimer_text_email).performClick()
        val chooser = shadowOf(info).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The getParcelableExtra overload without a class argument is deprecated on newer APIs but
        // still returns the wrapped intent.
        @Suppress("DEPRECATION")
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        // The address travels in the mailto: data URI; the subject travels as an extra.
        assertEquals("mailto:" + info.getString(R.string.email_contact), email.data.toString())
        assertEquals(info.getString(R.string.email_contact_subject), email.getStringExtra(Intent.EXTRA_SUBJECT))

        // android.R.id.home is the toolbar's up button.
        shadowOf(info).clickMenuItem(android.R.id.home)
        assertTrue(info.isFinishing)
    }

    @Test
    fun withNoEmailAppTheErrorShows() {
        val info = openInfo()
        // With checkActivities(true), Robolectric fails to start an intent that no installed
        // activity resolves, as a device with no email app would.
        shadowOf(info.application).checkActivities(true)
        // The envelope image is a second way to start the same email intent.
        info.findViewById<android.view.View>(R.id.envelope_image).performClick()
        assertEquals(info.getString(R.string.email_chooser_error), ShadowToast.getTextOfLatestToast())
    }
}
