/*
 * Holds one user profile with a selection flag, creation and modification timestamps and
 * soft-deletion fields, and names its table through a compile-time constant.
 */
package com.talrario.data.entity

import org.threeten.bp.Instant

data class Userprofile(
    val id: Int? = null,
    var name: String,
    var isSelected: Boolean,
    val creationTimestamp: Instant? = null,
    var modificationTimestamp: Instant? = null,
    // soft deletion
    val isDeletedByUser: Boolean = false,
    val deletionTimestamp: Instant? = null,
    val lowBalanceVisitsHash: Int? = null
) {

    companion object {
        const val TABLE_NAME = "userprofiles"
    }
}
