/*
 * Forwards list diff updates to the RecyclerView adapter and keeps inserted or moved rows in view.
 * isWithinScreen decides whether a position is fully visible below the toolbar. When it is not,
 * the listener's onEndReached is called and the list scrolls to the row. toolbarOffset holds the
 * height covered by the toolbar and stays 0 unless set, in which case no rows count as hidden.
 */
package com.talrario.ui.start.stamps

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

class VisitListUpdateCallback(
    var recycler: RecyclerView,
    var activityCallback: StampsFragment.OnFullScreenReachedListener?
): ListUpdateCallback {
    var toolbarOffset: Int = 0

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        recycler.adapter?.notifyItemRangeChanged(position, count)
    }

    override fun onInserted(position: Int, count: Int) {
        val isOnScreen = isWithinScreen(position)

        if (isOnScreen) {
            recycler.adapter?.notifyItemRangeInserted(position, count)
            // After notifying, itemCount includes the new rows, so this scrolls only for an insert
            // at the very top or as the very last row.
            if (position == 0 || position == recycler.adapter?.itemCount?.minus(1) ?: 0) {
                recycler.scrollToPosition(position)
            }
        } else {
            activityCallback?.onEndReached()
            val layoutManager = recycler.layoutManager as LinearLayoutManager
            recycler.adapter!!.notifyItemRangeInserted(position, count)
            // Example: if row 7 is the last fully visible one and 2 rows arrive at 10, the list
            // scrolls to 11 so both new rows show; otherwise it scrolls to the first inserted row.
            if (position > layoutManager.findLastCompletelyVisibleItemPosition()) {
                recycler.scrollToPosition(position + count - 1)
            } else {
                recycler.scrollToPosition(position)
            }
        }
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        recycler.adapter?.notifyItemMoved(fromPosition, toPosition)
        val isOnScreen = isWithinScreen(toPosition)
        if (!isOnScreen) {
            activityCallback?.onEndReached()
            recycler.scrollToPosition(toPosition)
        }
    }

    override fun onRemoved(position: Int, count: Int) {
        recycler.adapter?.notifyItemRangeRemoved(position, count)
    }

    private fun isWithinScreen(position: Int): Boolean {
        var result: Boolean
        if (recycler.adapter?.itemCount == 0) return true

        val layoutManager = recycler.layoutManager as LinearLayoutManager
        // requestLayout only schedules a layout pass, so the positions read below come from the
        // current layout.
        layoutManager.requestLayout()
        val firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        val recyclerHeight = recycler.height
        // Row height comes from the first child, so rows are taken as equal in height; with no
        // child it is 0 and no rows count as hidden.
        val itemHeight = recycler.getChildAt(0)?.height ?: 0
        // Number of rows hidden behind the toolbar
        val rowsUnderToolbar = if (itemHeight > 0) toolbarOffset / itemHeight else 0
        // Example: a toolbarOffset of 120 with rows 50 tall hides 2 rows, so a last fully visible
        // position of 9 gives an end of 7.
        val rangeEndPosition = lastPosition - rowsUnderToolbar
        when {
            position >= firstPosition && position <= rangeEndPosition -> {
                result = true
            }
            else -> {
                // Outside the range, the position still counts as on screen when all rows fit: 5
                // rows of 100 in a list 1000 tall with a 120 offset need 500 of 880.
                result = (recycler.adapter?.itemCount ?: 0) * itemHeight <= recyclerHeight - toolbarOffset
            }
        }
        return result
    }

}
