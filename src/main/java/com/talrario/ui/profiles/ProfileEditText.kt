/*
 * A text field that keeps a reference to its paired action button; ProfilesAdapter sets this link.
 */
package com.talrario.ui.profiles

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class ProfileEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatEditText(context, attrs, defStyleAttr) {
    var actionButton: ProfileActionButton? = null
}
