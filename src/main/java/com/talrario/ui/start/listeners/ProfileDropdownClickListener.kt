/*
 * Toggles a collapsible profile list. Each tap hides the keyboard, rotates the dropdown arrow and
 * animates the list height between zero and the open height. The button's isActive flag is the
 * only open/closed state and is flipped as the animation starts, so the next tap goes the other
 * way.
 */
package com.talrario.ui.start.listeners

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageButton

import androidx.recyclerview.widget.RecyclerView

import com.talrario.R
import com.talrario.ui.profiles.StatefulImageButton
import com.talrario.ui.start.StartActivity

class ProfileDropdownClickListener(activity: Activity,
                                   profilesView: RecyclerView,
                                   dropDownButton: ImageButton) : View.OnClickListener {
    /**
     * These casts fail at construction unless the activity is a StartActivity and the button a
     * StatefulImageButton.
     */
    private val mActivity: StartActivity = activity as StartActivity
    private val mProfilesView: RecyclerView = profilesView
    private val mDropDownButton: StatefulImageButton = dropDownButton as StatefulImageButton

    override fun onClick(view: View) {
        mActivity.hideKeyboard()
        // The arrow turns to 0 degrees when the panel opens and back to 90 when it closes, also
        // when tapped again mid-turn.
        val rotation: Float = if (mDropDownButton.isActive) 90f else 0f
        mDropDownButton.animate().rotation(rotation).setInterpolator(AccelerateDecelerateInterpolator())
        val profileCount = 2
        val profileHeight = mActivity.resources.getDimension(R.dimen.profile_height).toInt()
        // Open height fits two rows plus 10 px; with profile_height at 60 px this is 2 * 60 + 10 =
        // 130 px. getDimension returns pixels, truncated by toInt.
        val heightInPx = profileCount * profileHeight + 10
        if (!mDropDownButton.isActive) {
            mDropDownButton.isActive = true
            animateProfilePanel(mProfilesView, 0, heightInPx)
        } else {
            mDropDownButton.isActive = false
            animateProfilePanel(mProfilesView, heightInPx, 0)
        }
    }

    /**
     * Starts from the given value rather than the view's current height; each frame over 600 ms
     * writes the height into the layout params and requests layout.
     */
    private fun animateProfilePanel(profileView: RecyclerView, startHeightInPx : Int, endHeightInPx: Int) {
        val heightAnimator = ValueAnimator.ofInt(startHeightInPx, endHeightInPx)
            .setDuration(600)
        heightAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            profileView.layoutParams.height = value
            profileView.requestLayout()
        }
        val set = AnimatorSet()
        set.play(heightAnimator)
        set.interpolator = AccelerateDecelerateInterpolator()
        set.start()
    }
}
