/*
 * Draws a horizontal bar split into three bands (days left, then additional days, then spent
 * days), each as wide as its share of daysMax, with a round cap at each end. The counts and colors
 * are read from XML attributes in init, and the colors are copied into three Paint objects there.
 * onDraw reads the counts on every pass but takes colors only from the paints, so assigning a
 * color property after construction does not change what is drawn. The three counts survive
 * recreation through SavedState.
 */
package com.talrario.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.talrario.R

class RemainingDaysIndicator @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Fallbacks for both the property initializers and any attribute missing from XML: a full bar
     * of 100 out of 100 days, no additional days, and white for every band.
     */
    object DEFAULTS {
        val DAYS_MAX = 100
        val DAYS_LEFT = 100
        val DAYS_ADDITIONAL = 0
        val COLOR = Color.parseColor("#ffffff")
        val EDGE_SIZE_DP = 10f
    }

    var daysMax: Int = DEFAULTS.DAYS_MAX
    var daysLeft: Int = DEFAULTS.DAYS_LEFT
    var daysAdditional: Int = DEFAULTS.DAYS_ADDITIONAL

    var daysSpentColor: Int = DEFAULTS.COLOR
    var daysLeftColor: Int = DEFAULTS.COLOR
    var daysAdditionalColor: Int = DEFAULTS.COLOR

    /**
     * Cap radius in pixels, converted from DEFAULTS.EDGE_SIZE_DP with the display density, so at
     * density 2 it is 20px. It is also the left inset where the first band starts.
     */
    private val edge: Float = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, DEFAULTS.EDGE_SIZE_DP, resources.displayMetrics
    )

    private lateinit var spentPaint: Paint
    private lateinit var leftPaint: Paint
    private lateinit var additionalPaint: Paint

    /**
     * Attributes override the defaults only when the view is inflated from XML. The paints are
     * built after that so that they pick up the loaded colors.
     */
    init {
        // Load attributes
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.RemainingDaysIndicator)
            daysMax = array.getInteger(
                    R.styleable.RemainingDaysIndicator_daysMax,
                    DEFAULTS.DAYS_MAX
            )
            daysLeft = array.getInteger(
                    R.styleable.RemainingDaysIndicator_daysLeft,
                    DEFAULTS.DAYS_LEFT
            )
            daysAdditional = array.getInteger(
                    R.styleable.RemainingDaysIndicator_daysAdditional,
                    DEFAULTS.DAYS_ADDITIONAL
            )

            daysSpentColor = array.getColor(
                    R.styleable.RemainingDaysIndicator_colorSpent,
                    DEFAULTS.COLOR
            )
            daysLeftColor = array.getColor(
                    R.styleable.RemainingDaysIndicator_colorLeft,
                    DEFAULTS.COLOR
            )
            daysAdditionalColor = array.getColor(
                    R.styleable.RemainingDaysIndicator_colorAdditional,
                    DEFAULTS.COLOR
            )
            // The TypedArray must be recycled after its last read.
            array.recycle()
        }

        spentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = daysSpentColor
        }
        leftPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = daysLeftColor
        }
        additionalPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = daysAdditionalColor
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = canvas.width
        val height = canvas.height

        // The band area leaves out two cap radii. For example, with edge 10, width 220, daysMax
        // 100, daysLeft 40 and daysAdditional 10, maxWidth is 200, leftEstimate is 80 and
        // additionalEstimate is 100, so the bands run 10 to 80, 80 to 100 and 100 to 200.
        val maxWidth = width - 2 * edge
        val maxHeight = height
        // When daysLeft is 0, leftEstimate becomes edge, so the left band is empty. The extra edge
        // in additionalEstimate is added only when leftEstimate is not positive.
        val leftEstimate = maxWidth * daysLeft / daysMax + if (daysLeft == 0) edge else 0f
        val additionalEstimate =
                leftEstimate + maxWidth * daysAdditional / daysMax + if (leftEstimate > 0) 0f else edge
        // Leftmost edge
        if (daysLeft > 0) {
            canvas.drawCircle(edge, height / 2f, edge, leftPaint)
            // The right cap takes the color of the band that reaches the right end: additional
            // when left plus additional days exactly fill daysMax, left when left days alone fill
            // it, and spent otherwise.
            if (daysAdditional > 0 && daysLeft + daysAdditional == daysMax) {
                canvas.drawCircle(maxWidth, height / 2f, edge, additionalPaint)
            } else if (daysLeft == daysMax) {
                canvas.drawCircle(maxWidth, height / 2f, edge, leftPaint)
            } else {
                canvas.drawCircle(maxWidth, height / 2f, edge, spentPaint)
            }
        } else {
            // With no days left, both caps use the spent color.
            canvas.drawCircle(edge, height / 2f, edge, spentPaint)
            canvas.drawCircle(maxWidth, height / 2f, edge, spentPaint)
        }

        // Left section
        canvas.drawRect(RectF(edge, 0f, leftEstimate, maxHeight.toFloat()), leftPaint)

        // Additional section
        canvas.drawRect(
                RectF(
                        leftEstimate,
                        0f,
                        additionalEstimate,
                        maxHeight.toFloat()
                ), additionalPaint
        )

        // Spent section
        canvas.drawRect(
                RectF(
                        additionalEstimate,
                        0f,
                        maxWidth,
                        maxHeight.toFloat()
                ),
                spentPaint
        )
    }

    /**
     * Only the three day counts are stored. Colors come back from XML attributes when the view is
     * recreated.
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()

        return SavedState(superState).apply {
            daysMax = this@RemainingDaysIndicator.daysMax
            daysLeft = this@RemainingDaysIndicator.daysLeft
            daysAdditional = this@RemainingDaysIndicator.daysAdditional
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)
        daysMax = state.daysMax
        daysLeft = state.daysLeft
        daysAdditional = state.daysAdditional
    }

    class SavedState : BaseSavedState {
        var daysMax = 0
        var daysLeft = 0
        var daysAdditional = 0

        constructor(superState: Parcelable?) : super(superState)
        /**
         * Reads the counts in the same order that writeToParcel writes them. Changing one order
         * without the other swaps the fields.
         */
        private constructor(parcel: Parcel) : super(parcel) {
            daysMax = parcel.readInt()
            daysLeft = parcel.readInt()
            daysAdditional = parcel.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(daysMax)
            out.writeInt(daysLeft)
            out.writeInt(daysAdditional)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android finds this creator through the static CREATOR field and uses it to rebuild
         * SavedState from a parcel.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        val STATE_DAYS_MAX = "state_days_max"
        val STATE_DAYS_LEFT = "state_days_left"
        val STATE_DAYS_ADDITIONAL = "state_days_additional"
    }

}
