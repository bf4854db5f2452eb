/*
 * Saves visits through the activity's repository, then acts on rows by long press, click and the
 * action mode's remove button. A removal is checked on screen and in the raw visits table. There,
 * a removed visit keeps its row under a negated id while the snackbar shows, and it is then
 * deleted or, on undo, restored. The last test moves the control date ahead so an old row falls
 * outside the period.
 */
package com.talrario.ui.start.stamps

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.ActionBarContextView
import androidx.recyclerview.widget.RecyclerView
import com.talrario.R
import com.talrario.data.VisitsDatabase
import com.talrario.data.entity.Visit
import com.talrario.launchApp
import com.talrario.forgetApp
import com.talrario.idle
import com.talrario.ui.details.ControlDateActivity
import com.talrario.ui.start.StartActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate
import androidx.appcompat.R as AppCompatR
import com.google.android.material.R as MaterialR

/**
 * The Stamps tab of StartActivity: selecting rows with a long press, removing them with undo, and
 * the rows beyond the calculation period that cannot be edited.
 */
@RunWith(RobolectricTestRunner::class)
class StampsFragmentTest {
    private val today = LocalDate.now()

    @After
    fun tearDown() = forgetApp()

    private fun launchWith(vararg visits: Visit): StartActivity {
        val start = launchApp().get()
        // runBlocking completes every save before idle() is called.
        runBlocking { visits.forEach { start.repo.saveVisit(it) } }
        idle()
        return start
    }

    private fun threeVisits() = launchWith(
        Visit(startDate = today.minusDays(40), endDate = today.minusDays(30), title = "Lviv"),
        Visit(startDate = today.minusDays(20), endDate = today.minusDays(15), title = "Odesa"),
        Visit(startDate = today.minusDays(10), title = "Kyiv")
    )

    private fun StartActivity.rows() = findViewById<RecyclerView>(R.id.recycler)

    private fun StartActivity.longPress(row: Int) {
        rows().getChildAt(row).performLongClick()
        idle()
    }

    private fun StartActivity.actionModeTitle() =
        window.decorView.findViewById<ActionBarContextView>(AppCompatR.id.action_mode_bar).title.toString()

    /** Ids and titles as stored, so a visit marked deleted shows with its negated id. */
    private fun StartActivity.storedVisits(): Map<Int, String> {
        // The query goes straight to the SQLite helper, so rows only marked as removed still
        // appear.
        val cursor = VisitsDatabase.getInstance(this).openHelper.readableDatabase.query("SELECT id, title FROM visits")
        // generateSequence stops at the null that a false moveToNext gives, and use closes the
        // cursor even if reading fails.
        return cursor.use { generateSequence { if (it.moveToNext()) it.getInt(0) to it.getString(1) else null }.toMap() }
    }

    private fun StartActivity.remove() {
        window.decorView.findViewById<View>(R.id.action_remove).performClick()
        idle()
    }

    @Test
    fun longPressSelectsRowsAndRemoveDeletesThemWhenTheSnackbarGoes() {
        val start = threeVisits()
        val before = start.storedVisits()
        start.longPress(0)
        assertEquals("1 selected", start.actionModeTitle())
        start.longPress(1)
        start.longPress(2)
        assertEquals("3 selected", start.actionModeTitle())
        // Long presses toggle: pressing row 1 again drops the count from 3 to 2.
        start.longPress(1)
        assertEquals("2 selected", start.actionModeTitle())

        start.remove()
        // Rows 0 and 2 were removed and Odesa is left, so those two were Kyiv and Lviv.
        assertEquals(1, start.rows().adapter!!.itemCount)
        assertEquals("Odesa", start.rows().getChildAt(0).findViewById<TextView>(R.id.visit_title).text.toString())
        val kyiv = before.entries.single { it.value == "Kyiv" }.key
        val lviv = before.entries.single { it.value == "Lviv" }.key
        // Right after the remove, the two visits are still stored under negated ids, and Odesa
        // keeps its own.
        assertEquals(setOf(-kyiv, -lviv, before.keys.single { it != kyiv && it != lviv }), start.storedVisits().keys)
        assertEquals("2 trips deleted", start.snackbar!!.view.findViewById<TextView>(MaterialR.id.snackbar_text).text.toString())
        // The open visit is gone, so the FAB is back.
        assertEquals(View.VISIBLE, start.findViewById<View>(R.id.fab).visibility)

        // Once the snackbar's time is up, the removal is final: only Odesa is left, under its
        // original id.
        idle(10_500)
        assertEquals(mapOf(before.keys.single { it != kyiv && it != lviv } to "Odesa"), start.storedVisits())
    }

    @Test
    fun undoBringsRemovedVisitsBack() {
        val start = threeVisits()
        val before = start.storedVisits()
        start.longPress(0)
        start.remove()
        // Row 0 was Kyiv, the open visit, as the FAB coming back shows, so rows run newest first.
        assertEquals(2, start.rows().adapter!!.itemCount)
        assertEquals(View.VISIBLE, start.findViewById<View>(R.id.fab).visibility)

        // Undo is the snackbar's action button; it restores the original ids, and with the open
        // Kyiv visit back the FAB hides again.
        start.snackbar!!.view.findViewById<View>(MaterialR.id.snackbar_action).performClick()
        idle(10_500)
        assertEquals(before, start.storedVisits())
        assertEquals(3, start.rows().adapter!!.itemCount)
        assertEquals(View.GONE, start.findViewById<View>(R.id.fab).visibility)
    }

    @Test
    fun aRowBeyondTheCalculationPeriodShowsTheForbiddenEditSnackbar() {
        val start = launchWith(
            Visit(startDate = today.minusDays(178), endDate = today.minusDays(170), title = "Early"),
            Visit(startDate = today.minusDays(40), endDate = today.minusDays(30), title = "Lviv")
        )
        // Paid, as BillingHandler.activatePurchase sets it, then a control date 25 days ahead
        // from ControlDateActivity: the period now starts 154 days ago.
        start.prefs.premiumYearly = true
        start.prefs.futureTripsSwitch = true
        // The control date click starts ControlDateActivity for a result, answered with the epoch
        // day 25 days after today.
        start.findViewById<View>(R.id.control_date).performClick()
        val picker = shadowOf(start).nextStartedActivityForResult
        assertEquals(ControlDateActivity::class.java.name, picker.intent.component!!.className)
        shadowOf(start).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra(ControlDateActivity.CONTROL_DATE, today.plusDays(25).toEpochDay()))
        idle()

        // Rows run newest first, so row 1 is Early, which ended 170 days ago, before the period's
        // start; its click must not start VisitDataActivity.
        start.rows().getChildAt(1).performClick()
        idle()
        val started = shadowOf(start).nextStartedActivity
        assertNotEquals("com.talrario.ui.details.VisitDataActivity", started?.component?.className)
        val shown = ArrayList<View>()
        // findViewsWithText searches the whole window for the forbidden-edit message, and exactly
        // one view must show it.
        start.window.decorView.findViewsWithText(shown, start.getString(R.string.forbidden_edit_message), View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, shown.size)
    }
}
