package com.talrario.ui

import android.content.res.Resources

/**
 * Converts dp to pixels with the screen's density, rounding to the nearest pixel; e.g. 16 gives 32
 * at density 2.0.
 */
fun Int.dpToPx(): Int = Math.round(this * Resources.getSystem().displayMetrics.density)
