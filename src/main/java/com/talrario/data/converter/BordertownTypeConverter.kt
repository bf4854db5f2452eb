/*
 * Lets Room store Bordertown.Type as its constant name and read it back, with null mapping to null
 * in both directions.
 */
package com.talrario.data.converter

import androidx.room.TypeConverter

import com.talrario.data.entity.Bordertown

class BordertownTypeConverter {

    @TypeConverter
    fun toBordertownType(name: String?): Bordertown.Type? {
        name?.let {
            // Enum valueOf throws IllegalArgumentException for a name that matches no constant, so
            // an unknown stored string fails the read instead of giving null.
            Bordertown.Type.valueOf(name)?.let {
                return it
            }
        }?: return null
    }

    @TypeConverter
    fun toBordertownName(type: Bordertown.Type?): String? {
        return type?.name
    }
}
