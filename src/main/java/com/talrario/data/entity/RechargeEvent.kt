/*
 * Holds a recharge's planned and actual dates as strings, a balance and two messages.
 */
package com.talrario.data.entity

data class RechargeEvent(
        val plannedRechargeDate: String,
        val realRechargeDate: String,
        val currentBalance: Long,
        val rechargeMessage: String,
        val totalMessage: String
)
