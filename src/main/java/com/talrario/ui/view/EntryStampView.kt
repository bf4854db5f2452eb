/*
 * Shows one entry stamp: the date text plus a flag and an indicator icon whose opacity and image
 * depend on the stamp type and on whether the stamp is in the future. Each update call sets every
 * alpha and the indicator image in every branch, so nothing from an earlier call carries over.
 */
package com.talrario.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.talrario.R
import com.talrario.data.entity.StampType
import com.talrario.databinding.EntryStampBinding

class EntryStampView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = EntryStampBinding.inflate(LayoutInflater.from(context), this, true)
    val entryDate = binding.entryDate
    var date = ""

    /**
     * AUTO takes precedence over isFuture: an automatic future stamp is drawn at full opacity with
     * the auto icon. The flag is grayed whenever isBeyondCalculationPeriod is true, whatever the
     * type.
     */
    fun update(date: String = this.date, stampType: StampType? = null, isFuture: Boolean, isBeyondCalculationPeriod: Boolean) = binding.run {
        entryDate.text = date

        // il colore del testo deve sempre essere quello normale tranne se si tratta di un timbro futuro
        if(stampType == StampType.AUTO) {
            entryDate.alpha = 1f
            stampFlag.alpha = 1f
            stampIndicator.alpha = 1f
            stampIndicator.setImageResource(R.drawable.ic_autostamp_black_24dp)
            stampIndicator.visibility=VISIBLE
        } else {
            if(isFuture) {
                entryDate.alpha = .6f
                stampFlag.alpha = .6f
                stampIndicator.setImageResource(R.drawable.ic_future_24dp)
                stampIndicator.alpha = 0.6f
                stampIndicator.visibility=VISIBLE
            } else {
                entryDate.alpha = 1f
                stampFlag.alpha = 1f
                // INVISIBLE keeps the icon's space so the row layout doesn't shift.
                stampIndicator.visibility=INVISIBLE
                stampIndicator.alpha = 1f
                stampIndicator.setImageResource(R.drawable.ic_autostamp_black_24dp)
            }
        }
        // il colore del timbro dipende dal fatto che sia oltre il controleDate e quindi non rilevante
        stampFlag.grayscale(isBeyondCalculationPeriod)
    }
}
