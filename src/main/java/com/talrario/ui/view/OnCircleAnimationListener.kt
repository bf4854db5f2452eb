/*
 * Callback through which an animation reports its current value as text.
 */
package com.talrario.ui.view

interface OnCircleAnimationListener {
    fun onCircleAnimation(currentAnimationValue: String)
}
