/*
 * Lets Room store StampType as its constant name and read it back, with null mapping to null. An
 * unknown stored name makes valueOf throw instead of returning null.
 */
package com.talrario.data.converter

import androidx.room.TypeConverter

import com.talrario.data.entity.StampType

class StampTypeConverter {

    @TypeConverter
    fun toStampType(name: String?): StampType? {
        name?.let {
            StampType.valueOf(name)?.let {
                return it
            }
        }?: return null
    }

    @TypeConverter
    fun toStampName(type: StampType?): String? {
        return type?.name
    }

}
