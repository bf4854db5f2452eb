/*
 * Visit with a start date, a backup date and an owning user id, plus the table and column names
 * used to store it.
 */
package com.talrario.data.entity

import org.threeten.bp.LocalDate

/**
 * endDate defaults to null, so callers may build a visit without an end date.
 */
data class LastBackupVisit(val id: Int, val startDate: LocalDate, val endDate: LocalDate? = null, val backupDate: LocalDate, val userId: Int) {
    companion object {
        const val TABLE_NAME = "lastbackupvisits"
        const val COL_ID = "id"
        const val COL_USER_ID = "user_id"
        const val COL_START_DATE = "start_date"
        const val COL_END_DATE = "end_date"
        const val COL_CREATED_DATE = "created_date"
    }
}
