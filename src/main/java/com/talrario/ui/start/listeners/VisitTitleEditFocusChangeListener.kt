/*
 * Hides the keyboard through VisitDataActivity whenever the watched view loses focus; gaining
 * focus does nothing.
 */
package com.talrario.ui.start.listeners

import android.view.View

import com.talrario.ui.details.VisitDataActivity

class VisitTitleEditFocusChangeListener(activity: VisitDataActivity) : View.OnFocusChangeListener {

    private var mActivity: VisitDataActivity = activity

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            mActivity.hideKeyboard()
        }
    }
}
