/*
 * Failure outcome of a calculation, carrying the Throwable that caused it.
 */
package com.talrario.calculation

data class CalculationError(val error: Throwable) : CalculationResult()
