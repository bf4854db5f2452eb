/*
 * Mutable pair of remaining and authorized day counts, compared and hashed by both values.
 */
package com.talrario.data.entity

import java.util.Objects

class Remainder {
    var remainingDays: Long
    var authorizedDays: Long

    constructor(remainingDays: Long, authorizedDays: Long) {
        this.remainingDays = remainingDays
        this.authorizedDays = authorizedDays
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        // The is check also covers null, so null is never equal.
        if (other !is Remainder) {
            return false
        }
        return remainingDays == other.remainingDays && authorizedDays == other.authorizedDays
    }

    /**
     * Hashes the same two fields that equals compares; changing one while the object sits in a
     * hash set or map key changes its hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(remainingDays, authorizedDays)
    }
}
