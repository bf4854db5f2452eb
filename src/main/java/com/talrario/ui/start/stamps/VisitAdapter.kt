/*
 * Shows a list of Visit rows in a RecyclerView and tracks which rows the user has selected. New
 * lists are compared in the background by an AsyncListDiffer, which matches visits by id and
 * userId. Selections are kept in a SparseBooleanArray keyed by adapter position, not by visit id.
 * Each bind passes a period start, which is the preference control date minus the calculation
 * period length. Rows whose visit ended before that date are drawn as out of range and ignore long
 * presses.
 */
package com.talrario.ui.start.stamps

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talrario.data.Prefs
import com.talrario.data.entity.Visit
import com.talrario.databinding.ItemVisitBinding
import com.talrario.ui.Constants
import org.threeten.bp.LocalDate

class VisitAdapter(
    private val prefs: Prefs,
    private val visitListUpdateCallback: VisitListUpdateCallback,
    private val listener: VisitOnClickedListener? = null) : RecyclerView.Adapter<VisitAdapter.VisitViewHolder>() {

    companion object {
        /**
         * Two visits are the same item when both id and userId match, so two visits with null ids
         * and the same userId are treated as one item.
         */
        private val VISIT_COMPARATOR = object : DiffUtil.ItemCallback<Visit>() {
            override fun areItemsTheSame(oldVisit: Visit, newVisit: Visit): Boolean {
                return (oldVisit.id == newVisit.id) && oldVisit.userId == newVisit.userId
            }

            override fun areContentsTheSame(oldVisit: Visit, newVisit: Visit): Boolean {
                return newVisit.id == oldVisit.id &&
                        newVisit.userId == oldVisit.userId &&
                        newVisit.title.equals(oldVisit.title, ignoreCase = false) &&
                        newVisit.startDate == oldVisit.startDate &&
                        ((newVisit.endDate == null && oldVisit.endDate == null) || newVisit.endDate == oldVisit.endDate) &&
                        newVisit.isFutureStart == oldVisit.isFutureStart &&
                        newVisit.isFutureEnd == oldVisit.isFutureEnd
            }
        }
    }

    private val asyncDifferConfig: AsyncDifferConfig<Visit> = AsyncDifferConfig.Builder(VISIT_COMPARATOR).build()
    /**
     * The differ reports inserts, removals and moves to visitListUpdateCallback instead of to this
     * adapter, so row changes from a new list reach the RecyclerView through that callback.
     */
    private val differ = AsyncListDiffer(visitListUpdateCallback, asyncDifferConfig)
    /**
     * If CALCULATION_PERIOD_LENGTH were 30, periodStart would be 30 days before the control date.
     * It is recomputed only in submitList and updatePeriodStart.
     */
    private var periodStart = prefs.controlDate.minusDays(Constants.CALCULATION_PERIOD_LENGTH.toLong())
    private val selectedItems = SparseBooleanArray()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VisitViewHolder {
        return VisitViewHolder(
            ItemVisitBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: VisitViewHolder, position: Int) {
        // isLast is true only for the final position, for example position 4 when itemCount is 5.
        holder.bind(getItem(position), periodStart, isItemSelected(position), position == itemCount - 1, listener)
    }

    /**
     * A visit with a null id gets id 0, so several unsaved visits share that id.
     */
    override fun getItemId(position: Int): Long = getItem(position).id?.toLong() ?: 0L

    class VisitViewHolder(val binding: ItemVisitBinding) : RecyclerView.ViewHolder(binding.root) {
        var isAppendingToBottom: Boolean = false
        var isFutureStart: Boolean = false
        var isFutureEnd: Boolean = false

        fun bind(
            visit: Visit,
            periodStart: LocalDate,
            isSelected: Boolean,
            isLast: Boolean,
            listener: VisitOnClickedListener?
        ) {
            isAppendingToBottom = isLast
            isFutureStart = visit.isFutureStart
            isFutureEnd = visit.isFutureEnd
            binding.apply {
                // A visit counts as out of range only when it ended strictly before periodStart. A
                // visit ending on periodStart, or with no end date, stays in range.
                val isOutOfRange = visit.endDate?.isBefore(periodStart) ?: false
                visitView.setVisit(visit, isOutOfRange)
                visitView.setOnClickListener {
                    listener?.onClicked(position, visit, isOutOfRange)
                }
                // Returning true consumes the long press even when an out-of-range row ignores it,
                // so no plain click follows.
                visitView.setOnLongClickListener {
                    if (!isOutOfRange) {
                        listener?.onLongPress(absoluteAdapterPosition)
                    }
                    true
                }
                visitView.isSelected = isSelected
            }
        }
    }

    /**
     * Passing false clears the selections without redrawing, leaving the caller to refresh the
     * rows.
     */
    fun clearSelections(update: Boolean = true) {
        selectedItems.clear()
        if (update) {
            notifyDataSetChanged()
        }
    }

    /**
     * Replaces the whole selection set but does not notify, so rows keep their old selected look
     * until they are rebound.
     */
    fun setSelections(selectedItemsPositions: List<Int>) {
        selectedItems.clear()
        selectedItemsPositions.forEach {
            selectedItems.put(it, true)
        }
    }

    /**
     * Removes one selection without redrawing the row.
     */
    fun clearSelection(position: Int) {
        selectedItems.delete(position)
    }

    fun updatePeriodStart() {
        periodStart = prefs.controlDate.minusDays(Constants.CALCULATION_PERIOD_LENGTH.toLong())
        notifyDataSetChanged()
    }

    fun toggleSelection(position: Int) {
        if (selectedItems[position, false]) {
            selectedItems.delete(position)
        } else {
            selectedItems.put(position, true)
        }
        // Only the toggled row is rebound.
        notifyItemChanged(position)
    }

    fun getItem(position: Int): Visit = differ.currentList[position]
    fun submitList(list: List<Visit>) {
        periodStart = prefs.controlDate.minusDays(Constants.CALCULATION_PERIOD_LENGTH.toLong())
        differ.submitList(list)
    }
    override fun getItemCount(): Int = differ.currentList.size

    fun getSelectedItemCount(): Int = selectedItems.size()

    /**
     * Positions come back in ascending order, because SparseBooleanArray keeps its keys sorted.
     */
    fun getSelectedItemsPositions(): List<Int> {
        val items = mutableListOf<Int>()
        for (i in 0 until selectedItems.size()) {
            items.add(selectedItems.keyAt(i))
        }
        return items
    }

    fun getConfirmableItemsCount(): Int {
        return getSelectedItems().count { isRemoveLabelCandidate(it) }
    }

    fun getConfirmableItems(): List<Visit> {
        return getSelectedItems().filter { isRemoveLabelCandidate(it) }
    }

    /**
     * Each selected position is looked up in the current list, so a position past the end of a
     * newly submitted list throws.
     */
    fun getSelectedItems(): List<Visit> {
        val items = mutableListOf<Visit>()
        for (i in 0 until selectedItems.size()) {
            items.add(getItem(selectedItems.keyAt(i)))
        }
        return items
    }

    fun isItemSelected(position: Int): Boolean = selectedItems.get(position, false)

    // A visit marked as future whose start or end date has already been reached
    private fun isRemoveLabelCandidate(visit: Visit): Boolean {
        // The end is reached when today is on or after endDate, for example on the end day itself.
        // A null endDate is never reached.
        val endDateReached =
            visit.isFutureEnd && (visit.endDate?.isBefore(LocalDate.now()) == true
                    || visit.endDate?.isEqual(LocalDate.now()) == true
                    )
        // The start is reached when startDate is today or earlier.
        return (visit.isFutureStart && !visit.startDate.isAfter(LocalDate.now())) || endDateReached
    }
}
