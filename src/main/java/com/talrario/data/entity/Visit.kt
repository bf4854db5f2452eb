/*
 * Holds one visit with a start date and an optional end date, an entry and exit stamp type and
 * crossing point for each side, soft-deletion fields and an owning user id.
 */
package com.talrario.data.entity

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit

data class Visit(
    val id: Int? = null,

    val startDate: LocalDate,
    val isFutureStart: Boolean = false,

    val endDate: LocalDate? = null,
    val isFutureEnd: Boolean = false,

    val title: String? = null,
    val entryStampType: StampType = StampType.MANUAL,
    val exitStampType: StampType? = null,

    val entryCrossingPointId: String? = null,
    val exitCrossingPointId: String? = null,

    val entryCreationTimestamp: Instant = Instant.now(),
    @Deprecated("such level of detalization is not needed")
    val exitCreationTimestamp: Instant? = null,
    @Deprecated("such level of detalization is not needed")
    val entryModificationTimestamp: Instant = Instant.now(),
    val exitModificationTimestamp: Instant? = null,

    val isDeletedByUser: Boolean = false,
    val deletionTimestamp: Instant? = null,

    val userId: Int? = null
) {

    val duration: Long
        get() {
            // Counts both ends inclusively, so a visit from the 1st to the 3rd gives 2 days plus
            // 1, which is 3; a visit with no end date yields -1.
            return if (endDate != null) startDate.until(endDate, ChronoUnit.DAYS) + 1 else -1
        }

    companion object {
        const val TABLE_NAME = "visits"
    }
}
