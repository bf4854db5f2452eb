/*
 * Contract DayPickerView passes to SimpleMonthAdapter: selection callbacks, a mode flag and
 * optional date bounds.
 */
package com.talrario.ui.view.calendar

import org.threeten.bp.LocalDate

/**
 * Controller class for DayPickerView
 */
interface DatePickerController {

    fun onDayOfMonthSelected(day: LocalDate)

    fun onDateRangeSelected(selectedDays: Pair<LocalDate?, LocalDate?>)

    fun simpleDateSelector(): Boolean

    fun getMaxDate(): LocalDate?

    fun getMinDate(): LocalDate?
}
