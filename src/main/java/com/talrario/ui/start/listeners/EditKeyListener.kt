package com.talrario.ui.start.listeners

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Enter (or the keyboard's Done, sent as Enter) ends the edit: the keyboard is hidden and the
 * field loses focus, so its focus listener sees the edit finished. Other keys pass through.
 */
class EditKeyListener : View.OnKeyListener {

    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_NUMPAD_ENTER) return false
        // The edit ends on key up; key down is consumed too so no newline is typed.
        if (event.action == KeyEvent.ACTION_UP) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            view.clearFocus()
        }
        return true
    }
}
