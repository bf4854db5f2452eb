/*
 * Closed set of calculation outcomes: either a success value or an error.
 */
package com.talrario.calculation

sealed class CalculationResult
