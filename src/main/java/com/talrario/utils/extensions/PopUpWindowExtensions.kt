package com.talrario.utils.extensions

import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.widget.ListPopupWindow

fun PopupWindow.showAsDropDownCompat(
    anchorView: View,
    gravity: Int = Gravity.NO_GRAVITY,
    x: Int = 0,
    y: Int = 0
) {
    showAsDropDown(anchorView, x, y, gravity)
}

fun PopupWindow.showAtLocationCompat(
    anchorView: View,
    gravity: Int = Gravity.NO_GRAVITY,
    x: Int = 0,
    y: Int = 0
) {
    showAtLocation(anchorView, gravity, x, y)
}

// Reads the private popup window held by the ListPopupWindow via reflection
val ListPopupWindow.popUpWindow: PopupWindow?
    get() = try {
        // Depends on the private field name "mPopup". Any lookup or cast failure yields null
        // instead of throwing.
        this.javaClass.getDeclaredField("mPopup").apply {
            isAccessible = true
        }.get(this) as PopupWindow
    } catch (e: Exception) {
        null
    }

/**
 * Show the window covering the anchor view.
 */
fun ListPopupWindow.showAsOverlay() {
    // Without an anchor there is no height to offset by, so it shows normally.
    val anchorView = anchorView ?: return show()
    // Make it overlay the anchor
    verticalOffset = -anchorView.height
    show()
    // After show, if the popup was placed above the anchor, flip the offset and show again
    if (popUpWindow?.isAboveAnchor == true) {
        // The negative offset only covers the anchor when the popup opens below it. Above the
        // anchor it must move down instead, and the second show() applies the new offset.
        verticalOffset = anchorView.height
        show()
    }
}
