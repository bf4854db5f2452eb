/*
 * Shows a day count on a horseshoe gauge with its plural label and an optional explanation, plus a
 * control date read from injected preferences. update sets the gauge and texts at once, and the
 * gauge then reports animated values back through onCircleAnimation, which rewrites the number and
 * label. animateControlDate formats the stored date, sets its icon and underline from preferences,
 * and can pulse it.
 */
package com.talrario.ui.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.talrario.R
import com.talrario.data.Prefs
import com.talrario.databinding.DashboardBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

@AndroidEntryPoint
class DashboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_DashboardView(context, attrs, defStyleAttr), OnCircleAnimationListener {

    private val binding = DashboardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Hilt fills this in through the generated base class; as with any lateinit property, reading
     * it before injection throws.
     */
    @Inject
    lateinit var prefs: Prefs

    val controlDate = binding.controlDate

    init {
        // Registers this view so the gauge's animation callbacks reach onCircleAnimation.
        binding.horseshoe.setOnCircleAnimationListener(this)
    }

    fun update(authorizedDays: Long, explanationMessage: String) {
        // A negative count means unknown: the gauge is hidden but keeps its space and the number
        // shows ??, while the days label and the explanation's visibility stay as they were.
        if(authorizedDays>=0) {
            binding.horseshoe.currentValue = authorizedDays.toInt()
            binding.horseshoe.invalidValue = 0
            // Fixed 0 to 90 range, set before setEndAngle and showAnimation use it.
            binding.horseshoe.endValue = 90
            binding.horseshoe.setEndAngle()
            binding.horseshoe.showAnimation()
            binding.authorizedDays.text = authorizedDays.toString()
            val quantity = authorizedDays.toInt()
            val quantityString = resources.getQuantityString(R.plurals.day_string,
                quantity,authorizedDays)
            // Takes the second space-separated word of the localized plural string as the label,
            // so every plural form must have at least two words, or words[1] throws.
            val words = quantityString.split(" ")
            binding.daysLabel.text = words[1]
            binding.explanationLabel.text = explanationMessage
            binding.horseshoe.visibility = VISIBLE
            // An empty message removes the label from the layout instead of leaving a blank gap.
            if(explanationMessage != "") {
                binding.explanationLabel.visibility = VISIBLE
            } else {
                binding.explanationLabel.visibility = GONE
            }
        } else {
            binding.horseshoe.visibility = INVISIBLE
            binding.authorizedDays.text = "??"
            binding.explanationLabel.text = explanationMessage
        }
    }
    override fun onCircleAnimation(currentAnimationValue: String) {
        binding.authorizedDays.text = currentAnimationValue
        // The value must parse as an integer; toInt throws NumberFormatException otherwise.
        val quantity = currentAnimationValue.toInt()
        val quantityString = resources.getQuantityString(R.plurals.day_string,quantity,quantity)
        val words = quantityString.split(" ")
        binding.daysLabel.text = words[1].uppercase()
    }
    fun animateControlDate(animate: Boolean = true) {
        // The icon shows only when the date is strictly after today; a date equal to today hides
        // it.
        if(prefs.controlDate.isAfter(LocalDate.now())) {
            binding.controlDateImage.visibility = VISIBLE
        } else {
            binding.controlDateImage.visibility = GONE
        }
        val date = prefs.controlDate.format(DateTimeFormatter.ofPattern(resources.getString(R.string.date_pattern_no_ending)))
        if(prefs.futureTripsSwitch) {
            // aggiungere la sottolineatura
            val spannable = SpannableString(date)
            spannable.setSpan(UnderlineSpan(), 0, date.length, 0)
            binding.controlDateText.text = spannable
        } else {
            binding.controlDateText.text = date
        }
        if(animate) {
            val animatorSet = AnimatorSet()
            // Scales to 1.2 over 500 ms, then back to 1 over 500 ms, so one pulse takes a second.
            val scaleUp = ObjectAnimator.ofPropertyValuesHolder(binding.controlDate,
                PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                PropertyValuesHolder.ofFloat("scaleY", 1.2f))
            scaleUp.duration = 500

            val scaleDown = ObjectAnimator.ofPropertyValuesHolder(binding.controlDate,
                PropertyValuesHolder.ofFloat("scaleX", 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f))
            scaleDown.duration = 500

            animatorSet.playSequentially(scaleUp, scaleDown)
            animatorSet.start()
        }
    }
}
