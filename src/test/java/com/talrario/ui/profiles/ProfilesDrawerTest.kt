/*
 * Exercises the profile list in the start screen's drawer with real touch and key events.
 * openProfiles launches in touch mode and opens the list. tap sends a down and an up event through
 * dispatchTouchEvent to a view's center. addProfile types a name into the empty second row and
 * taps its add button. shown pairs the visit titles held by VisitListViewModel with the authorized
 * days text, so each check covers both the data and the dashboard of the selected profile. a and
 * list are lateinit and set only in openProfiles, so every test calls it first.
 */
package com.talrario.ui.profiles

import android.os.Looper
import android.view.KeyCharacterMap
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.R as MaterialR
import com.talrario.R
import com.talrario.data.Prefs
import com.talrario.data.entity.Visit
import com.talrario.launchApp
import com.talrario.forgetApp
import com.talrario.settle
import com.talrario.ui.start.StartActivity
import com.talrario.ui.start.VisitListViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.threeten.bp.LocalDate
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProfilesDrawerTest {
    @After
    fun tearDown() = forgetApp()

    private lateinit var a: StartActivity
    private lateinit var list: RecyclerView
    /**
     * Prefs and the header are read again on each access, so they reflect the latest state.
     */
    private val prefs get() = Prefs.getInstance(a)
    private val header get() = a.findViewById<TextView>(R.id.profile_name).text.toString()

    /**
     * Moves the main looper's clock forward by ms, 1000 by default, and then calls settle(50).
     */
    private fun idle(ms: Long = 1000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        settle(50)
    }

    /**
     * The cast fails if no holder is bound at position i.
     */
    private fun row(i: Int) = list.findViewHolderForAdapterPosition(i) as ProfilesAdapter.ProfileViewHolder

    /** Starts the app on a touch screen (its window in touch mode), opens the drawer and its profile list. */
    private fun openProfiles() {
        // Touch mode is set before launch so the window starts in it; the assertion below checks
        // that it did.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        a = launchApp().get()
        assertTrue(a.window.decorView.isInTouchMode)
        // false opens the drawer without its animation.
        a.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        a.findViewById<View>(R.id.profile_dropdown).performClick()
        idle()
        list = a.findViewById(R.id.profiles_view)
    }

    /** Taps [view] with a finger, through StartActivity.dispatchTouchEvent. */
    private fun tap(view: View) {
        // Screen coordinates of the view's top-left corner, offset by half its size to hit its
        // center.
        val xy = IntArray(2).also { view.getLocationOnScreen(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // A down and an up event at the same point, with zero down time, event time and meta
            // state.
            a.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[0] + view.width / 2f, xy[1] + view.height / 2f, 0))
        idle()
    }

    /** Taps the empty second slot's name, types [name] on the keyboard and taps its add button. */
    private fun addProfile(name: String) {
        tap(row(1).profileEdit)
        // The virtual keyboard map turns each character into key down and key up events, which go
        // to the focused view.
        KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(name.toCharArray()).forEach { a.dispatchKeyEvent(it) }
        tap(row(1).profileAction)
    }

    private fun addVisit(title: String, days: Long) = runBlocking {
        // The visit runs from 20 days ago to 21 - days days ago, so it lasts exactly days days
        // counted inclusively; for example, 5 gives 20 through 16 days ago.
        a.repo.saveVisit(Visit(startDate = LocalDate.now().minusDays(20), endDate = LocalDate.now().minusDays(21 - days), title = title))
    }.also { idle() }

    private fun shown() = Pair(
        ViewModelProvider(a)[VisitListViewModel::class.java].visits.value!!.map { it.title },
        a.findViewById<TextView>(R.id.authorized_days).text.toString(),
    )

    @Test
    fun addSwitchAndRenameProfilesFromTheDrawer() {
        openProfiles()
        val first = a.getString(R.string.default_profile)
        val firstId = prefs.userId
        addVisit("trip 1", 5)
        // a name that exists already is made unique; the new profile becomes the selected one
        addProfile(first)
        // The new profile takes the existing default name with (1) appended.
        assertEquals("$first(1)", header)
        val secondId = prefs.userId
        assertNotEquals(firstId, secondId)
        // The new profile has no visits, so the full 90 days are shown.
        assertEquals(Pair(emptyList<String>(), "90"), shown())
        addVisit("trip 2", 20)

        row(0).profileSelect.performClick()
        idle()
        assertEquals(first, header)
        assertEquals(firstId, prefs.userId)
        // 90 minus trip 1's 5 days is 85.
        assertEquals(Pair(listOf("trip 1"), "85"), shown())
        row(1).profileSelect.performClick()
        idle()
        // 90 minus trip 2's 20 days is 70.
        assertEquals(Pair(listOf("trip 2"), "70"), shown())

        // a tap outside the edited name ends the edit and saves the new name
        val edit = row(1).profileEdit
        edit.requestFocus()
        edit.setText("Anna")
        // The shadow reports the edit as the current focus, so the activity treats the next touch
        // as one outside it.
        shadowOf(a).setCurrentFocus(edit)
        // The point (1, 1) lies near the window's top-left corner, away from the edited name.
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        idle()
        assertEquals("Anna", header)
        assertEquals("Anna", runBlocking { a.profileRepo.userProfileById(secondId) }!!.name)
    }

    @Test
    fun deletingTheSelectedProfileSelectsTheOtherUntilUndoneThenDeletesWhenTheSnackbarGoes() {
        openProfiles()
        val firstId = prefs.userId
        addProfile("Anna")
        val annaId = prefs.userId

        // On a row that holds a profile, the action button deletes it.
        row(1).profileAction.performClick()
        idle()
        assertEquals(a.getString(R.string.default_profile), header)
        assertEquals(firstId, prefs.userId)
        // The !! fails if the delete showed no snackbar.
        val snackbar = a.snackbar!!
        assertEquals("Anna " + a.getString(R.string.profile_deleted),
            snackbar.view.findViewById<TextView>(MaterialR.id.snackbar_text).text.toString())

        snackbar.view.findViewById<View>(MaterialR.id.snackbar_action).performClick()
        idle()
        // the restored row slides in, and its holder is let go once, when the slide ends
        assertTrue(ShadowLog.getLogs().none { it.msg.startsWith("isRecyclable decremented below 0") })
        assertEquals("Anna", header)
        assertEquals(annaId, prefs.userId)
        // Undo restores the profile's row and its selected flag, not just the id stored in prefs.
        assertTrue(runBlocking { a.profileRepo.userProfileById(annaId) }!!.isSelected)

        // deleted again, and the snackbar is let go: the profile is gone for good
        row(1).profileAction.performClick()
        // 11000 ms lets the snackbar go without undo; only after that is the profile's row
        // removed.
        idle(11000)
        assertEquals(firstId, prefs.userId)
        assertNull(runBlocking { a.profileRepo.userProfileById(annaId) })
    }
}
