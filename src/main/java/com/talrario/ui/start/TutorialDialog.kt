/*
 * Shows a full-screen tutorial overlay that highlights a rounded rectangle or a circle, places a
 * message and button beside it, and notifies an optional listener when the button is pressed. One
 * of two newInstance factories stores the shape in arguments. onCreateView reads them back,
 * checking the rectangle first, and on first creation shifts the shape up by the status bar
 * height. onStart stretches the window, and onResume draws the highlight and then, in a posted
 * message, places the hint above or below it. Every saved state marks the dialog to dismiss itself
 * on recreation.
 */
package com.talrario.ui.start

import android.app.Dialog
import android.graphics.Point
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.talrario.R
import com.talrario.databinding.TutorialDialogBinding

class TutorialDialog : DialogFragment() {
    private lateinit var binding: TutorialDialogBinding
    /**
     * String resource ids for the message and button; they stay -1 until onCreateView reads the
     * arguments.
     */
    private var tutorialText: Int = -1
    private var buttonText: Int = -1
    /**
     * At most one of the rectangle and circle center is set, and onCreateView checks the rectangle
     * first.
     */
    private var highlightRectangle: RectF? = null
    private var highlightCircleCenter: Point? = null
    /**
     * Holds the circle radius, or the rectangle's edge radius that is passed to setRoundRect.
     */
    private var radius: Int = 0
    /**
     * The listener is not kept in arguments, so after recreation it stays null until set again.
     */
    private var dialogCloseHandler: TutorialDialogCloseListener? = null

    fun setTutorialDialogCloseListener(listener: TutorialDialogCloseListener?) {
        this.dialogCloseHandler = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.TutorialDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TutorialDialogBinding.inflate(inflater, container, false)

        val args = requireArguments()
        tutorialText = args.getInt(ARGS_TUTORIAL_TEXT)
        buttonText = args.getInt(ARGS_BUTTON_TEXT)
        // The typed getParcelable overload exists only from API 33, so older versions use the
        // untyped call.
        highlightRectangle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable(ARGS_RECTANGLE, RectF::class.java)
        } else args.getParcelable(ARGS_RECTANGLE)
        // Circle arguments are read only when no rectangle was given, and both shapes share the
        // radius field.
        if (highlightRectangle == null) {
            highlightCircleCenter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(ARGS_CIRCLE_CENTER, Point::class.java)
            } else args.getParcelable(ARGS_CIRCLE_CENTER)

