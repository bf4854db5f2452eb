/*
 * Context extensions for finding the hosting Activity, getting an inflater, and reading colors
 * from resources or from the current theme.
 */
@file:JvmName("ContextUtils")

package com.talrario.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Follows the baseContext chain through wrappers and returns null once it reaches a context that
 * is neither an Activity nor a wrapper.
 */
tailrec fun Context.getActivity(): Activity? {
    return when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.getActivity()
        else -> null
    }
}

val Context.layoutInflater get() = LayoutInflater.from(this)!!

fun Context.getColorCompat(@ColorRes id: Int) = ContextCompat.getColor(this, id)

fun Context.getAttrColor(@AttrRes id: Int): Int {
    val typedValue = TypedValue()
    // With resolveRefs true, references are followed to the final value, whose data is returned as
    // the color.
    theme.resolveAttribute(id, typedValue, true)

    return typedValue.data
}
