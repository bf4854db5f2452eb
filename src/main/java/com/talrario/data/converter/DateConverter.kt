/*
 * Lets Room store LocalDate as a count of epoch days and read it back, with null passing through.
 * For example, day 0 is 1970-01-01, so date comparisons in queries are plain numeric comparisons.
 */
package com.talrario.data.converter

import androidx.room.TypeConverter

import org.threeten.bp.LocalDate

class DateConverter {

    @TypeConverter
    fun toLocalDate(epochDay: Long?): LocalDate? {
        return if (epochDay == null) {
            null
        } else LocalDate.ofEpochDay(epochDay)
    }

    @TypeConverter
    fun toEpochDay(date: LocalDate?): Long? {
        return date?.toEpochDay()
    }

}
