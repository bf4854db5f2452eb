/*
 * Replaces the default add animation with rows that slide up from below into place, and keeps the
 * default behavior for other changes. Every added row must be a ProfilesAdapter.ProfileViewHolder,
 * or the cast in animateAdd fails.
 */
package com.talrario.ui.profiles

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.talrario.R

class ProfileItemAnimator : DefaultItemAnimator() {

    override fun animateAdd(viewHolder: RecyclerView.ViewHolder): Boolean {
        runEnterAnimation(viewHolder as ProfilesAdapter.ProfileViewHolder)
        dispatchAddStarting(viewHolder)

        // Returning false means RecyclerView schedules no pending run for this add. The animation
        // has already started and reports its own end through dispatchAddFinished.
        return false
    }

    private fun runEnterAnimation(holder: ProfilesAdapter.ProfileViewHolder) {
        // The start offset is twice the profile row height plus 10 pixels, so a 60px row starts
        // 130px below its final spot.
        val startOffset = holder.itemView.context.resources.getDimension(R.dimen.profile_height).toInt() * 2 + 10
        holder.itemView.translationY = startOffset.toFloat()
        holder.itemView.animate()
            .translationY(0f)
            .setInterpolator(DecelerateInterpolator(3.0f))
            .setDuration(1000)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    dispatchAddFinished(holder)
                }
            }).start()
    }

    /**
     * Updated rows are animated in their existing holder.
     */
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder) = true
}
