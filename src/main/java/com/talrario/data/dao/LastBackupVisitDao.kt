/*
 * Room DAO for the lastbackupvisits table. Rows can be inserted, counted, all deleted together, or
 * read back per user within a calculation window.
 */
package com.talrario.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.talrario.data.entity.LastBackupVisit

import org.threeten.bp.LocalDate

@Dao
interface LastBackupVisitDao {

    @Insert
    fun insert(lastBackupVisit: LastBackupVisit)

    @Query("DELETE FROM lastbackupvisits")
    fun deleteAll()

    /**
     * end_date is compared as an epoch day. Rows whose end_date is NULL never satisfy >=, so they
     * are left out. The highest id, the most recently inserted row, comes first.
     */
    @Query("""
        SELECT * 
        FROM lastbackupvisits
        WHERE user_id = :userId 
        AND end_date >= :calculationStartDate
        ORDER BY id DESC""")
    fun fetchLastBackupVisitsDesc(userId: Int, calculationStartDate: LocalDate): List<LastBackupVisit>

    @Query("SELECT count(*) FROM lastbackupvisits")
    fun fetchLastBackupVisitsCount(): Int

}
