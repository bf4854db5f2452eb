/*
 * Drives the start screen's dashboard under Robolectric. Each test launches the app and stores
 * visits for the current profile through addVisits. It then reads the day counter, the progress
 * horseshoe, the explanation label or the collapsed toolbar title. Visits are given as day offsets
 * from today, so every expected figure can be worked out from those offsets. forgetApp runs after
 * each test, so the next launch starts over.
 */
package com.talrario.ui.start

import android.app.AlarmManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.talrario.R
import com.talrario.data.Prefs
import com.talrario.data.VisitsDatabase
import com.talrario.data.entity.Visit
import com.talrario.launchApp
import com.talrario.forgetApp
import com.talrario.settle
import com.talrario.ui.view.ProgressCircleView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/** Visits as day offsets from today (null: still in the country), stored for the selected profile. */
fun StartActivity.addVisits(vararg visits: Pair<Long, Long?>) {
    val today = LocalDate.now()
    val userId = Prefs.getInstance(this).userId
    // runBlocking returns only once every insert has finished, so all rows are stored before
    // settle(60) runs.
    runBlocking {
        for ((from, to) in visits) VisitsDatabase.getInstance(this@addVisits).visitDao().insertVisit(
            Visit(startDate = today.plusDays(from), endDate = to?.let { today.plusDays(it) }, userId = userId))
    }
    settle(60)
}

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    @After
    fun tearDown() {
        forgetApp()
    }

    /**
     * Reads a TextView's text as a String, so it can be compared with plain strings and resource
     * values.
     */
    private fun StartActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun dashboardShowsTheAuthorizedDaysAndWhyMoreFreeUp() {
        val activity = launchApp().get()
        // 71 days used: 19 are free today, and the old days leave the window during a stay
        activity.addVisits(-170L to -100L)
        val plurals = activity.resources
        // -170 through -100 is 71 days counting both ends, so 90 − 71 = 19 are free today, yet the
        // counter and the horseshoe both show the full 90.
        assertEquals("90", activity.text(R.id.authorized_days))
        assertEquals(90, activity.findViewById<ProgressCircleView>(R.id.horseshoe).currentValue)
        assertEquals("days", activity.text(R.id.days_label).lowercase())
        assertEquals(plurals.getQuantityString(R.plurals.explanation_string, 19, 19), activity.text(R.id.explanation_label))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.explanation_label).visibility)

        // The false second argument collapses the bar without animation, so the title can be
        // checked right after.
        activity.findViewById<AppBarLayout>(R.id.app_bar_layout).setExpanded(false, false)
        settle(5)
        assertEquals(plurals.getQuantityString(R.plurals.allowed_day_string, 90, 90),
            activity.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).title)
    }

    @Test
    fun overstayShowsTheDaysOver() {
        val activity = launchApp().get()
        // -99 through 0 is 100 days, 10 more than the 90 the dashboard allows, so the counter
        // reads 0 and the label names 10 days.
        activity.addVisits(-99L to 0L)
        assertEquals("0", activity.text(R.id.authorized_days))
        assertEquals(activity.getString(R.string.overstay_string, activity.resources.getQuantityString(R.plurals.day_string, 10, 10)),
            activity.text(R.id.explanation_label))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.explanation_label).visibility)
    }

    @Test
    fun contradictingVisitsShowQuestionMarksAndTheDialog() {
        val activity = launchApp().get()
        // Two visits with no end date contradict each other, so the count becomes "??" and the
        // horseshoe is hidden, not drawn.
        activity.addVisits(-30L to null, -10L to null)
        assertEquals("??", activity.text(R.id.authorized_days))
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.horseshoe).visibility)
        // single() fails if no AlertDialog or more than one was shown, so this also proves the
        // warning appears exactly once.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().single()
        assertEquals(activity.getString(R.string.inconsistent_trips_message),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun midnightAlarmMovesAControlDateLeftOnYesterdayAndRecounts() {
        val activity = launchApp().get()
        val prefs = Prefs.getInstance(activity)
        val today = LocalDate.now()
        // With the control date on yesterday, the open visit from -10 counts ten days up to it
        // (-10 through -1), leaving 80.
        prefs.controlDate = today.minusDays(1)
        activity.addVisits(-10L to null)
        assertEquals("80", activity.text(R.id.authorized_days))

        // The midnight alarm is picked from the AlarmManager's scheduled alarms by its
        // PendingIntent action and fired with send(), without moving the clock.
        val alarms = shadowOf(activity.application.getSystemService(AlarmManager::class.java)).scheduledAlarms
        alarms.single { shadowOf(it.operation!!).savedIntent.action == StartActivity.ACTION_MIDNIGHT }.operation!!.send()
        settle(60)
        // Now the control date is today, the visit covers 11 days (-10 through 0), so the count
        // drops to 79.
        assertEquals(today, prefs.controlDate)
        assertEquals("79", activity.text(R.id.authorized_days))
        assertEquals(today.format(DateTimeFormatter.ofPattern(activity.getString(R.string.date_pattern_no_ending))),
            activity.text(R.id.control_date_text))
    }
}
