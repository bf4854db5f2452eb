/*
 * Draws an image and then erases either a rounded rectangle or a circle from it, leaving a
 * transparent hole. The setters store the shape and request a redraw, and onDraw clears the shape
 * with a CLEAR transfer mode.
 */
package com.talrario.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class OverlayWithHoleImageView(context: Context, attrs: AttributeSet?)
    : AppCompatImageView(context, attrs) {

    private var roundRect: RectF? = null
    private var circleCenter: Point? = null
    private var radius: Int = 0

    init {
        // A software layer gives the view its own bitmap, so CLEAR makes pixels transparent there.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun setRoundRect(rect: RectF, radius: Int) {
        roundRect = rect
        this.radius = radius
        postInvalidate()
    }

    fun setCircle(center: Point, radius: Int) {
        circleCenter = center
        this.radius = radius
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // A set rectangle wins over a circle, and both shapes share one radius, so the last setter
        // called decides it.
        if (roundRect != null) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            canvas.drawRoundRect(roundRect!!, radius.toFloat(), radius.toFloat(), paint)
        } else if (circleCenter != null) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            canvas.drawCircle(
                circleCenter!!.x.toFloat(),
                circleCenter!!.y.toFloat(), radius.toFloat(), paint
            )
        }
    }
}
