/*
 * Builds a popup tooltip for one recharge event. It shows the planned and real recharge dates with
 * the balance as a pluralized day count, plus a condition line that names the planned date. All
 * setup happens in init, so callers only need to position and show the window.
 */
package com.talrario.ui.start

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager
import android.widget.PopupWindow
import com.talrario.R
import com.talrario.databinding.PopupRechargeEventTooltipBinding
import com.talrario.utils.layoutInflater

class RechargeEventTooltip(
    val context: Context, plannedRechargeDate: String, realRechargeDate: String,
    currentBalance: Long
) : PopupWindow(context) {
    private val binding: PopupRechargeEventTooltipBinding =
        PopupRechargeEventTooltipBinding.inflate(context.layoutInflater)

    init {
        // A non-null background drawable is what lets outside touches close the popup together
        // with isOutsideTouchable.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isFocusable = true
        contentView = binding.root
        height = WindowManager.LayoutParams.WRAP_CONTENT
        width = WindowManager.LayoutParams.WRAP_CONTENT

        // Tapping the tooltip body also closes it.
        binding.root.setOnClickListener { dismiss() }
        // The third format argument is the balance rendered through the day_string plurals.
        binding.tooltipRechargeDate.text = context.getString(
            R.string.planner_tooltip_recharge_date, plannedRechargeDate,
            realRechargeDate,
            context.resources.getQuantityString(
                R.plurals.day_string,
                currentBalance.toInt(),
                currentBalance
            )
        )
        binding.tooltipRechargeCondition.text =
            context.getString(R.string.planner_tooltip_recharge_condition, plannedRechargeDate)
    }
}
