/*
 * Keeps its own list of recharge events and rebuilds every row whenever updateEvents replaces that
 * list. Each row shows the recharge message, planned date and total. Rows with a positive balance
 * also show a hint icon and make the date container open a RechargeEventTooltip anchored under the
 * date.
 */
package com.talrario.ui.start.planner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrario.R
import com.talrario.data.entity.RechargeEvent
import com.talrario.ui.start.RechargeEventTooltip
import com.talrario.utils.LocaleManager

class RechargeEventsAdapter : RecyclerView.Adapter<RechargeEventsAdapter.MyViewHolder>() {

    /**
     * Filled by copying, so later changes to the caller's list do not reach the adapter until the
     * next updateEvents.
     */
    private val mRechargeEventsList: MutableList<RechargeEvent> = ArrayList()

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var rechargeMessage = view.findViewById<TextView>(R.id.recharge_message)
        var plannedRechargeDate = view.findViewById<TextView>(R.id.planned_recharge_date)
        var plannedRechargeDateHint = view.findViewById<ImageView>(R.id.planned_recharge_date_hint)
        var plannedRechargeDateContainer: View = view.findViewById<View>(R.id.planned_recharge_date_container)
        var totalMessage = view.findViewById<TextView>(R.id.total_message)
    }

    fun updateEvents(rechargeEvents: List<RechargeEvent>) {
        mRechargeEventsList.clear()
        mRechargeEventsList.addAll(rechargeEvents)
        // Rebinds every row with no diffing or item animations.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.recharge_event_row, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Positional destructuring takes the first five components of RechargeEvent in declaration
        // order. Reordering its properties silently changes which value goes where.
        val (plannedRechargeDate, realRechargeDate, currentBalance, rechargeMessage, totalMessage) = mRechargeEventsList[position]
        holder.rechargeMessage.text = rechargeMessage
        holder.plannedRechargeDate.text = plannedRechargeDate
        // The hint icon and the tooltip apply only to a positive balance.
        if (currentBalance > 0L) {
            holder.plannedRechargeDateHint.visibility = View.VISIBLE
            // The click listener is cleared in the else branch because holders are recycled.
            // Without that, a row with zero balance could keep an earlier row's tooltip.
            holder.plannedRechargeDateContainer.setOnClickListener { v ->
                val tooltip =
                        RechargeEventTooltip(v.context, plannedRechargeDate, realRechargeDate, currentBalance)
                // The x offset centres the tooltip on the date. A 200 px tooltip over an 80 px
                // date gives -100 + 40 = -60. When the language is "ar", the half date width is
                // subtracted instead, giving -140.
                tooltip.showAsDropDown(holder.plannedRechargeDate,
                        if (LocaleManager.getLanguage() != "ar") -(tooltip.context.resources.getDimension(R.dimen.remainder_tooltip_width) / 2).toInt() + holder.plannedRechargeDate.width / 2
                        else -(tooltip.context.resources.getDimension(R.dimen.remainder_tooltip_width) / 2).toInt() - holder.plannedRechargeDate.width / 2, 0)
            }
        } else {
            holder.plannedRechargeDateHint.visibility = View.GONE
            holder.plannedRechargeDateContainer.setOnClickListener(null)
        }
        holder.totalMessage.text = totalMessage
    }

    override fun getItemCount(): Int {
        return mRechargeEventsList.size
    }
}
