package com.talrario.ui.view.calendar

import android.view.MotionEvent
import android.view.View.MeasureSpec
import com.talrario.R
import com.talrario.forgetApp
import com.talrario.ui.details.VisitDataActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate

/**
 * The month view inside the visit screen, whose calendar takes days from the start of the
 * calculation period up to today (future trips are off by default).
 */
@RunWith(RobolectricTestRunner::class)
class SimpleMonthViewTest {
    private lateinit var view: SimpleMonthView
    private lateinit var today: LocalDate
    private var headerHeight = 0
    private var rowHeight = 0
    private val tapped = mutableListOf<LocalDate>()

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(VisitDataActivity::class.java).create().get()
        today = LocalDate.now()
        view = SimpleMonthView(activity, activity.obtainStyledAttributes(R.styleable.DayPickerView))
        view.setOnDayClickListener(object : SimpleMonthView.OnDayClickListener {
            override fun onDayClick(simpleMonthView: SimpleMonthView, day: LocalDate) {
                tapped.add(day)
            }
        })
        headerHeight = activity.resources.getDimensionPixelSize(R.dimen.header_month_height)
        rowHeight = (activity.resources.getDimensionPixelSize(R.dimen.calendar_height) - headerHeight) / 6
    }

    @After
    fun tearDown() = forgetApp()

    /**
     * Shows the month holding [day], weeks starting on Monday, as SimpleMonthAdapter does.
     */
    private fun show(day: LocalDate, begin: LocalDate? = null, last: LocalDate? = null) {
        view.setMonthParams(
            hashMapOf(
                SimpleMonthView.VIEW_PARAMS_YEAR to day.year,
                SimpleMonthView.VIEW_PARAMS_MONTH to day.monthValue - 1,
                SimpleMonthView.VIEW_PARAMS_WEEK_START to 2,
                SimpleMonthView.VIEW_PARAMS_SIMPLE_DATE_SELECTOR to 0,
                SimpleMonthView.VIEW_PARAMS_SELECTED_BEGIN_YEAR to (begin?.year ?: -1),
                SimpleMonthView.VIEW_PARAMS_SELECTED_BEGIN_MONTH to (begin?.let { it.monthValue - 1 } ?: -1),
                SimpleMonthView.VIEW_PARAMS_SELECTED_BEGIN_DAY to (begin?.dayOfMonth ?: -1),
                SimpleMonthView.VIEW_PARAMS_SELECTED_LAST_YEAR to (last?.year ?: -1),
                SimpleMonthView.VIEW_PARAMS_SELECTED_LAST_MONTH to (last?.let { it.monthValue - 1 } ?: -1),
                SimpleMonthView.VIEW_PARAMS_SELECTED_LAST_DAY to (last?.dayOfMonth ?: -1)
            )
        )
        view.measure(
            MeasureSpec.makeMeasureSpec(WIDTH, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, WIDTH, view.measuredHeight)
    }

    /**
     * The centre of a day's cell: the 1st sits in its weekday's column of the first row.
     */
    private fun centreOf(day: LocalDate): Pair<Float, Float> {
        val index = day.dayOfMonth - 1 + day.withDayOfMonth(1).dayOfWeek.value - 1
        val cellWidth = WIDTH / 7f
        return Pair(cellWidth * (index % 7 + 0.5f), headerHeight + rowHeight * (index / 7 + 0.5f))
    }

    private fun tap(day: LocalDate) {
        val (x, y) = centreOf(day)
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun dayUnderATouchPoint() {
        show(today)
        val first = today.withDayOfMonth(1)
        val last = today.withDayOfMonth(today.lengthOfMonth())
        for (day in listOf(first, today, last)) {
            val (x, y) = centreOf(day)
            assertEquals(day, view.dayAt(x, y))
        }
        // The header, the cell before the 1st (or, in a month starting on Monday, the row above
        // it) and the cell after the last day hold no day.
        assertNull(view.dayAt(WIDTH / 2f, headerHeight / 2f))
        val (firstX, firstY) = centreOf(first)
        assertNull(if (firstX > WIDTH / 7f) view.dayAt(firstX - WIDTH / 7f, firstY) else view.dayAt(firstX, firstY - rowHeight))
        val (lastX, lastY) = centreOf(last)
        assertNull(if (lastX < WIDTH - WIDTH / 7f) view.dayAt(lastX + WIDTH / 7f, lastY) else view.dayAt(lastX, lastY + rowHeight))
    }

    @Test
    fun daysInsideAndOutsideTheRangeAndMinMax() {
        val begin = today.minusDays(10)
        val last = today.minusDays(5)
        show(today, begin, last)
        view.setVisits(listOf(Pair(today.minusDays(30), today.minusDays(25)), Pair(today.minusDays(3), null)))

        assertEquals(SimpleMonthView.DayState.SELECTED, view.dayState(begin))
        assertEquals(SimpleMonthView.DayState.SELECTED, view.dayState(last))
        assertEquals(SimpleMonthView.DayState.IN_RANGE, view.dayState(today.minusDays(7)))
        assertEquals(SimpleMonthView.DayState.NORMAL, view.dayState(today.minusDays(11)))
        assertEquals(SimpleMonthView.DayState.NORMAL, view.dayState(today.minusDays(4)))
        // A finished visit covers its days; an ongoing one runs to today.
        assertEquals(SimpleMonthView.DayState.VISIT, view.dayState(today.minusDays(25)))
        assertEquals(SimpleMonthView.DayState.VISIT, view.dayState(today))
        // The calculation period is 180 days up to today; days before it and after today are off.
        assertEquals(SimpleMonthView.DayState.NORMAL, view.dayState(today.minusDays(179)))
        assertEquals(SimpleMonthView.DayState.DISABLED, view.dayState(today.minusDays(180)))
        assertEquals(SimpleMonthView.DayState.DISABLED, view.dayState(today.plusDays(1)))
    }

    @Test
    fun onlyEnabledDaysReportATap() {
        show(today)
        tap(today)
        val tomorrow = today.plusDays(1)
        show(tomorrow)
        tap(tomorrow)
        assertEquals(listOf(today), tapped)
    }

    companion object {
        private const val WIDTH = 700
    }
}
