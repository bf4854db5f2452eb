/*
 * Converts Instant to whole epoch seconds and back, with null passing through. Fractions of a
 * second are dropped: an instant at 1.5 s is stored as 1 and read back as 1.0 s.
 */
package com.talrario.data.converter

import androidx.room.TypeConverter

import org.threeten.bp.Instant

class TimestampConverter {

    @TypeConverter
    fun toLocalDate(timestamp: Long?): Instant? {
        return if (timestamp == null) {
            null
        } else Instant.ofEpochSecond(timestamp)
    }

    @TypeConverter
    fun toEpochDay(time: Instant?): Long? {
        return time?.epochSecond
    }

}