            radius = args.getInt(ARGS_CIRCLE_RADIUS)
        } else radius = args.getInt(ARGS_RECTANGLE_EDGE)

        // A restored dialog dismisses itself, because every saved state carries STATE_DISMISS set
        // to true; the coordinate shift runs only on first creation.
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean(STATE_DISMISS)) dismiss()
        } else {
            // Highlight coordinates are given in screen space; shift them into the dialog's space
            if (highlightRectangle == null) highlightCircleCenter!!.run {
                // Example: a center at y=500 with a 63 px status bar becomes y=437.
                y -= getStatusBarHeight()
            } else highlightRectangle!!.run {
                top -= getStatusBarHeight()
                bottom -= getStatusBarHeight()
            }
        }

        binding.tutorialMessage.text = getString(tutorialText)
        binding.btnGotIt.text = getString(buttonText)

        // Only this button notifies the listener, and it does so before dismissing.
        binding.btnGotIt.setOnClickListener {
            dialogCloseHandler?.handleDialogClose();
            dismiss()
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = getDialog()
        if (dialog != null) {
            // The window is full screen so the overlay and highlight coordinates span the whole
            // display.
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // This local copy is what the posted lambdas capture.
        val binding = binding
        highlightRectangle?.let { rect ->
            binding.focusArea.setRoundRect(rect, radius)

            // Posting defers setHint to a later main-thread message, after layout has had a chance
            // to run, because setHint reads the views' measured heights.
            Handler(Looper.getMainLooper()).post {
                setHint(rect.top.toInt(), rect.bottom.toInt(), binding.tutorialMessage, binding.btnGotIt)
            }
        }
        highlightCircleCenter?.let { center ->
            binding.focusArea.setCircle(center, radius)

            Handler(Looper.getMainLooper()).post {
                // The circle spans center.y ± radius; for example, center 400 with radius 60 gives
                // 340 to 460.
                setHint(
                    center.y - radius, center.y + radius, binding.tutorialMessage,
                    binding.btnGotIt
                )
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // This is always true, so any recreation from saved state dismisses the dialog.
        outState.putBoolean(STATE_DISMISS, true)
    }

    // Shows the dialog only if no fragment with the same tag is already present
    override fun show(manager: FragmentManager, tag: String?) {
        // The duplicate check needs a tag, so a null tag shows directly; exceptions from show,
        // such as a state-loss error after saving state, are swallowed and nothing is shown.
        tag?.let {
            try {
                if (manager.findFragmentByTag(it) == null) super.show(manager, it)
            } catch (_: Exception) {
            }
        } ?: super.show(manager, tag)
    }

    private fun getStatusBarHeight(): Int {
        // Looks up the platform status_bar_height dimension and returns 0 when that resource is
        // absent.
        val resId = requireActivity().resources.getIdentifier(
            "status_bar_height", "dimen",
            "android"
        )
        return if (resId > 0) requireActivity().resources.getDimensionPixelSize(resId) else 0
    }

    private fun setHint(top: Int, bottom: Int, text: TextView, button: Button) {
        val r = requireActivity().resources
        // px is pixels per dp, so 50 * px is 50 dp expressed in pixels.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, r.displayMetrics)
        val screenHeight = r.displayMetrics.heightPixels

        val textHeight = text.height
        val buttonHeight = button.height
        // Example at density 2: bottom 600 + text 120 + button 96 + gap 100 = 916, which must not
        // exceed screenHeight minus the status bar for the hint to go below.
        val distance = (50 * px).toInt()
        // Place the hint below the highlighted area if it fits, otherwise above it
        if (bottom + textHeight + buttonHeight + distance <= screenHeight - getStatusBarHeight())
            (text.layoutParams as RelativeLayout.LayoutParams).apply {
                // The text starts 25 dp below the highlight; bottom 600 at density 2 gives
                // topMargin 650.
                topMargin = bottom + (25 * px).toInt()
                rightMargin = (15 * px).toInt()
                leftMargin = rightMargin
            } else (text.layoutParams as RelativeLayout.LayoutParams).apply {
            // The text, gap and button are stacked upward from top: top 400, button 96, gap 100,
            // text 120 gives 84.
            topMargin = top - buttonHeight - distance - textHeight
            rightMargin = (15 * px).toInt()
            leftMargin = rightMargin
        }

        // The hint is made visible only once positioned, and requestLayout applies the new
        // margins.
        text.visibility = View.VISIBLE
        button.visibility = View.VISIBLE
        text.requestLayout()
    }

    companion object {
        private const val ARGS_TUTORIAL_TEXT = "args_tutorial_text"
        private const val ARGS_BUTTON_TEXT = "args_button_text"
        private const val ARGS_RECTANGLE = "args_rectangle"
        private const val ARGS_RECTANGLE_EDGE = "args_rectangle_edge"
        private const val ARGS_CIRCLE_RADIUS = "args_circle_radius"
        private const val ARGS_CIRCLE_CENTER = "args_circle_center"
        private const val STATE_DISMISS = "state_dismiss"

        /**
         * Circle factory: with no rectangle key, onCreateView takes the circle path, so a null
         * circleCenter makes it throw on first creation.
         */
        fun newInstance(
            tutorialText: Int, buttonText: Int,
            circleCenter: Point?, circleRadius: Int
        ): TutorialDialog {
            return TutorialDialog().apply {
                arguments = Bundle().apply {
                    putInt(ARGS_TUTORIAL_TEXT, tutorialText)
                    putInt(ARGS_BUTTON_TEXT, buttonText)
                    putInt(ARGS_CIRCLE_RADIUS, circleRadius)
                    putParcelable(ARGS_CIRCLE_CENTER, circleCenter)
                }
            }
        }

        /**
         * Rectangle factory: a null rectangle falls through to the circle path, which then finds
         * no center.
         */
        fun newInstance(
            tutorialText: Int, buttonText: Int,
            rectangle: RectF?, edgeRadius: Int
        ): TutorialDialog {
            return TutorialDialog().apply {
                arguments = Bundle().apply {
                    putInt(ARGS_TUTORIAL_TEXT, tutorialText)
                    putInt(ARGS_BUTTON_TEXT, buttonText)
                    putParcelable(ARGS_RECTANGLE, rectangle)
                    putInt(ARGS_RECTANGLE_EDGE, edgeRadius)
                }
            }
        }
    }
}
