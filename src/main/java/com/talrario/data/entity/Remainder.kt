package com.talrario.data.entity

import java.util.Objects

/**
 * Both fields are mutable yet drive equals and hashCode, so changing one while stored in a HashSet
 * hides it.
 */
class Remainder {
    var remainingDays: Long
    var authorizedDays: Long

    constructor(remainingDays: Long, authorizedDays: Long) {
        this.remainingDays = remainingDays
        this.authorizedDays = authorizedDays
    }

    override fun equals(obj: Any?): Boolean {
        if (obj === this) {
            return true
        }
        if (obj !is Remainder) {
            return false
        }
        val remainder = obj
        return remainingDays == remainder.remainingDays && authorizedDays == remainder.authorizedDays
    }

    override fun hashCode(): Int {
        return Objects.hash(remainingDays, authorizedDays)
    }
}
