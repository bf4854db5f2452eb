/*
 * Draws a list-divider line under each visible visit row, except the list's last item and any row
 * still running a view animation.
 */
package com.talrario.ui.start.stamps

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

class VisitItemDecorator(context: Context?): DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
    val divider: Drawable

    /**
     * Reads the theme's listDivider drawable. A null context, or a theme without that attribute,
     * makes the !! throw, so a themed context is required.
     */
    init {
        val attrs = context?.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        divider = attrs?.getDrawable(0)!!
        attrs.recycle()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        (0 until childCount).forEach {
            val child = parent.getChildAt(it)
            // The last row of the list gets no divider; a row merely at the bottom of the screen does.
            if (parent.getChildAdapterPosition(child) == state.itemCount - 1) return@forEach
            val params = child.layoutParams as RecyclerView.LayoutParams
            val animation = child.animation
            // A row mid-animation gets no line, because the line would sit at the row's laid-out
            // bounds while the animation moves the row.
            if (animation != null && !animation.hasEnded()) return@forEach
            // The line starts just below the row's bottom margin and is as tall as the drawable's
            // intrinsic height. It spans the list's width inside its left and right padding.
            val top = child.bottom + params.bottomMargin
            val bottom = top + divider.intrinsicHeight
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, bottom)
            divider.draw(c)
        }
    }
}
