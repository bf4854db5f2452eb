package com.talrario.calculation

import android.app.Application
import com.jakewharton.threetenabp.AndroidThreeTen
import com.talrario.data.entity.Visit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VisitCalculatorTest {
    private lateinit var today: LocalDate

    @Before
    fun setUp() {
        AndroidThreeTen.init(RuntimeEnvironment.getApplication(), "TZDB.dat")
        today = LocalDate.now()
    }

    private fun visit(from: Long, to: Long?) =
        Visit(startDate = today.plusDays(from), endDate = to?.let { today.plusDays(it) }, userId = 1)

    private fun remaining(visits: List<Visit>, at: LocalDate = today) =
        VisitCalculator.calculateRemainingDays(visits, at)

    @Test
    fun remainingDaysCountOnlyTheWindowAndSharedDaysOnce() {
        assertEquals(CalculationSuccess(90), remaining(emptyList()))
        assertEquals(CalculationSuccess(80), remaining(listOf(visit(-20, -11))))
        // an exit and a new entry on the same day count that day once
        assertEquals(CalculationSuccess(71), remaining(listOf(visit(-40, -31), visit(-31, -22))))
        // an open visit counts up to the control date
        assertEquals(CalculationSuccess(85), remaining(listOf(visit(-4, null))))
        // a visit straddling the window start counts from the window start only
        assertEquals(CalculationSuccess(85), remaining(listOf(visit(-190, -175))))
        assertEquals(CalculationSuccess(90), remaining(listOf(visit(-200, -181))))
    }

    @Test
    fun overstayIsNegative() {
        assertEquals(CalculationSuccess(-10), remaining(listOf(visit(-99, 0))))
    }

    @Test
    fun inconsistentVisitsGiveCalculationError() {
        assertTrue(remaining(listOf(visit(-30, null), visit(-10, null))) is CalculationError)
        // a control date before the latest visit
        assertTrue(remaining(listOf(visit(-10, -5)), today.minusDays(7)) is CalculationError)
    }

    @Test
    fun authorizedStayRunsUntilTheAllowanceIsUsed() {
        assertEquals(90L, VisitCalculator.calculateAuthorizedStay(today, emptyList()))
        assertEquals(60L, VisitCalculator.calculateAuthorizedStay(today, listOf(visit(-40, -11))))
        assertEquals(0L, VisitCalculator.calculateAuthorizedStay(today, listOf(visit(-89, 0))))
    }

    @Test
    fun plannerRechargesWhenDaysLeaveTheWindow() {
        assertNull(VisitCalculator.calculatePlannerDays(today, emptyList()))
        val plan = VisitCalculator.calculatePlannerDays(today, listOf(visit(-89, 0)))!!
        // the first day of the 90-day stay leaves the 180-day window 91 days on
        assertEquals(today.plusDays(91), plan.keys.first())
        assertEquals(1L, plan.values.first().remainingDays)
        // an open visit gives one entry, on the day its authorized stay runs out
        val open = VisitCalculator.calculatePlannerDays(today, listOf(visit(-10, null)))!!
        assertEquals(listOf(today.plusDays(79)), open.keys.toList())
    }

    @Test
    fun controlDateIsTodayOrTheLatestFutureDay() {
        assertEquals(today, VisitCalculator.recalculateControlDate(emptyList()))
        assertEquals(today, VisitCalculator.recalculateControlDate(listOf(visit(-20, -10))))
        assertEquals(today.plusDays(12), VisitCalculator.recalculateControlDate(listOf(visit(5, 12))))
        assertEquals(today.plusDays(5), VisitCalculator.recalculateControlDate(listOf(visit(5, null))))
    }
}
