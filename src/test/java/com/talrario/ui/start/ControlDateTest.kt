package com.talrario.ui.start

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.allViews
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R as MaterialR
import com.talrario.R
import com.talrario.data.Prefs
import com.talrario.data.entity.Visit
import com.talrario.launchApp
import com.talrario.forgetApp
import com.talrario.idle
import com.talrario.tapDay
import com.talrario.ui.details.ControlDateActivity
import com.talrario.ui.details.VisitDataActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * The control date and future trips (premium). Paid is set here, by test code only, as
 * BillingHandler.activatePurchase sets it; future trips are turned on with the drawer's switch.
 */
@RunWith(RobolectricTestRunner::class)
class ControlDateTest {
    private val today = LocalDate.now()

    @After
    fun tearDown() {
        forgetApp()
    }

    private val StartActivity.futureTrips get() = findViewById<SwitchCompat>(R.id.future_visits_switch)

    /** Starts the app paid; future trips stay off until turned on in the drawer. */
    private fun launchPaid(): ActivityController<StartActivity> {
        Prefs.getInstance(RuntimeEnvironment.getApplication()).premiumYearly = true
        return launchApp().also {
            val start = it.get()
            assertEquals(listOf(true, false, false), listOf(start.futureTrips.isEnabled, start.futureTrips.isChecked, start.prefs.futureTripsSwitch))
        }
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun unpaidTheControlDateDoesNotOpen() {
        val start = launchApp().get()
        shadowOf(start).clearNextStartedActivities()
        start.findViewById<View>(R.id.control_date).performClick()
        assertNull(shadowOf(start).nextStartedActivity)
    }

    @Test
    fun paidAFutureVisitConfirmWithUndoAndAControlDateTwoMonthsAhead() {
        val start = launchPaid().get()
        start.futureTrips.performClick()
        // a trip planned ahead that has since taken place: its future label awaits confirmation
        runBlocking {
            start.repo.saveVisit(Visit(startDate = today.minusDays(100), isFutureStart = true,
                endDate = today.minusDays(81), isFutureEnd = true))
        }
        idle()

        // a visit that ends after today
        start.findViewById<View>(R.id.fab).performClick()
        val add = shadowOf(start).nextStartedActivityForResult
        val visitData = Robolectric.buildActivity(VisitDataActivity::class.java, add.intent).setup().get()
        idle()
        tapDay(visitData, today.minusDays(10))
        tapDay(visitData, today.plusDays(20))
        visitData.findViewById<View>(R.id.ok_button).performClick()
        idle(1100) // the horseshoe's animation
        val stored = runBlocking { start.repo.loadVisitsForProfile(start.prefs.userId, today) }
        assertEquals(listOf(today.plusDays(20), today.minusDays(81)), stored.map { it.endDate })
        assertTrue(stored[0].isFutureEnd)
        // the control date follows the trip's end, from which 90 - 31 - 20 days may be stayed
        assertEquals(today.plusDays(20), start.prefs.controlDate)
        assertEquals("39", start.text(R.id.authorized_days))

        // confirm the trip that has taken place, then undo
        fun planned() = runBlocking { start.repo.loadVisitsForProfile(start.prefs.userId, today) }[1]
        start.findViewById<RecyclerView>(R.id.recycler).findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        idle()
        start.window.decorView.allViews.filterIsInstance<ActionMenuItemView>()
            .first { it.itemData.itemId == R.id.action_confirm }.performClick()
        idle()
        assertEquals(false to false, planned().run { isFutureStart to isFutureEnd })
        start.snackbar!!.view.findViewById<View>(MaterialR.id.snackbar_action).performClick()
        idle()
        assertEquals(true to true, planned().run { isFutureStart to isFutureEnd })

        /** Opens the picker from the dashboard's control date, taps [day], confirms and hands the result back. */
        fun pickControlDate(day: LocalDate): Intent {
            start.findViewById<View>(R.id.control_date).performClick()
            val pick = shadowOf(start).nextStartedActivityForResult
            assertEquals(ControlDateActivity::class.java.name, pick.intent.component!!.className)
            val controlDate = Robolectric.buildActivity(ControlDateActivity::class.java, pick.intent).setup().get()
            idle()
            tapDay(controlDate, day)
            controlDate.findViewById<View>(R.id.ok_button).performClick()
            assertTrue(controlDate.isFinishing)
            shadowOf(start).receiveResult(pick.intent, shadowOf(controlDate).resultCode, shadowOf(controlDate).resultIntent)
            return pick.intent
        }

        // a control date two months ahead
        val target = today.plusMonths(2)
        pickControlDate(target)
        idle(1100)

        assertEquals(target, start.prefs.controlDate)
        val shown = start.findViewById<TextView>(R.id.control_date_text).text
        assertEquals(target.format(DateTimeFormatter.ofPattern(start.getString(R.string.date_pattern_no_ending))), shown.toString())
        assertTrue((shown as Spanned).getSpans(0, shown.length, UnderlineSpan::class.java).isNotEmpty())
        assertEquals(View.VISIBLE, start.findViewById<View>(R.id.control_date_image).visibility)
        // from that date the stay may last until the older trip's days leave the 180 days
        assertEquals("59", start.text(R.id.authorized_days))

        // a control date a year ahead: the calendar opens at its month, not at this year's
        val yearAhead = today.plusMonths(12).withDayOfMonth(1)
        val repick = pickControlDate(yearAhead)
        idle()
        assertEquals(yearAhead, start.prefs.controlDate)
        val reopened = Robolectric.buildActivity(ControlDateActivity::class.java, repick).setup().get()
        idle()
        val months = reopened.findViewById<RecyclerView>(R.id.calendar).layoutManager as LinearLayoutManager
        assertEquals(12, months.findFirstVisibleItemPosition())

        // future trips turned off: the warning dismissed with back keeps them, and the switch shows so
        start.futureTrips.performClick()
        idle()
        ShadowDialog.getLatestDialog().cancel()
        idle()
        assertTrue(start.futureTrips.isChecked && start.prefs.futureTripsSwitch)
        // once confirmed, the planned end is cleared, leaving that visit open
        start.futureTrips.performClick()
        idle()
        // while frames wait for the clock instead of moving it, the count that the background
        // clearing starts is done before the switch, 100 ms later, starts the next one
        ShadowChoreographer.setPaused(true)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        ShadowChoreographer.setPaused(false)
        assertEquals(listOf(null, today.minusDays(81)),
            runBlocking { start.repo.loadVisitsForProfile(start.prefs.userId, today) }.map { it.endDate })
        assertFalse(start.prefs.futureTripsSwitch)
        // the control date is today again, and the dashboard counts the open visit up to today:
        // 90 - 11 - 20 days, none of which frees up during the stay, so there is no explanation
        idle(1100)
        assertEquals(today, start.prefs.controlDate)
        assertEquals("59", start.text(R.id.authorized_days))
        assertEquals("", start.text(R.id.explanation_label))
    }

    @Test
    fun onResumeAPastControlDateOrAFutureOneWithoutFutureTripsBecomesToday() {
        val controller = launchPaid()
        val start = controller.get()
        start.prefs.controlDate = today.minusDays(3)
        controller.pause().resume()
        assertEquals(today, start.prefs.controlDate)

        start.prefs.controlDate = today.plusDays(30)
        controller.pause().resume()
        assertEquals(today, start.prefs.controlDate)

        start.futureTrips.performClick()
        start.prefs.controlDate = today.plusDays(30)
        controller.pause().resume()
        assertEquals(today.plusDays(30), start.prefs.controlDate)
    }
}
