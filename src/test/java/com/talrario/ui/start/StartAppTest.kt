/*
 * Smoke-tests a first launch with no visits. The start screen must show the stamps and planner
 * tabs in that order, the dashboard, and a stored profile id above zero named with the default
 * profile string. It must also show the stamps fragment's empty placeholder and three drawer
 * entries.
 */
package com.talrario.ui.start

import android.view.View
import android.widget.TextView
import com.talrario.R
import com.talrario.data.Prefs
import com.talrario.launchApp
import com.talrario.forgetApp
import com.talrario.ui.start.stamps.StampsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class StartAppTest {
    @After
    fun tearDown() = forgetApp()

    @Test
    fun launcherOpensTheStartScreenWithTheDefaultProfile() {
        val activity = launchApp().get()
        val tabs = activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabs)
        assertEquals(2, tabs.tabCount)
        assertEquals(activity.getString(R.string.stamps), tabs.getTabAt(0)!!.text)
        assertEquals(activity.getString(R.string.planner), tabs.getTabAt(1)!!.text)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.dashboard).visibility)
        val prefs = Prefs.getInstance(activity)
        assertTrue(prefs.userId > 0)
        val header = activity.findViewById<View>(R.id.navigation_header)
        assertEquals(activity.getString(R.string.default_profile),
            header.findViewById<TextView>(R.id.profile_name).text.toString())
        // single() also checks that exactly one StampsFragment is attached.
        val stamps = activity.supportFragmentManager.fragments.filterIsInstance<StampsFragment>().single()
        assertEquals(View.VISIBLE, stamps.requireView().findViewById<View>(R.id.empty_placeholder).visibility)
        for (id in listOf(R.id.vip_subscription_title, R.id.future_visits_title, R.id.autobackup_title))
            assertEquals(View.VISIBLE, activity.findViewById<View>(id).visibility)
        // Comparing with an empty list, not a size, makes a failure print every log entry that
        // carried an exception during launch.
        assertEquals(emptyList<ShadowLog.LogItem>(), ShadowLog.getLogs().filter { it.throwable != null })
    }
}
