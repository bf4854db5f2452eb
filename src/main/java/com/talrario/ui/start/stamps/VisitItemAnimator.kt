/*
 * Animates visit rows in a RecyclerView. Rows added at the bottom slide up from below the screen.
 * Rows whose content changes pulse in scale while their entry and exit stamps flip to the new
 * text. Pre- and post-layout snapshots are VisitInfo objects made by obtainHolderInfo and filled
 * by getItemHolderInfo from the texts the row shows, so animateChange can compare old and new
 * dates. Because canReuseUpdatedViewHolder returns true, a change can arrive with the same holder
 * as old and new, and that is the case the custom animation handles.
 */
package com.talrario.ui.start.stamps

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.talrario.R
import com.talrario.ui.view.VisitRowView
import com.talrario.utils.ScreenUtils
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException
import timber.log.Timber

/**
 * datePattern must match the text shown in the stamp views, because getItemHolderInfo parses that
 * text with it to decide which dates lie in the future.
 */
class VisitItemAnimator(
    private val datePattern: String
): DefaultItemAnimator() {

    override fun animateAdd(viewHolder: RecyclerView.ViewHolder): Boolean {
        val context = viewHolder.itemView.context
        val displayHeight = ScreenUtils.getScreenHeight(context)
        val vh = viewHolder as VisitAdapter.VisitViewHolder
        // Only holders flagged isAppendingToBottom get the slide-in; the rest get
        // DefaultItemAnimator's fade-in.
        when (vh.isAppendingToBottom) {
            true -> runEnterAnimation(vh, displayHeight)
            else -> super.animateAdd(viewHolder)
        }
        return true
    }

    private fun runEnterAnimation(vh: VisitAdapter.VisitViewHolder, displayHeight: Int) {
        // The row starts one full screen height below its slot and slides up over 1500 ms, slowing
        // sharply near the end with a decelerate factor of 3; dispatchAddFinished in
        // onAnimationEnd tells RecyclerView the holder is done.
        vh.itemView.translationY = displayHeight.toFloat()
        vh.itemView.animate()
                .translationY(0f)
                .setInterpolator(DecelerateInterpolator(3.0f))
                .setDuration(1500)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        dispatchAddFinished(vh)
                    }
                })
                .start()
    }

    override fun animateChange(oldHolder: RecyclerView.ViewHolder, newHolder: RecyclerView.ViewHolder, preInfo: ItemHolderInfo, postInfo: ItemHolderInfo): Boolean {
        // Different holders are left to the default cross-fade; the same-holder case, which
        // canReuseUpdatedViewHolder opts into, gets the stamp flip below.
        if (oldHolder !== newHolder) {
            return super.animateChange(oldHolder, newHolder, preInfo, postInfo)
        }
        val holder = newHolder as VisitAdapter.VisitViewHolder
        val newRow = holder.itemView as VisitRowView
        val entryStampView = newRow.entryStampView
        val exitStampView = newRow.exitStampView
        // These casts rely on obtainHolderInfo returning VisitInfo and on the record methods
        // filling it for each VisitViewHolder.
        val previousInfo = preInfo as VisitInfo
        val fromEntryDate = previousInfo.entryDate
        val fromExitDate = previousInfo.exitDate
        val currentInfo = postInfo as VisitInfo
        val toEntryDate = currentInfo.entryDate
        val toExitDate = currentInfo.exitDate
        val entryDateAnimateSet: AnimatorSet?
        if (fromEntryDate != toEntryDate) {
            entryDateAnimateSet = AnimatorSet()
            val flipOutAnimator = ObjectAnimator.ofFloat(entryStampView, "scaleX", 0f)
            flipOutAnimator.duration = 300L
            flipOutAnimator.interpolator = AccelerateInterpolator()
            flipOutAnimator.addListener(object : AnimatorListenerAdapter() {
                // The view is already bound to the new data, so the old text is put back first. It
                // is swapped for the new text at the end of the flip-out, when the stamp has zero
                // width and the swap cannot be seen.
                override fun onAnimationStart(animation: Animator) {
                    entryStampView.update(fromEntryDate!!, null, previousInfo.isFutureEntry, false)
                }

                override fun onAnimationEnd(animation: Animator) {
                    entryStampView.update(toEntryDate!!, null, currentInfo.isFutureEntry, false)
                }
            })
            val flipInAnimator = ObjectAnimator.ofFloat(entryStampView, "scaleX", 1f)
            flipInAnimator.duration = 300L
            flipInAnimator.interpolator = DecelerateInterpolator()

            entryDateAnimateSet.playSequentially(flipOutAnimator, flipInAnimator)
        } else {
            entryDateAnimateSet = null
        }

        val exitDateAnimateSet: AnimatorSet?
        if (fromExitDate != toExitDate) {
            exitDateAnimateSet = AnimatorSet()
            val flipOutAnimator = ObjectAnimator.ofFloat(exitStampView, "scaleX", 0f)
            flipOutAnimator.duration = 300L
            flipOutAnimator.interpolator = AccelerateInterpolator()
            flipOutAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // A null exit date shows as the unfinished_date text, on both the old and the
                    // new side.
                    exitStampView.update(fromExitDate ?: exitStampView.context.getString(R.string.unfinished_date), null, previousInfo.isFutureExit, false)
                }

                override fun onAnimationEnd(animation: Animator) {
                    exitStampView.update(toExitDate ?: exitStampView.context.getString(R.string.unfinished_date), null, currentInfo.isFutureExit, false)
                }
            })
            val flipInAnimator = ObjectAnimator.ofFloat(exitStampView, "scaleX", 1f)
            flipInAnimator.duration = 300L
            flipInAnimator.interpolator = DecelerateInterpolator()

            exitDateAnimateSet.playSequentially(flipOutAnimator, flipInAnimator)
        } else {
            exitDateAnimateSet = null
        }

        // dispatchAnimationFinished runs only when the whole combined set ends, so the holder
        // counts as animating through the pulse and any flips.
        val animateAll = AnimatorSet()
        animateAll.addListener(object: AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                dispatchAnimationFinished(newHolder)
            }
        })

        val mainSet = AnimatorSet()

        // The whole row shrinks to 90% and grows back, 300 ms each, on every same-holder change,
        // even when neither date differs.
        val smallAnimator = ObjectAnimator.ofPropertyValuesHolder(
            newRow,
            PropertyValuesHolder.ofFloat("scaleX", 0.9f),
            PropertyValuesHolder.ofFloat("scaleY", 0.9f)
        )
        smallAnimator.duration = 300
        val bigAnimator = ObjectAnimator.ofPropertyValuesHolder(
            newRow,
            PropertyValuesHolder.ofFloat("scaleX", 1f),
            PropertyValuesHolder.ofFloat("scaleY", 1f)
        )
        bigAnimator.duration = 300

        mainSet.playSequentially(smallAnimator, bigAnimator)

        // The null checks pick which flip sets run beside the pulse. All parts run together, so
        // the longest part, 600 ms, plus the 200 ms delay ends the change about 800 ms after it
        // starts.
        if (entryDateAnimateSet != null && exitDateAnimateSet != null) {
            animateAll.playTogether(mainSet, entryDateAnimateSet, exitDateAnimateSet)
        } else if (entryDateAnimateSet != null) {
            animateAll.playTogether(mainSet, entryDateAnimateSet)
        } else if (exitDateAnimateSet != null) {
            animateAll.playTogether(mainSet, exitDateAnimateSet)
        } else {
            animateAll.play(mainSet)
        }
        animateAll.startDelay = 200L
        animateAll.start()
        // The set is started here rather than queued, so false tells RecyclerView that no
        // runPendingAnimations call is needed for it.
        return false
    }

    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
        return true
    }


    override fun recordPreLayoutInformation(state: RecyclerView.State, viewHolder: RecyclerView.ViewHolder, changeFlags: Int, payloads: List<Any>): ItemHolderInfo {
        if (viewHolder is VisitAdapter.VisitViewHolder) {
            // super creates the info through obtainHolderInfo, so it is a VisitInfo and the cast
            // holds; other holder types get plain info.
            val info = super.recordPreLayoutInformation(state, viewHolder, changeFlags, payloads) as VisitInfo
            return getItemHolderInfo(viewHolder, info)
        }
        return super.recordPreLayoutInformation(state, viewHolder, changeFlags, payloads)
    }

    override fun recordPostLayoutInformation(state: RecyclerView.State, viewHolder: RecyclerView.ViewHolder): ItemHolderInfo {
        if (viewHolder is VisitAdapter.VisitViewHolder) {
            val info = super.recordPostLayoutInformation(state, viewHolder) as VisitInfo
            return getItemHolderInfo(viewHolder, info)
        }
        return super.recordPostLayoutInformation(state, viewHolder)
    }

    override fun obtainHolderInfo(): ItemHolderInfo {
        return VisitInfo()
    }

    /**
     * Reads the dates and title as shown on screen, so the pre-layout call captures the old texts
     * and the post-layout call captures the new ones. If the entry text does not parse with
     * datePattern, the exception also skips the exit check, and both flags stay false.
     */
    private fun getItemHolderInfo(viewHolder: VisitAdapter.VisitViewHolder, info: VisitInfo): ItemHolderInfo {
        val visitRowView = viewHolder.itemView as VisitRowView
        info.entryDate = visitRowView.entryStampView.entryDate.text.toString()
        info.exitDate = visitRowView.exitStampView.exitDate.text.toString()
        info.title = visitRowView.visitTitle.text.toString()
        try {
            val dateFormatter = DateTimeFormatter.ofPattern(datePattern)
            val entryDate = LocalDate.parse(info.entryDate, dateFormatter)
            info.isFutureEntry = entryDate.isAfter(LocalDate.now())
            // The unfinished exit text is not a date; its flag stays false.
            if (info.exitDate != visitRowView.resources.getString(R.string.unfinished_date)) {
                val exitDate = LocalDate.parse(info.exitDate, dateFormatter)
                info.isFutureExit = exitDate.isAfter(LocalDate.now())
            }
        } catch (e: DateTimeParseException) {
            Timber.e(e, "Error parsing date")
        }

        return info
    }

    /**
     * Snapshot of one row: the stamp texts as shown and whether each date lies after today.
     */
    inner class VisitInfo : ItemHolderInfo() {
        var entryDate: String? = null
        var exitDate: String? = null
        var isFutureEntry = false
        var isFutureExit = false
        var title: String? = null
    }
}
