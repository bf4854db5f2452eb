package com.talrario.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.talrario.R
import com.talrario.data.entity.StampType
import com.talrario.databinding.ExitStampBinding

class ExitStampView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = ExitStampBinding.inflate(LayoutInflater.from(context), this, true)
    val exitDate = binding.exitDate
    var date = ""

    /**
     * Without a date argument, the stored date is shown again, so only the stamp state is
     * refreshed.
     */
    fun update(date: String = this.date, stampType: StampType? = null, isFuture: Boolean, isBeyondCalculationPeriod: Boolean) = binding.run {
        // il colore del testo della data deve sempre essere quello normale tranne se si tratta di un timbro futuro
        exitDate.text = date
        // The unfinished-date text means there is no exit yet, so the flag is hidden. The check
        // uses the resource string, so it works in any language.
        stampFlag.visibility = if (date == resources.getString(R.string.unfinished_date)) {
            INVISIBLE
        } else {
            VISIBLE
        }
        // AUTO shows the auto-stamp indicator at full opacity, also on a view reused after a
        // future stamp.
        if(stampType == StampType.AUTO) {
            exitDate.alpha = 1f
            stampFlag.alpha = 1f
            stampIndicator.alpha = 1f
            stampIndicator.setImageResource(R.drawable.ic_autostamp_black_24dp)
            stampIndicator.visibility=VISIBLE
        } else {
            // Future stamps are dimmed to 60% on the date, the flag and the indicator.
            if(isFuture) {
                exitDate.alpha = .6f
                stampFlag.alpha = .6f
                stampIndicator.setImageResource(R.drawable.ic_future_24dp)
                stampIndicator.alpha = 0.6f
                stampIndicator.visibility=VISIBLE
            } else {
                // Alpha and icon are reset so that a reused view does not keep the dimmed future
                // look.
                exitDate.alpha = 1f
                stampFlag.alpha = 1f
                stampIndicator.visibility=INVISIBLE
                stampIndicator.alpha = 1f
                stampIndicator.setImageResource(R.drawable.ic_autostamp_black_24dp)
            }
        }
        // il colore del timbro dipende dal fatto che sia oltre il controleDate e quindi non rilevante
        stampFlag.grayscale(isBeyondCalculationPeriod)
    }
}
