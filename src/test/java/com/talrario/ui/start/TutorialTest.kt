/*
 * Tests the start screen's one-time tutorials. Each is a TutorialDialog fragment found by its tag,
 * and it shows either after a delay or on a first action such as opening the planner tab or the
 * drawer. Its button closes it and sets a matching Prefs flag, which keeps it away on later
 * launches. after() advances the main looper's virtual clock past those delays. Back and a
 * configuration change also close a tutorial; only the configuration change marks it as seen.
 */
package com.talrario.ui.start

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.tabs.TabLayout
import com.talrario.R
import com.talrario.data.Prefs
import com.talrario.data.entity.Visit
import com.talrario.launchApp
import com.talrario.forgetApp
import com.talrario.settle
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.threeten.bp.LocalDate
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TutorialTest {
    @Before
    fun freshInstall() {
        // As on a fresh install: the Prefs singleton outlives the App of an earlier test.
        Prefs.getInstance(RuntimeEnvironment.getApplication()).apply {
            tutorialShownVisitsEmpty = false
            tutorialShownVisitsUnfinished = false
            tutorialShownPlanner = false
            tutorialShownAutostamps = false
            tutorialShownAutobackup = false
        }
    }

    @After
    fun tearDown() = forgetApp()

    private fun after(ms: Long) {
        // idleFor moves the paused main looper's clock forward and runs every task posted for that
        // span, which is how the delayed tutorials appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        settle()
    }

    /**
     * The cast is nullable, so a missing fragment gives null and assertNull can confirm a tutorial
     * is gone.
     */
    private fun StartActivity.tutorial(tag: String) = supportFragmentManager.findFragmentByTag(tag) as TutorialDialog?

    /** Checks the tutorial shows its text and button, taps the button and checks it is gone. */
    private fun tapButton(start: ActivityController<StartActivity>, tag: String, text: Int, button: Int) {
        // requireView and the non-null assertion fail the test at once if the tutorial was never
        // shown.
        val view = start.get().tutorial(tag)!!.requireView()
        assertEquals(start.get().getString(text), view.findViewById<TextView>(R.id.tutorial_message).text.toString())
        val btn = view.findViewById<Button>(R.id.btn_got_it)
        assertEquals(start.get().getString(button), btn.text.toString())
        btn.performClick()
        settle()
        assertNull(start.get().tutorial(tag))
    }

    @Test
    fun emptyListTutorialShowsOnFreshInstallAndNeverAfterGotIt() {
        val first = launchApp()
        after(600)
        tapButton(first, "tut_empty", R.string.onboarding_empty_visits, R.string.got_it)
        assertTrue(first.get().prefs.tutorialShownVisitsEmpty)
        // The first activity is fully destroyed before the second launch, so only the stored flag
        // can keep the tutorial from showing again.
        first.pause().stop().destroy()

        val second = launchApp()
        after(600)
        assertNull(second.get().tutorial("tut_empty"))
    }

    @Test
    fun unfinishedVisitTutorialShowsWhenTheLatestVisitIsOpen() {
        val start = launchApp()
        // The saved visit has no end date, so the latest visit is open; the tutorial shows after
        // the 1100 ms idle.
        runBlocking { start.get().repo.saveVisit(Visit(startDate = LocalDate.now().minusDays(5))) }
        settle()
        after(1100)
        tapButton(start, "tut_unfinished", R.string.onboarding_unfinished_visit, R.string.got_it)
        assertTrue(start.get().prefs.tutorialShownVisitsUnfinished)
    }

    @Test
    fun plannerTutorialShowsOnFirstOpeningThePlannerTab() {
        val start = launchApp()
        val activity = start.get()
        runBlocking { activity.repo.saveVisit(Visit(startDate = LocalDate.now().minusDays(40), endDate = LocalDate.now().minusDays(30))) }
        settle()
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(Page.PLANNER.ordinal)!!.select()
        after(600)
        tapButton(start, "tut_planner", R.string.onboarding_planner, R.string.got_it)
        assertTrue(activity.prefs.tutorialShownPlanner)
    }

    @Test
    fun autostampsTutorialShowsOnFirstDrawerOpenAndItsNextTheBackupOne() {
        val start = launchApp()
        val activity = start.get()
        // Opening the drawer without animation shows the autostamps tutorial, whose button reads
        // onboarding_next and leads straight into the autobackup one, each setting its own flag.
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        settle()
        tapButton(start, "tut_autostamps", R.string.onboarding_autostamps, R.string.onboarding_next)
        assertTrue(activity.prefs.tutorialShownAutostamps)
        tapButton(start, "tut_autobackup", R.string.onboarding_autobackup, R.string.got_it)
        assertTrue(activity.prefs.tutorialShownAutobackup)
    }

    @Test
    fun backDismissesTheTutorialWithoutMarkingIt() {
        val start = launchApp()
        after(600)
        val activity = start.get()
        assertTrue(activity.tutorial("tut_empty")!!.dialog!!.isShowing)
        // Back while the tutorial shows only closes it: the flag stays false, so it is not
        // recorded as seen.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertNull(activity.tutorial("tut_empty"))
        assertFalse(activity.prefs.tutorialShownVisitsEmpty)

        // with no tutorial showing, back closes the open drawer, then leaves the app
        activity.prefs.tutorialShownAutostamps = true
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Because the autostamps flag was just set, this opening shows no tutorial that would take
        // the next back press.
        drawer.openDrawer(GravityCompat.START, false)
        settle()
        activity.onBackPressedDispatcher.onBackPressed()
        // the drawer slides shut as frames are drawn
        val frame = Canvas(Bitmap.createBitmap(drawer.width, drawer.height, Bitmap.Config.ARGB_8888))
        // Each of ten passes draws the window into an offscreen bitmap, then advances 50 ms,
        // giving the drawer's closing animation the frames it needs.
        repeat(10) { activity.window.decorView.draw(frame); after(50) }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        // The first back only closed the drawer; the second, with nothing left open, finishes the
        // activity.
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun configurationChangeDismissesTheTutorialAndMarksIt() {
        val start = launchApp()
        after(600)
        val activity = start.get()
        // a new mobile network country: the activity handles it without being recreated
        start.configurationChange(Configuration(activity.application.resources.configuration).apply { mcc = 255 })
        settle()
        // The same instance means no recreation; the tutorial is still closed, and unlike back
        // this marks it as seen.
        assertTrue(activity === start.get())
        assertNull(activity.tutorial("tut_empty"))
        assertTrue(activity.prefs.tutorialShownVisitsEmpty)
    }
}
