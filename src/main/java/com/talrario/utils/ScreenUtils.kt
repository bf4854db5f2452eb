package com.talrario.utils

import android.content.Context

object ScreenUtils {

    /**
     * The platform's status bar dimension, or 0 when the resource is not found.
     */
    fun statusBarHeight(context: Context): Int {
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
