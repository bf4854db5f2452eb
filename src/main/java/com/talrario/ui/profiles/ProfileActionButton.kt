/*
 * An image button that can hold a reference to the text field it acts on; ProfilesAdapter pairs
 * the two.
 */
package com.talrario.ui.profiles

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageButton

class ProfileActionButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageButton(context, attrs, defStyleAttr) {
    var editText: EditText? = null
}
