/*
 * Lets the user pick a single day on a calendar and returns it as an epoch-day long under
 * CONTROL_DATE in the activity result. The starting day is restored from saved state after
 * recreation, otherwise it is read from Prefs.controlDate. Each tapped day replaces controlDate
 * and the text field. While the activity is started, visits from VisitDataViewModel are drawn on
 * the calendar as date ranges, and the latest visit's end date is kept in latestExitDate. The
 * activity serves as the calendar's DatePickerController, supplying its date limits and selection
 * mode.
 */
package com.talrario.ui.details

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.EditText
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.talrario.R
import com.talrario.data.Prefs
import com.talrario.databinding.ActivityControlDateBinding
import com.talrario.ui.Constants
import com.talrario.ui.view.calendar.DatePickerController
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import javax.inject.Inject

@AndroidEntryPoint
class ControlDateActivity : Hilt_ControlDateActivity(),
    DatePickerController {

    companion object {
        /**
         * Key for both the saved-state bundle and the result extra. The value is always an epoch
         * day, so 1970-01-11 is stored as 10.
         */
        const val CONTROL_DATE = "control_date"

        fun newIntent(context: Context): Intent {
            return Intent(context, ControlDateActivity::class.java)
        }
    }

    @Inject
    lateinit var prefs: Prefs

    @Inject
    lateinit var viewModelFactory: VisitDataViewModel.Factory

    /**
     * Holds the chosen day. onCreate replaces it before anything reads it.
     */
    private var controlDate: LocalDate = LocalDate.now()

    /**
     * Filled from the end date of the latest visit. It stays null until a non-null visit is
     * emitted.
     */
    var latestExitDate: LocalDate? = null

    private val binding by lazy { ActivityControlDateBinding.inflate(layoutInflater) }

    private val viewModel : VisitDataViewModel by viewModels {
        VisitDataViewModel.provideFactory(viewModelFactory, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowCompat.getInsetsController(window, window.decorView).apply {
                isAppearanceLightStatusBars = true
            }
        }

        // Pads the root by the system bar insets so content clears the status and navigation bars.
        // The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(0, insets.top, 0, insets.bottom)
            windowInsets
        }

        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setTitle(null)

        // A recreated activity keeps the user's pick, while a fresh launch starts from the stored
        // preference.
        controlDate = savedInstanceState?.let {
            LocalDate.ofEpochDay(it.getLong(CONTROL_DATE))
        } ?: prefs.controlDate

        lifecycleScope.launch {
            // Both collectors run only while the activity is at least STARTED and restart each
            // time it returns to that state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {

                launch {
                    viewModel.visits.collect { visits ->
                        val dateRanges: ArrayList<Pair<LocalDate, LocalDate?>> = arrayListOf()
                        // Each visit becomes a start/end pair, and the end may be null for an open
                        // visit.
                        visits.forEach {
                            dateRanges.add(Pair(it.startDate, it.endDate))
                            binding.calendar.addVisits(dateRanges)
                        }
                    }
                }

                launch {
                    viewModel.latestVisit.collect { visit ->
                        visit?.run {
                            latestExitDate = this.endDate
                        }

                        // Runs on every emission, including a null visit.
                        binding.calendar.scrollToOffset()
                    }
                }
            }
        }

        binding.selectedDate.setText(
            controlDate.format(DateTimeFormatter.ofPattern(getString(R.string.date_pattern_no_ending)))
        )

        // From here the calendar asks this activity for its limits and selection mode.
        binding.calendar.controller = this

        binding.calendar.setSelectedDays(Pair(controlDate, null))


        binding.okButton.setOnClickListener {
            val intent = Intent()
            // The caller rebuilds the day with LocalDate.ofEpochDay.
            intent.putExtra(CONTROL_DATE, controlDate.toEpochDay())

            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The same animation pair is used when the screen appears and when it leaves.
        overridePendingTransition(R.anim.calendar_slide_in, R.anim.calendar_slide_out)
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(R.anim.calendar_slide_in, R.anim.calendar_slide_out)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // Clears focus from an EditText when the user touches outside of it
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the initial press is checked. The event is still dispatched afterwards, so the
        // touched view receives it as usual.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            currentFocus?.let {
                if (it is EditText) {
                    val outRect = Rect()
                    it.getGlobalVisibleRect(outRect)
                    if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                        it.clearFocus()
                    }
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * Days before today fall below the calendar's minimum.
     */
    override fun getMinDate() = LocalDate.now()

    /**
     * The upper bound counts from the stored preference, not from the current pick. If the limit
     * were 30 and the stored day were D, the last allowed day would be D + 30.
     */
    override fun getMaxDate() =
        prefs.controlDate.plusDays(Constants.FUTURE_DATES_MAX_SCROLL_DAYS)


    /**
     * Reports single-day selection to the calendar.
     */
    override fun simpleDateSelector() = true

    override fun onDayOfMonthSelected(day: LocalDate) {
        controlDate = day

        binding.selectedDate.setText(
            controlDate.format(DateTimeFormatter.ofPattern(getString(R.string.date_pattern_no_ending)))
        )

        // A new pick makes the OK button usable.
        setButtonEnabled(true)
    }

    private fun setButtonEnabled(enabled: Boolean) {
        binding.okButton.isEnabled = enabled

        // Background and text colours are switched together with the enabled flag, so the button's
        // look matches its state.
        binding.okButton.setBackgroundColor(ContextCompat.getColor(this, if(enabled) R.color.colorPrimary else R.color.inactive_bkg))
        binding.okButton.setTextColor(ContextCompat.getColor(this, if(enabled) R.color.white else R.color.inactive_txt))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored as an epoch day so that onCreate can rebuild the same LocalDate.
        outState.putLong(CONTROL_DATE, controlDate.toEpochDay())
    }

    /**
     * Left empty because this screen works with single days only.
     */
    override fun onDateRangeSelected(selectedDays: Pair<LocalDate?, LocalDate?>) {}

}
