/*
 * Planner input: recharge events plus an optional authorized-stay date, with a hash and emptiness
 * computed once.
 */
package com.talrario.ui.start

import com.talrario.data.entity.RechargeEvent

data class PlannerInfo(
    val rechargeEvents: List<RechargeEvent>,
    val authorizedStayTill: String? = null
) {
    /**
     * These are declared in the body, so equals and copy ignore them.
     */
    val rechargeEventsHash = rechargeEvents.hashCode()
    val isEmpty = rechargeEvents.isEmpty()
}
