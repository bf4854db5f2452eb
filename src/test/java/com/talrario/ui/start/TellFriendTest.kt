/*
 * Covers the tell-a-friend menu item. When a sharing app exists, the item starts a titled chooser
 * around a plain-text send intent with the invite subject and text, and it logs a tell_friend
 * analytics event. When no sharing app exists, it shows a snackbar and starts nothing.
 */
package com.talrario.ui.start

import android.content.Intent
import android.widget.TextView
import com.talrario.R
import com.talrario.launchApp
import com.talrario.forgetApp
import com.talrario.settle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TellFriendTest {
    @After
    fun tearDown() = forgetApp()

    @Test
    fun tellFriendOpensTheShareChooserWithTheInviteAndTracksIt() {
        val activity = launchApp().get()
        shadowOf(activity).clickMenuItem(R.id.action_tell_friend)

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(activity.getString(R.string.action_tell_friend), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals(activity.getString(R.string.invite_friend_title), share.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(activity.getString(R.string.invite_friend_text) +
            "https://play.google.com/store/apps/details?id=com.talrario.ukraine\n\n", share.getStringExtra(Intent.EXTRA_TEXT))
        // The analytics event is read back from the log under the FirebaseAnalytics tag and
        // matched by its name at the start of the message.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("tell_friend") })
    }

    @Test
    fun withNoAppToShareWithTheSnackbarShows() {
        val activity = launchApp().get()
        // With checkActivities on, Robolectric refuses to start an intent that no activity
        // resolves, as on a device with no app to share with.
        shadowOf(activity.application).checkActivities(true)
        // Intents started during launch are cleared, so the null check below concerns only the
        // menu tap.
        shadowOf(activity).clearNextStartedActivities()
        shadowOf(activity).clickMenuItem(R.id.action_tell_friend)
        settle()

        assertNull(shadowOf(activity).nextStartedActivity)
        val text = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("You don't hav any app for sharing", text.text.toString())
    }
}
