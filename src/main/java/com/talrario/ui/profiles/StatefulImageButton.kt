package com.talrario.ui.profiles

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/**
 * Image button with an on/off state of its own. While active its drawable state holds
 * state_active, so a selector drawable can show it.
 */
class StatefulImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageButton(context, attrs, defStyleAttr) {
    var isActive: Boolean = false
        set(value) {
            field = value
            refreshDrawableState()
        }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isActive) mergeDrawableStates(drawableState, intArrayOf(android.R.attr.state_active))
        return drawableState
    }
}
