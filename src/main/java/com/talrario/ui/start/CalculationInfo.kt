/*
 * Holds one calculation result: correctness, remaining and authorized days, and explanation text.
 */
package com.talrario.ui.start

data class CalculationInfo(
    val isCorrect: Boolean,
    val remainingDays: Long,
    val authorizedDays: Long,
    val explanationText: String
)
