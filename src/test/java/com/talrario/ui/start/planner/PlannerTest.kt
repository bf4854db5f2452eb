/*
 * Tests the planner tab. It covers the badge that marks a changed plan, the recharge rows with
 * their day counts, totals, hints and tooltip, and the placeholder shown during a stay. Visits
 * come from the addVisits extension of the dashboard tests as day offsets from today. Dates are
 * checked in the same formats the rows use.
 */
package com.talrario.ui.start.planner

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.talrario.R
import com.talrario.data.Prefs
import com.talrario.launchApp
import com.talrario.forgetApp
import com.talrario.settle
import com.talrario.ui.start.StartActivity
import com.talrario.ui.start.addVisits
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlannerTest {
    @After
    fun tearDown() {
        forgetApp()
    }

    /**
     * Tab 1 is the planner, after the stamps tab.
     */
    private fun StartActivity.plannerTab() = findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!

    /** The badge shows 800 ms after a recalculation. */
    private fun StartActivity.badgeShown(): Boolean {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        return plannerTab().badge?.isVisible == true
    }

    private fun StartActivity.planner(): View {
        plannerTab().select()
        settle(20)
        // single fails unless exactly one PlannerFragment is attached.
        return supportFragmentManager.fragments.single { it is PlannerFragment }.requireView()
    }

    /**
     * pattern defaults to the date format without ending; the forbidden-stay message uses the one
     * with ending.
     */
    private fun StartActivity.day(days: Long, pattern: Int = R.string.date_pattern_no_ending) =
        LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern(getString(pattern)))

    @Test
    fun plannerListsTheRechargesAndItsBadgeLastsUntilTheTabOpens() {
        val activity = launchApp().get()
        // 90 days used: 31 come back from day 10, the other 59 from day 89
        activity.addVisits(-170L to -140L, -60L to -2L)
        // -170 through -140 is 31 days and -60 through -2 is 59, giving 31 + 59 = 90 and two
        // recharges.
        assertTrue(activity.badgeShown())

        val planner = activity.planner()
        assertFalse(activity.plannerTab().badge!!.isVisible)
        // RecyclerView creates rows only in a layout pass, so the list is measured and laid out by
        // hand at 1000 by 2000 before its children are read.
        val list = planner.findViewById<RecyclerView>(R.id.planner_view).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        val res = activity.resources
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
        assertEquals(listOf(activity.day(10), activity.day(89)), rows.map { it.text(R.id.planned_recharge_date) })
        assertEquals(listOf(" + " + res.getQuantityString(R.plurals.day_string, 31, 31), " + " + res.getQuantityString(R.plurals.day_string, 59, 59)),
            rows.map { it.text(R.id.recharge_message) })
        // Totals accumulate: 31 after the first recharge, then 31 + 59 = 90 after the second.
        assertEquals(listOf(res.getQuantityString(R.plurals.allowed_day_string, 31, 31), res.getQuantityString(R.plurals.allowed_day_string, 90, 90)),
            rows.map { it.text(R.id.total_message) })
        // only a row entered with days in hand has the hint
        assertEquals(listOf(View.GONE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.planned_recharge_date_hint).visibility })

        // Tapping the second row's date opens a tooltip, read back as the application's latest
        // PopupWindow; it names days 89 and 120 and the 31 days of the first recharge.
        rows[1].findViewById<View>(R.id.planned_recharge_date_container).performClick()
        val tooltip = shadowOf(activity.application).latestPopupWindow.contentView
        assertEquals(activity.getString(R.string.planner_tooltip_recharge_date, activity.day(89), activity.day(120),
            res.getQuantityString(R.plurals.day_string, 31, 31)), tooltip.findViewById<TextView>(R.id.tooltip_recharge_date).text.toString())
        assertEquals(activity.getString(R.string.planner_tooltip_recharge_condition, activity.day(89)),
            tooltip.findViewById<TextView>(R.id.tooltip_recharge_condition).text.toString())
    }

    @Test
    fun aStayInProgressShowsWhenStayingIsForbiddenInsteadOfRows() {
        val activity = launchApp().get()
        val placeholder = activity.planner().findViewById<TextView>(R.id.empty_placeholder)
        assertEquals(activity.getString(R.string.planner_placeholder), placeholder.text.toString())

        // in the country for 6 days: 84 more are allowed, none after that
        activity.addVisits(-5L to null)
        assertEquals(View.VISIBLE, placeholder.visibility)
        // The date in the message is today plus 84 in the format with ending, and the adapter
        // holds no rows.
        assertEquals(activity.getString(R.string.forbidden_stay, activity.day(84, R.string.date_pattern_with_ending)), placeholder.text.toString())
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.planner_view).adapter!!.itemCount)
    }

    @Test
    fun onlyAChangedPlanRaisesTheBadgeAgain() {
        val activity = launchApp().get()
        activity.addVisits(-20L to -11L)
        // Opening the planner clears the badge; switching back to stamps means any later badge has
        // to be raised again.
        activity.planner()
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.select()
        settle(5)

        // the midnight refresh counts again, with the same plan
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(StartActivity.ACTION_MIDNIGHT))
        // This is the midnight action sent as a local broadcast; an unchanged plan leaves both the
        // badge and plannerDataUpdated off.
        settle(60)
        assertFalse(activity.badgeShown())
        assertFalse(Prefs.getInstance(activity).plannerDataUpdated)

        // A new visit from -40 to -31 changes the plan, so the badge returns.
        activity.addVisits(-40L to -31L)
        assertTrue(activity.badgeShown())
    }
}
