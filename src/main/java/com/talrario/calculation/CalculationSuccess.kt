/*
 * Successful calculation outcome carrying the computed Long value, such as a day count.
 */
package com.talrario.calculation

data class CalculationSuccess(val value: Long) : CalculationResult()
