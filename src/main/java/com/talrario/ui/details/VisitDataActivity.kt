/*
 * Lets the user pick a visit's entry and exit dates on a calendar, give it a title, and save it
 * through VisitDataViewModel. onCreate restores the selection from saved state or from the
 * launching intent and makes this activity the calendar's DatePickerController. The calendar then
 * calls back into the selection methods, which update the shared
 * entryDateSelected/exitDateSelected fields, the date labels and the OK button. Flows from the
 * view model fill in the title, mark the other visits on the calendar, and set
 * latestEntryDate/latestVisitUnfinished, which decide whether an open-ended entry date may be
 * saved. The view model is created lazily from visitId, so visitId is set before anything first
 * touches it.
 */
package com.talrario.ui.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.talrario.R
import com.talrario.calculation.VisitCalculator
import com.talrario.data.Prefs
import com.talrario.databinding.ActivityVisitDataBinding
import com.talrario.ui.Constants
import com.talrario.ui.start.listeners.EditKeyListener
import com.talrario.ui.start.listeners.VisitTitleEditFocusChangeListener
import com.talrario.ui.view.calendar.DatePickerController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * The calendar asks this class for its date bounds through getMinDate and getMaxDate, and reports
 * taps back through onDayOfMonthSelected and onDateRangeSelected.
 */
@AndroidEntryPoint
class VisitDataActivity : Hilt_VisitDataActivity(), DatePickerController {

    companion object {
        const val VISIT_ID = "visit_id"
        const val STATE_ENTRY_DATE = "state_entry_date"
        const val STATE_EXIT_DATE = "state_exit_date"
        /**
         * Carries a Pair of start and nullable end dates as a Serializable extra, which onCreate
         * reads only when visitId is 0 or more.
         */
        const val VISIT_RANGE = "visit_range"

        /**
         * With no extras, visitId reads back as -1, so the screen opens for a new visit with no
         * preselected days.
         */
        fun newIntent(context: Context) = Intent(context, VisitDataActivity::class.java)

        /**
         * A null visitId puts no usable int under VISIT_ID, so onCreate's getIntExtra falls back
         * to -1 and treats the screen as a new visit.
         */
        fun newIntent(context: Context, visitId: Int?, visitRange: Pair<LocalDate, LocalDate?>) =
            Intent(context, VisitDataActivity::class.java)
                .putExtra(VISIT_ID, visitId)
                .putExtra(VISIT_RANGE, visitRange)
    }

    private val binding: ActivityVisitDataBinding by lazy { ActivityVisitDataBinding.inflate(layoutInflater) }
    /**
     * -1 means a new visit; any other value is the id passed to the view model factory and
     * excluded from the calendar's other visits.
     */
    internal var visitId: Int = -1
    /**
     * Lower bound for an entry date with no exit date: the end of the latest other visit, or its
     * start if that visit is still open. Null means no bound.
     */
    internal var latestEntryDate: LocalDate? = null
    /**
     * True when the visit behind latestEntryDate has no end date, which forbids an open entry on
     * that very day.
     */
    internal var latestVisitUnfinished: Boolean = false
    private var entryDateSelected: LocalDate? = null
    private var exitDateSelected: LocalDate? = null

    @Inject
    lateinit var viewModelFactory: VisitDataViewModel.Factory

    private val viewModel: VisitDataViewModel by viewModels {
        VisitDataViewModel.provideFactory(viewModelFactory, visitId)
    }

