/*
 * Shows one visit as a row with an entry stamp, an exit stamp, a day count and an optional title,
 * all filled by setVisit from a Visit and the control date in the injected prefs. When a visit
 * starts before the calculation period and ends inside it, the count is cut to the part inside the
 * period, and the full count is shown struck through beside it. createAnimations builds, but does
 * not start, a flip that swaps the entry stamp's date text. The grayscale extension dims an
 * ImageView or restores it.
 */
package com.talrario.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talrario.R
import com.talrario.data.Prefs
import com.talrario.data.entity.Visit
import com.talrario.databinding.VisitRowBinding
import com.talrario.ui.Constants
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

@AndroidEntryPoint
class VisitRowView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Hilt_VisitRowView(context, attrs, defStyleAttr) {
    /**
     * Supplied by Hilt. setVisit reads controlDate from it, so setVisit relies on the injection
     * having happened.
     */
    @Inject
    lateinit var prefs: Prefs

    private val mAccelerateInterpolator = AccelerateInterpolator()
    private val mDecelerateInterpolator = DecelerateInterpolator()

    /**
     * Inflated with this view as parent and attached at construction, so the stamp and title
     * fields below are ready once the constructor finishes.
     */
    val binding = VisitRowBinding.inflate(LayoutInflater.from(context), this, true)
    val entryStampView: EntryStampView = binding.entryStamp
    val exitStampView: ExitStampView = binding.exitStamp
    val visitTitle: TextView = binding.visitTitle

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setVisit(visit: Visit, visitBeyondCalculationPeriod: Boolean = false) {
        with(binding) {
            entryStamp.update(
                    visit.startDate.format(DateTimeFormatter.ofPattern(resources.getString(R.string.date_pattern_no_ending))),
                    visit.entryStampType,
                    visit.isFutureStart,
                    visitBeyondCalculationPeriod
            )
            // A null endDate means the visit is open. The exit stamp then shows the unfinished
            // text, takes its future flag from the start date, and leaves its stamp type at
            // update's default.
            visit.endDate?.run {
                exitStamp.update(
                        this.format(DateTimeFormatter.ofPattern(resources.getString(R.string.date_pattern_no_ending))),
                        visit.exitStampType,
                        visit.isFutureEnd,
                        visitBeyondCalculationPeriod
                )
            } ?: exitStamp.update(
                    resources.getString(R.string.unfinished_date),
                    isFuture = visit.isFutureStart,
                    isBeyondCalculationPeriod = visitBeyondCalculationPeriod
            )
            var duration = visit.duration
            // A duration of -1 is counted inclusively up to the control date, so a visit starting
            // 9 days before it gives 10.
            if (duration.toInt() == -1) {
                duration = visit.startDate.until(prefs.controlDate, ChronoUnit.DAYS) + 1
            }
            // Only visits that begin before the period start and end on or after it are trimmed to
            // their days inside the period. For example, a visit ending 4 days after
            // periodBeginning shows 5, with its full count struck through.
            val periodBeginning = prefs.controlDate.minus(Constants.CALCULATION_PERIOD_LENGTH.toLong(), ChronoUnit.DAYS)
            if (visit.startDate.isBefore(periodBeginning) && visit.endDate != null && (visit.endDate.isEqual(periodBeginning) || visit.endDate.isAfter(periodBeginning))) {
                actualDuration.text = duration.toString()
                actualDuration.paintFlags = actualDuration.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                actualDuration.visibility = View.VISIBLE
                duration = periodBeginning.until(visit.endDate, ChronoUnit.DAYS) + 1
            } else {
                actualDuration.visibility = View.GONE
            }
            // The plural form is chosen from the Int value, while the Long itself fills the format
            // argument.
            visitDuration.text = resources.getQuantityString(R.plurals.day_string, duration.toInt(), duration)
            // Any future endpoint dims the count to 60 percent. Otherwise alpha is reset to full,
            // so dimming from an earlier visit does not remain.
            if (visit.isFutureStart || visit.isFutureEnd) visitDuration.alpha = 0.6f
            else visitDuration.alpha = 1f
            if (!visit.title.isNullOrEmpty()) {
                visitTitle.text = visit.title
                visitTitle.visibility = View.VISIBLE
            } else {
                visitTitle.visibility = View.GONE
            }
        }
    }

    /**
     * Edit and delete callbacks. setListener holds one listener and replaces any earlier one.
     */
    interface Listener {
        fun onEdit()
        fun onDelete()
    }

    /**
     * The old date is set as the collapse starts and the new one once scaleX reaches 0, which
     * hides the swap. The second animator then expands the text back, for 600 ms in total. The
     * caller must start the returned set.
     */
    fun createAnimations(oldEntryDate: LocalDate, newEntryDate: LocalDate): AnimatorSet {
        val entryDate = binding.entryStamp.entryDate
        // change date animations
        val flipOutAnimator = ObjectAnimator.ofFloat(entryDate, "scaleX", 0f)
        flipOutAnimator.duration = 300
        flipOutAnimator.interpolator = mAccelerateInterpolator
        flipOutAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                entryDate.text = oldEntryDate.format(DateTimeFormatter.ofPattern(resources.getString(R.string.date_pattern_no_ending)))
            }

            override fun onAnimationEnd(animation: Animator) {
                entryDate.text = newEntryDate.format(DateTimeFormatter.ofPattern(resources.getString(R.string.date_pattern_no_ending)))
            }
        })
        val flipInAnimator = ObjectAnimator.ofFloat(entryDate, "scaleX", 1f)
        flipInAnimator.duration = 300
        flipInAnimator.interpolator = mDecelerateInterpolator
        val changeDateSet = AnimatorSet()
        changeDateSet.playSequentially(flipOutAnimator, flipInAnimator)

        // The outer set holds the sequence as its only child.
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(changeDateSet)
        return animatorSet
    }
}

/**
 * Saturation 0 removes color, and alpha 128 draws the image at about half opacity. Passing false
 * clears the filter and restores full alpha.
 */
internal fun ImageView.grayscale(apply: Boolean) {
    if (apply) {
        val matrix = ColorMatrix()
        matrix.setSaturation(0f) //0 means grayscale
        val cf = ColorMatrixColorFilter(matrix)
        this.colorFilter = cf
        this.imageAlpha = 128
    } else { //remove the grayscale
        this.colorFilter = null
        this.imageAlpha = 255
    }

}
