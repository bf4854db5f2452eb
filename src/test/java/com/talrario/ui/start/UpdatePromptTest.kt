/*
 * Tests the prompt for a newer version. A temporary properties file named by a system property
 * serves as the Remote Config server. Resumes read its current_version, and a newer one raises an
 * update dialog at most once per day. The dialog's positive button opens the app's store page with
 * ACTION_VIEW.
 */
package com.talrario.ui.start

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.talrario.R
import com.talrario.data.Prefs
import com.talrario.launchApp
import com.talrario.forgetApp
import com.talrario.settle
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UpdatePromptTest {
    /** "The server" of the Remote Config stand-in. */
    private val server = File.createTempFile("remote_config_server", ".properties").also {
        // The property is set as the test instance is built, before any launch.
        System.setProperty(FirebaseRemoteConfig.SERVER_FILE_PROPERTY, it.path)
    }

    @After
    fun tearDown() {
        System.clearProperty(FirebaseRemoteConfig.SERVER_FILE_PROPERTY)
        server.delete()
        forgetApp()
    }

    private fun updateDialogs(): List<AlertDialog> {
        // Dialogs are matched by the update message, so any other dialog shown during the run is
        // not counted.
        val message = RuntimeEnvironment.getApplication().getString(R.string.version_update_message)
        return ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .filter { it.findViewById<TextView>(android.R.id.message)?.text == message }
    }

    @Test
    fun newerServerVersionPromptsOncePerDayAndOpensTheStore() {
        // As on a fresh install: the Prefs singleton outlives the App of an earlier test.
        Prefs.getInstance(RuntimeEnvironment.getApplication()).currentVersionNotificationTimestamp = -1L
        server.writeText("current_version=2004003\n")
        val start = launchApp()
        val prefs = Prefs.getInstance(start.get())
        // The app reads the real clock: each resume comes as if the last check were [ago] earlier.
        fun resumeLater(ago: Duration) {
            prefs.currentVersionNotificationTimestamp -= ago.toMillis()
            start.pause().resume()
            settle()
        }
        // One minute over a day, so no check falls on the exact boundary.
        val day = Duration.ofDays(1).plusMinutes(1)

        val launched = prefs.currentVersionNotificationTimestamp
        resumeLater(day)
        // The check ran and stored its time, but this server version raised no dialog.
        assertTrue(prefs.currentVersionNotificationTimestamp >= launched)
        assertEquals(0, updateDialogs().size)

        server.writeText("current_version=2004010\n")
        // This resume moves no time; only the following one, a day later, raises the dialog.
        resumeLater(Duration.ZERO)
        resumeLater(day)
        assertEquals(1, updateDialogs().size)
        // getShownDialogs keeps every dialog ever shown, so a count still at 1 two hours later
        // means no second prompt.
        resumeLater(Duration.ofHours(2))
        assertEquals(1, updateDialogs().size)

        shadowOf(start.get()).clearNextStartedActivities()
        updateDialogs()[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        val store = shadowOf(start.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("market://details?id=com.talrario"), store.data)
    }
}
