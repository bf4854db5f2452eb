package com.talrario.utils.extensions

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

/**
 * Adds [padding] to the current right padding, keeping the other paddings.
 */
fun View.setPaddingEnd(padding: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight + padding, paddingBottom)
}

fun TextView.setTextIfChanged(text: String?) {
    // A null text never equals the string, so it is always applied.
    if (this.text.toString() != text) {
        this.text = text
    }
}

fun CheckBox.setStatusIfChanged(checked: Boolean) {
    if (isChecked != checked) {
        isChecked = checked
    }
}
