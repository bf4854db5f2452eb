/*
 * Drives the add and edit screen end to end. launchWith saves visits through StartActivity's repo,
 * and openedScreen builds VisitDataActivity from the intent StartActivity started for a result.
 * pressOk finishes that screen and passes its result code and intent back through receiveResult.
 * The order of the helpers matters: a screen is built only after the click that started it. idle
 * follows each step, so database work and list updates have finished before anything is read.
 * Dates are days before today, formatted dd.MM.yyyy as the screen shows them.
 */
package com.talrario.ui.details

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrario.R
import com.talrario.data.entity.Visit
import com.talrario.launchApp
import com.talrario.forgetApp
import com.talrario.idle
import com.talrario.tapDay
import com.talrario.ui.start.StartActivity
import com.talrario.ui.view.calendar.DayPickerView
import com.talrario.ui.view.calendar.SimpleMonthView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLog
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * Adding and editing visits: StartActivity opens VisitDataActivity (from the FAB or a Stamps row),
 * which saves through VisitDataViewModel into the app's Room database.
 */
@RunWith(RobolectricTestRunner::class)
class VisitDataActivityTest {
    /**
     * JUnit builds a new instance for each test, so every test reads one fixed today.
     */
    private val today = LocalDate.now()

    @After
    fun tearDown() = forgetApp()

    /**
     * days(0) is today and days(n) is n days earlier.
     */
    private fun days(n: Long) = today.minusDays(n)

    private fun date(day: LocalDate) = day.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The app started on [visits], saved in its own database. */
    private fun launchWith(vararg visits: Visit): StartActivity {
        val start = launchApp().get()
        // The visits are stored before idle lets the list and the dashboard observe them.
        runBlocking { visits.forEach { start.repo.saveVisit(it) } }
        idle()
        return start
    }

    /** Builds the VisitDataActivity that StartActivity (or its Stamps tab) has just started. */
    private fun openedScreen(start: StartActivity): Pair<ActivityController<VisitDataActivity>, ShadowActivity.IntentForResult> {
        // This is the most recent activity started for a result, so it must be read right after
        // the click that started it.
        val started = shadowOf(start).nextStartedActivityForResult
        assertEquals(VisitDataActivity::class.java.name, started.intent.component!!.className)
        val screen = Robolectric.buildActivity(VisitDataActivity::class.java, started.intent).setup()
        idle()
        return Pair(screen, started)
    }

    /** OK's state with [day] picked as entry; a second tap closes a one-day range, so the next tap is an entry again. */
    private fun entryAllowed(screen: VisitDataActivity, day: LocalDate): Boolean {
        tapDay(screen, day)
        assertEquals(date(day), screen.window.decorView.text(R.id.entry_date))
        // OK's state is read between the two taps, while only the entry is set.
        val allowed = screen.findViewById<View>(R.id.ok_button).isEnabled
        tapDay(screen, day)
        return allowed
    }

    /** Presses OK, lets the screen finish, and hands its result to StartActivity. */
    private fun pressOk(start: StartActivity, opened: Pair<ActivityController<VisitDataActivity>, ShadowActivity.IntentForResult>) {
        val (screen, started) = opened
        screen.get().findViewById<View>(R.id.ok_button).performClick()
        assertTrue(screen.get().isFinishing)
        idle()
        // The finished screen is driven to destroyed before its result reaches StartActivity.
        screen.pause().stop().destroy()
        shadowOf(start).receiveResult(started.intent, shadowOf(screen.get()).resultCode, shadowOf(screen.get()).resultIntent)
        idle()
    }

    @Test
    fun fabAddsAnOpenVisitThatTheListAndDashboardShow() {
        val start = launchWith(
            Visit(startDate = days(40), endDate = days(30), title = "Lviv"),
            Visit(startDate = days(20), endDate = days(15), title = "Odesa")
        )
        val root = start.window.decorView
        // 90 minus 11 days (40 through 30 days ago, counted inclusively) minus 6 days (20 through
        // 15 days ago) gives 73.
        assertEquals("73", root.text(R.id.authorized_days))
        assertEquals(View.VISIBLE, start.findViewById<View>(R.id.fab).visibility)

        start.findViewById<View>(R.id.fab).performClick()
        val opened = openedScreen(start)
        val screen = opened.first.get()
        // A single tap sets only the entry, so the new visit has no exit and stays open.
        tapDay(screen, days(10))
        // The calendar marks the saved visits.
        val month = screen.findViewById<DayPickerView>(R.id.calendar).getChildAt(0) as SimpleMonthView
        // days(15) is the last day of the Odesa visit.
        assertEquals(SimpleMonthView.DayState.VISIT, month.dayState(days(15)))
        assertEquals(date(days(10)), screen.window.decorView.text(R.id.entry_date))
        assertEquals(screen.getString(R.string.select_date_text), screen.window.decorView.text(R.id.exit_date))
        screen.findViewById<TextView>(R.id.visit_title_edit).text = "Kyiv"
        pressOk(start, opened)

        val recycler = start.findViewById<RecyclerView>(R.id.recycler)
        // The list holds the two seeded visits plus the new one, with the newest in row 0.
        assertEquals(3, recycler.adapter!!.itemCount)
        val row = recycler.getChildAt(0)
        assertEquals("Kyiv", row.text(R.id.visit_title))
        assertEquals(date(days(10)), row.text(R.id.entryDate))
        assertEquals(start.getString(R.string.unfinished_date), row.text(R.id.exitDate))
        // The header's window starts 179 days before today, so it spans 180 days counting today.
        assertEquals("3 trips since " + days(179).format(DateTimeFormatter.ofPattern("d MMMM yyyy")), root.text(R.id.trips_header))
        // 11 + 6 days, and 11 more of the open visit up to today
        assertEquals("62", root.text(R.id.authorized_days))
        // The FAB is visible before the add and hidden once an open visit exists.
        assertEquals(View.GONE, start.findViewById<View>(R.id.fab).visibility)
        // Fails if anything was logged at error level under this tag during the flow.
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").none { it.type == Log.ERROR })
    }