    @Inject lateinit var prefs: Prefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Dark status bar icons are requested only on API 35 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val insetsController = WindowCompat.getInsetsController(this.window, this.window.decorView)
            insetsController.isAppearanceLightStatusBars = true
        }

        // Pads the root top and bottom by the system bar insets so the toolbar and OK button are
        // not drawn under the bars; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(0, systemBarsInsets.top, 0, systemBarsInsets.bottom)
            insets
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        visitId = intent.getIntExtra(VISIT_ID, -1)

        // Saved state takes priority over the intent, so a recreated screen keeps the user's last
        // pick instead of the visit's stored range.
        if (savedInstanceState != null) {
            entryDateSelected = savedInstanceState.get(STATE_ENTRY_DATE) as LocalDate?
            exitDateSelected = savedInstanceState.get(STATE_EXIT_DATE) as LocalDate?
        } else if (visitId >= 0) {
            val (startDate, endDate) = intent.getSerializableExtra(VISIT_RANGE) as Pair<LocalDate, LocalDate?>
            entryDateSelected = startDate
            exitDateSelected = endDate
        }

        // The controller must be set before setSelectedDays so the calendar can query min/max
        // dates and report back.
        binding.calendar.controller = this
        binding.calendar.setSelectedDays(Pair(entryDateSelected, exitDateSelected))

        binding.visitTitleEdit.setOnKeyListener(EditKeyListener())
        binding.visitTitleEdit.onFocusChangeListener = VisitTitleEditFocusChangeListener(this)

        binding.okButton.setOnClickListener {
            if (entryDateSelected == null) entryDateSelected = prefs.controlDate
            val visitTitle = binding.visitTitleEdit.text.toString().trim()

            viewModel.saveVisit(visitId, visitTitle, entryDateSelected!!, exitDateSelected)

            // The screen closes straight after handing the save to the view model, without waiting
            // for a result.
            finish()
        }

        // Collect data from the ViewModel
        lifecycleScope.launch {
            // The collectors below run only while the activity is at least STARTED and are
            // restarted each time it returns there.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.visit.collect {
                        // A null visit, as for a new one, clears the title field.
                        binding.visitTitleEdit.setText(it?.title)
                    }
                }

                launch {
                    // The edited visit is left out so the calendar does not show its own old dates
                    // as taken by another visit.
                    viewModel.visits.collect {
                        val validVisits = mutableListOf<Pair<LocalDate?, LocalDate?>>()
                        for (visit in it) {
                            if (visit.id != visitId) {
                                validVisits.add(Pair(visit.startDate, visit.endDate))
                            }
                            binding.calendar.addVisits(validVisits)
                        }
                    }
                }

                // When the latest visit is the one being edited, compare against the one before it
                launch {
                    // Example: if another visit ran 3 Mar to 10 Mar, latestEntryDate is 10 Mar and
                    // unfinished is false; if it started 3 Mar with no end, latestEntryDate is 3
                    // Mar and unfinished is true.
                    viewModel.latestVisit.collect {
                        it?.let { latestVisit ->
                            if (latestVisit.id != visitId) {
                                latestEntryDate = latestVisit.endDate ?: latestVisit.startDate
                                latestVisitUnfinished = latestVisit.endDate == null
                            } else {
                                // The edited visit must not block its own dates, so the comparison
                                // moves to the visit before it, its end or else its start. A
                                // null second visit clears latestEntryDate, which lets any entry
                                // date through.
                                viewModel.latestSecondVisit
                                    .collectLatest { latestSecondVisit ->
                                        latestEntryDate = latestSecondVisit?.endDate ?: latestSecondVisit?.startDate
                                        // True only when the earlier visit has a start but no end;
                                        // with no earlier visit it is false.
                                        latestVisitUnfinished =
                                            latestSecondVisit?.startDate != null && latestSecondVisit.endDate == null
                                    }
                            }
                        }

                        // Runs after each latest-visit emission has been handled; in the else
                        // branch it waits until the collectLatest call there returns.
                        binding.calendar.scrollToOffset()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The same calendar slide animations are used when the screen comes to the front and when
        // it leaves.
        overridePendingTransition(R.anim.calendar_slide_in, R.anim.calendar_slide_out)
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(R.anim.calendar_slide_in, R.anim.calendar_slide_out)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Returned from a purchase, so reload the calendar.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.REQUEST_CODE_PURCHASE) {
            // The selection is applied again from the activity's fields after the reload.
            binding.calendar.reloadCalendar()
            binding.calendar.setSelectedDays(Pair(entryDateSelected, exitDateSelected))
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    // toolbar back button
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * On a touch down outside the focused EditText's visible area, focus is cleared; the event is
     * still passed on, so the tap also reaches whatever was touched.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v != null && v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    v.clearFocus()
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * The earliest selectable day is the start of the calculation period derived from the control
     * date.
     */
    override fun getMinDate() = VisitCalculator.getCalculationPeriodStart(prefs.controlDate)

    override fun getMaxDate(): LocalDate {
        if (prefs.futureTripsSwitch) {
            // End of the month reached FUTURE_DATES_MAX_SCROLL_DAYS after the control date
            val futureDate = prefs.controlDate.plusDays(Constants.FUTURE_DATES_MAX_SCROLL_DAYS)
            // Example: if control date plus the scroll days lands on 9 Feb, the maximum becomes 28
            // Feb, or 29 Feb in a leap year.
            return futureDate.withDayOfMonth(futureDate.lengthOfMonth())
        } else {
            // No future dates: today at most
            return LocalDate.now()
        }
    }

    // User selected day(s) from calendar
    override fun onDayOfMonthSelected(day: LocalDate) {
        // Only Entry date selected (end date can be added later)
        entryDateSelected = day
        // Picking a single day starts a new selection, so any earlier exit date is dropped and the
        // duration is cleared.
        exitDateSelected = null

        binding.entryDate.text = day.format(DateTimeFormatter.ofPattern(getString(R.string.date_pattern_no_ending)))
        binding.exitDate.text = getString(R.string.select_date_text)
        binding.durationValue.text = ""
        binding.entryDate.setTypeface(null, Typeface.NORMAL)
        binding.entryDate.setTextColor(ContextCompat.getColor(this, R.color.normal_day))
        binding.exitDate.setTypeface(null, Typeface.BOLD)
        binding.exitDate.setTextColor(ContextCompat.getColor(this, R.color.black))

        // Enable/Disable the OK button depending on the latest visit
        latestEntryDate?.let {
            // Enabled when the entry is after latestEntryDate, or on the same day if that visit
            // has ended. Example: a latest visit ending 10 Mar allows 10 Mar but not 9 Mar; an
            // open one started 3 Mar blocks 3 Mar and allows 4 Mar.
            setButtonEnabled(
                entryDateSelected!!.isEqual(latestEntryDate) && !latestVisitUnfinished || entryDateSelected!!.isAfter(
                    latestEntryDate
                )
            )
        } ?: setButtonEnabled(true)
    }

    /**
     * Either side of the pair may be null, for example while the user is still choosing the range.
     */
    override fun onDateRangeSelected(selectedDays: Pair<LocalDate?, LocalDate?>) {
        entryDateSelected = selectedDays.first
        exitDateSelected = selectedDays.second

        if (entryDateSelected == null) {
            binding.entryDate.text = getString(R.string.select_date_text)
            binding.entryDate.setTypeface(null, Typeface.BOLD)
            binding.entryDate.setTextColor(ContextCompat.getColor(this, R.color.black))

        } else {
            binding.entryDate.text = entryDateSelected!!.format(DateTimeFormatter.ofPattern(getString(R.string.date_pattern_no_ending)))
            binding.entryDate.setTypeface(null, Typeface.NORMAL)
            binding.entryDate.setTextColor(ContextCompat.getColor(this, R.color.normal_day))
        }

        if (exitDateSelected == null) {
            binding.exitDate.text = getString(R.string.select_date_text)
            binding.exitDate.setTypeface(null, Typeface.BOLD)
            binding.exitDate.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding.durationValue.text = ""
        } else {
            binding.exitDate.text = exitDateSelected!!.format(DateTimeFormatter.ofPattern(getString(R.string.date_pattern_no_ending)))
            binding.exitDate.setTypeface(null, Typeface.NORMAL)
            binding.exitDate.setTextColor(ContextCompat.getColor(this, R.color.normal_day))
            // Duration counts both ends: 3 Mar to 5 Mar gives 5 - 3 + 1 = 3 days.
            binding.durationValue.text = if (entryDateSelected == null) "" else (exitDateSelected!!.toEpochDay() - entryDateSelected!!.toEpochDay() + 1).toString()
        }

        // Enable/Disable the OK button depending on the selection and the latest visit
        setButtonEnabled(
            if (entryDateSelected == null) false else {
                // A closed range is always accepted here; only an open-ended entry is checked
                // against the latest visit, using the same rule as onDayOfMonthSelected.
                if (exitDateSelected != null) true else {
                    latestEntryDate?.let {
                        entryDateSelected!!.isEqual(latestEntryDate) && !latestVisitUnfinished || entryDateSelected!!.isAfter(
                            latestEntryDate
                        )
                    } ?: true
                }
            }
        )
    }

    override fun simpleDateSelector() = false

    /**
     * Besides toggling isEnabled, the background and text colours are swapped so a disabled button
     * looks inactive.
     */
    private fun setButtonEnabled(enabled: Boolean) {
        binding.okButton.apply {
            isEnabled = enabled
            setBackgroundColor(ContextCompat.getColor(this@VisitDataActivity, if (enabled) R.color.colorPrimary else R.color.inactive_bkg))
            setTextColor(ContextCompat.getColor(this@VisitDataActivity, if (enabled) R.color.white else R.color.inactive_txt))
        }
    }

    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The title field's window token is used, so this needs the view to be attached to a
        // window.
        imm.hideSoftInputFromWindow(binding.visitTitleEdit.windowToken, 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys are read back in onCreate; null values are stored too, so a cleared selection
        // stays cleared after recreation.
        outState.putSerializable(STATE_ENTRY_DATE, entryDateSelected)
        outState.putSerializable(STATE_EXIT_DATE, exitDateSelected)
    }
}
