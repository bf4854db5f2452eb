package com.talrario.ui.view

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.widget.ImageView

/**
 * Dims the image as well as removing colour, so it reads as disabled; false restores full colour
 * and opacity.
 */
internal fun ImageView.grayscale(apply: Boolean) {
    if (apply) {
        val matrix = ColorMatrix()
        matrix.setSaturation(0f) //0 means grayscale
        val cf = ColorMatrixColorFilter(matrix)
        this.colorFilter = cf
        this.imageAlpha = 128
    } else { //remove the grayscale
        this.colorFilter = null
        this.imageAlpha = 255
    }

}