    @Test
    fun tappingARowEditsThatVisit() {
        val start = launchWith(
            Visit(startDate = days(40), endDate = days(30), title = "Lviv"),
            Visit(startDate = days(20), title = "Odesa")
        )
        val recycler = start.findViewById<RecyclerView>(R.id.recycler)
        // Looks up Lviv's stored id; single fails if no visit, or more than one, is titled Lviv.
        val lviv = runBlocking { start.repo.loadVisitsForProfile(start.prefs.userId) }.single { it.title == "Lviv" }
        // Rows are newest first, so Odesa is child 0 and Lviv is child 1.
        recycler.getChildAt(1).performClick()
        val opened = openedScreen(start)
        val screen = opened.first.get()
        assertEquals(lviv.id, screen.visitId)
        val view = screen.window.decorView
        assertEquals(date(days(40)), view.text(R.id.entry_date))
        assertEquals(date(days(30)), view.text(R.id.exit_date))
        // From 40 to 30 days ago, counted inclusively, is 11 days.
        assertEquals("11", view.text(R.id.duration_value))
        assertEquals("Lviv", view.text(R.id.visit_title_edit))

        // The first tap starts a new range over the loaded dates and the second sets its exit: 42
        // to 33 days ago is 10 days.
        tapDay(screen, days(42))
        tapDay(screen, days(33))
        assertEquals("10", view.text(R.id.duration_value))
        screen.findViewById<TextView>(R.id.visit_title_edit).text = "Lviv again"
        pressOk(start, opened)

        val saved = runBlocking { start.repo.loadVisitsForProfile(start.prefs.userId) }
        // Still two visits, so saving an edit updates the row instead of inserting a new one.
        assertEquals(2, saved.size)
        val edited = saved.single { it.id == lviv.id }
        assertEquals(Triple(days(42), days(33), "Lviv again"), Triple(edited.startDate, edited.endDate, edited.title))
        assertEquals(2, recycler.adapter!!.itemCount)
        assertEquals("Lviv again", recycler.getChildAt(1).text(R.id.visit_title))
    }

    @Test
    fun okFollowsTheLatestVisitClosedOrOpen() {
        val start = launchWith(
            Visit(startDate = days(40), endDate = days(30)),
            Visit(startDate = days(20), endDate = days(15))
        )
        start.findViewById<View>(R.id.fab).performClick()
        val screen = openedScreen(start).first.get()
        // The latest visit ended 15 days ago: an entry on or after that day is allowed.
        assertFalse(entryAllowed(screen, days(16)))
        assertTrue(entryAllowed(screen, days(15)))
        assertTrue(entryAllowed(screen, days(14)))

        // Now the latest visit is open since 10 days ago: only an entry after its start is allowed.
        runBlocking { start.repo.saveVisit(Visit(startDate = days(10))) }
        idle()
        assertFalse(entryAllowed(screen, days(11)))
        // An entry on the open visit's own start day is refused; only a later day is accepted.
        assertFalse(entryAllowed(screen, days(10)))
        assertTrue(entryAllowed(screen, days(9)))
    }

    @Test
    fun aRangeIsAlwaysAcceptedAndTapsOutsideMinMaxAreIgnored() {
        val start = launchWith(Visit(startDate = days(20), endDate = days(15)))
        start.findViewById<View>(R.id.fab).performClick()
        val screen = openedScreen(start).first.get()
        val view = screen.window.decorView
        val ok = screen.findViewById<View>(R.id.ok_button)

        // days(17) lies inside the visit from 20 to 15 days ago, so the entry alone does not
        // enable OK.
        tapDay(screen, days(17))
        assertFalse(ok.isEnabled)
        // Tomorrow lies after the max date (today, without future trips).
        tapDay(screen, today.plusDays(1))
        assertEquals(date(days(17)), view.text(R.id.entry_date))
        assertEquals(screen.getString(R.string.select_date_text), view.text(R.id.exit_date))
        assertFalse(ok.isEnabled)

        // Closing the range from 17 to 12 days ago, 6 days inclusive, enables OK even though the
        // range starts inside the earlier visit.
        tapDay(screen, days(12))
        assertEquals(date(days(12)), view.text(R.id.exit_date))
        assertEquals("6", view.text(R.id.duration_value))
        assertTrue(ok.isEnabled)
    }
}
