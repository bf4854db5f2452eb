/*
 * A vertically scrolling list of months. Construction reads the DayPickerView styled attributes
 * and installs a LinearLayoutManager and a scroll listener, and assigning controller builds a
 * SimpleMonthAdapter once and attaches it. reloadCalendar replaces the adapter, reapplies the
 * stored visits and scrolls to the current month after a delay. setSelectedDays only updates
 * scrollIndex, so a scroll must be requested separately through scrollToOffset.
 */
package com.talrario.ui.view.calendar

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrario.R
import com.talrario.data.Prefs
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.threeten.bp.LocalDate

@AndroidEntryPoint
class DayPickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :
    Hilt_DayPickerView(context, attrs, defStyle) {
    /**
     * Adapter position of the month that scrollToOffset scrolls to; it is set from today's month
     * or from a selected date.
     */
    private var scrollIndex = 0

    /**
     * returns the typedArray
     * @return typed array
     */
    protected var typedArray: TypedArray? = null
        private set

    /**
     * Sets the controller for DayPickerView
     */
    var controller: DatePickerController? = null
        set(value) {
            // The field is assigned before setUpAdapter so that a newly built adapter receives
            // this controller; an existing adapter is kept and only refreshed.
            field = value
            setUpAdapter()
            adapter = mAdapter
        }

    protected var mAdapter: SimpleMonthAdapter? = null

    /**
     * Kept here so that reloadCalendar can hand the same visits to its new adapter.
     */
    private var visits: List<Pair<LocalDate?, LocalDate?>> = ArrayList()

    protected var mPreviousScrollState = 0
    protected var mCurrentScrollState = 0
    protected var mPreviousScrollPosition: Long = 0

    private var scrollListener: OnScrollListener? = null

    @Inject
    lateinit var prefs: Prefs

    init {
        // In the layout editor no attributes are read and no layout manager or listener is set up.
        if (!isInEditMode) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.DayPickerView)
            // add a hardcoded layout param
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            init(context)
        }
    }

    fun reloadCalendar() {
        mAdapter = SimpleMonthAdapter(context, prefs, controller, typedArray)
        adapter = mAdapter
        mAdapter?.setVisits(visits)

        // The lookup key is today's month number, 1 to 12, and its year.
        scrollIndex = mAdapter!!.getMonthPositionByValue(LocalDate.now().monthValue, LocalDate.now().year)
        scrollToOffset()
    }

    fun addVisits(visits: List<Pair<LocalDate?, LocalDate?>>) {
        this.visits = visits
        mAdapter?.setVisits(visits)
    }

    fun setSelectedDays(selectedDays: Pair<LocalDate?, LocalDate?>) {
        mAdapter?.setSelectedDays(selectedDays)
        // The range start decides the scroll target, and the end is used only when the start is
        // null; with both null, scrollIndex stays as it was.
        selectedDays.first?.let {
            scrollIndex = mAdapter!!.getMonthPositionByValue(it.monthValue, it.year)
        } ?: run {
            if (selectedDays.second != null) {
                scrollIndex = mAdapter!!.getMonthPositionByValue(selectedDays.second!!.monthValue, selectedDays.second!!.year)
            }
        }
    }

    fun scrollToOffset() {
        // scrollIndex is read when the runnable runs 200 ms later, not when it is posted.
        postDelayed({ scrollToPosition(scrollIndex) }, 200)
    }

    /**
     * Inits the DayPickerView
     */
    fun init(context: Context) {
        layoutManager = LinearLayoutManager(context)
        scrollListener = object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val child = recyclerView.getChildAt(0) as SimpleMonthView
                mPreviousScrollPosition = dy.toLong()
                mPreviousScrollState = mCurrentScrollState
            }
        }
        // After the listener is made, so that setUpListView registers it.
        setUpListView()
    }


    /**
     * Sets up the adapter for the calendar
     */
    protected fun setUpAdapter() {
        // Only the first call builds the adapter and points the initial scroll target at the
        // current month.
        if (mAdapter == null) {
            mAdapter = SimpleMonthAdapter(context, prefs, controller, typedArray)
            scrollIndex = mAdapter!!.getMonthPositionByValue(LocalDate.now().monthValue, LocalDate.now().year)
        }
        mAdapter!!.notifyDataSetChanged()
    }

    /**
     * Sets all the required fields for the list view
     */
    protected fun setUpListView() {
        isVerticalScrollBarEnabled = false
        setOnScrollListener(scrollListener)

        // Remove the fading edge
        setFadingEdgeLength(0)
    }
}
