/*
 * Room DAO for visits. Suspend functions return one-shot results, while Flow and LiveData queries
 * re-emit when the table changes. Deletion is mostly soft through is_deleted_by_user, with
 * separate hard deletes. Future visits carry is_future_start and is_future_end, and those flags
 * are cleared, restored or purged as the current date moves. The calculation queries take a user
 * and a window start and keep only visits ending on or after it.
 */
package com.talrario.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.talrario.data.entity.Visit

import kotlinx.coroutines.flow.Flow

import org.threeten.bp.LocalDate

@Dao
interface VisitDao {

    @Update
    fun confirmVisit(visit: Visit)

    @Query(
        "SELECT * from visits" +
                " WHERE id = :id" +
                " AND is_deleted_by_user = 0"
    )
    fun getVisitById(id: Int?): Flow<Visit>

    @Query(
        "DELETE FROM visits" +
                " WHERE id = :id"
    )
    /**
     * A hard delete that ignores the soft-delete flag.
     */
    suspend fun deleteVisitById(id: Int)

    @Query(
        "SELECT * FROM visits" +
                " WHERE is_future_start = 0" +
                " AND user_id = :userId" +
                " AND end_date IS NOT NULL" +
                " AND is_deleted_by_user = 0" +
                " AND end_date >= :calculationStartDate" +
                " ORDER BY start_date DESC"
    )
    /**
     * Keeps only visits that have started, have an end date, are not soft-deleted and end within
     * the window. With a window start of epoch day 100, a visit ending on day 100 is kept and one
     * ending on day 99 is dropped. The newest start comes first.
     */
    suspend fun fetchVisitsDesc(userId: Int, calculationStartDate: LocalDate): List<Visit>

    @Query(
        "SELECT * FROM visits" +
                " WHERE is_future_start = 0" +
                " AND user_id = :userId" +
                " AND is_deleted_by_user = 0" +
                " AND end_date >= :calculationStartDate" +
                " ORDER BY start_date ASC"
    )
    /**
     * There is no end_date IS NOT NULL clause, but NULL >= x is never true in SQL, so open visits
     * still drop out. Sorted oldest start first.
     */
    suspend fun fetchVisitsAsc(userId: Int, calculationStartDate: LocalDate): List<Visit>

    @Query(
        "SELECT * FROM visits " +
                "WHERE user_id = :userId " +
                "AND is_deleted_by_user = 0 " +
                "ORDER BY created_date DESC " +
                "LIMIT 1 "
    )
    /**
     * Picks the visit entered most recently by created_date, not the one latest on the calendar.
     * Returns null when the user has no visible visits.
     */
    suspend fun latestVisit(userId: Int): Visit?

    @Query(
        "SELECT end_date FROM visits" +
                " WHERE user_id = :userId" +
                " AND is_deleted_by_user = 0" +
                " ORDER BY end_date DESC" +
                " LIMIT 1"
    )
    /**
     * SQLite sorts NULL lowest, so with DESC, open visits come last. This returns the latest
     * non-null end date, or null if the user has no visits or only open ones.
     */
    suspend fun fetchLatestVisitEndDate(userId: Int): LocalDate?

    @Query(
        "SELECT * from visits" +
                " WHERE is_future_start = 0" +
                " AND user_id = :userId" +
                " AND end_date IS NOT NULL" +
                " AND is_deleted_by_user = 0" +
                " AND end_date >= :calculationStartDate" +
                " ORDER BY start_date DESC"
    )
    /**
     * Uses the same filter and order as fetchVisitsDesc, but observed as a Flow.
     */
    fun visitsFlowDesc(userId: Int, calculationStartDate: LocalDate): Flow<List<Visit>>

    @Query(
        "SELECT * from visits" +
                " WHERE user_id = :userId" +
                " AND is_deleted_by_user = 0" +
                " ORDER BY created_date DESC" +
                " LIMIT 1"
    )
    fun latestVisitFlow(userId: Int): Flow<Visit>

    @Query(
        "SELECT * from visits" +
                " WHERE user_id = :userId" +
                " AND is_deleted_by_user = 0" +
                " ORDER BY created_date DESC" +
                " LIMIT 1, 1"
    )
    /**
     * In SQLite, LIMIT 1, 1 means offset 1 and count 1, so this selects the second most recently
     * created visit.
     */
    fun latestSecondVisitFlow(userId: Int): Flow<Visit>


    @Query(
        "SELECT * from visits" +
                " WHERE id < :id" +
                " AND user_id = :userId" +
                " AND is_deleted_by_user = 0" +
                " ORDER BY id DESC" +
                " LIMIT 1"
    )
    /**
     * The neighbour is found by id order, not by date, and only among this user's visible visits.
     */
    suspend fun getPreviousVisit(id: Int, userId: Int): Visit?

    @Query(
        "SELECT * from visits" +
                " WHERE id > :id" +
                " AND user_id = :userId" +
                " AND is_deleted_by_user = 0" +
                " ORDER BY id ASC" +
                " LIMIT 1"
    )
    suspend fun getNextVisit(id: Int, userId: Int): Visit?

    @Insert
    suspend fun insertVisit(visit: Visit)

    @Query(
        "SELECT * from visits" +
                " WHERE user_id = :userId" +
                " AND is_future_start = 0" +
                " AND is_deleted_by_user = 0" +
                " AND end_date IS NOT NULL" +
                " AND end_date >= :calculationStartDate" +
                " ORDER BY start_date DESC"
    )
    /**
     * Uses the same filter and order as fetchVisitsDesc.
     */
    suspend fun visitsDesc(userId: Int, calculationStartDate: LocalDate): List<Visit>

    @Update
    fun updateVisit(visit: Visit)

    @Transaction
    @Query(
        "UPDATE visits" +
                " SET is_deleted_by_user = 1" +
                " WHERE id = :id"
    )
    /**
     * Only the flag changes. deleted_date stays as it is, so a visit marked here and never given a
     * deleted_date is removed by cleanupOrphans.
     */
    suspend fun markVisitForDeletion(id: Int)

    @Transaction
    @Query(
        "UPDATE visits" +
                " SET is_deleted_by_user = 0" +
                " WHERE id = :id"
    )
    suspend fun clearMarkVisitForDeletion(id: Int)

    @Transaction
    @Query(
        "UPDATE visits" +
                " SET is_deleted_by_user = 1" +
                " WHERE id IN(:ids)"
    )
    /**
     * Room expands the array into the IN list, and an empty array matches no rows.
     */
    suspend fun markVisitsForDeleteion(ids: IntArray)

    @Transaction
    @Query(
        "UPDATE visits" +
                " SET is_deleted_by_user = 0" +
                " WHERE id IN(:ids)"
    )
    suspend fun clearMarkVisitsForDeletion(ids: IntArray)

    @Transaction
    @Query(
        "DELETE FROM visits" +
                " WHERE is_deleted_by_user = 1" +
                " AND id IN (:ids)"
    )
    /**
     * Only ids that are already flagged are removed. Ids in the list that were never marked
     * survive.
     */
    suspend fun confirmVisitsDeletion(ids: IntArray)

    @Delete
    suspend fun deleteVisits(visits: List<Visit>)

    @Transaction
    @Query(
        "DELETE FROM visits" +
                " WHERE is_deleted_by_user = 1" +
                " AND deleted_date IS NULL"
    )
    /**
     * Removes visits that are flagged and still have no deleted_date, across every user.
     */
    fun cleanupOrphans()

    @Transaction
    @Query(
        "DELETE FROM visits" +
                " WHERE end_date <= :thresholdDate"
    )
    /**
     * The threshold is inclusive. It applies to every user and ignores the soft-delete flag. Open
     * visits with a NULL end_date are never removed.
     */
    fun cleanupOldVisits(thresholdDate: LocalDate)

    @Query("UPDATE visits" +
            " SET is_deleted_by_user = 0," +
            " deleted_date = NULL"
    )
    /**
     * There is no WHERE clause, so every visit of every user is un-deleted and has its
     * deleted_date cleared.
     */
    fun clearDeletedVisits()

    @Query("SELECT * FROM visits" +
            " WHERE user_id = :userId" +
            " AND start_date >= :startDate" +
            " AND start_date <= :endDate"
    )
    /**
     * Both ends of the range are inclusive and are tested on start_date only. Soft-deleted and
     * future visits are included.
     */
    fun getVisitsByRange(startDate: LocalDate, endDate: LocalDate, userId: Int): LiveData<List<Visit>>

    @Query("SELECT Count (*) FROM visits" +
            " WHERE is_future_start = 1 AND start_date > :currentDate"
    )
    /**
     * Counts future-flagged visits for all users. Only strictly later starts count, so a visit
     * starting on currentDate is excluded.
     */
    suspend fun numberOfFutureVisits(currentDate: LocalDate): Int

    @Query("SELECT Count (*) FROM visits" +
            " WHERE is_future_start = 1" +
            " AND start_date > :currentDate" +
            " AND user_id = :userId"
    )
    suspend fun numberOfFutureVisitsByUser(currentDate: LocalDate, userId: Int): Int

    @Query("UPDATE visits" +
            " SET is_future_start = 1" +
            " WHERE id IN (:ids)"
    )
    /**
     * The vararg ids fill the IN list. The other three label updates below use the same mechanism.
     */
    fun restoreFutureStartLabel(vararg ids: Int)

    @Query("UPDATE visits" +
            " SET is_future_end = 1" +
            " WHERE id IN (:ids)"
    )
    fun restoreFutureEndLabel(vararg ids: Int)

    @Query("UPDATE visits" +
            " SET is_future_start = 0" +
            " WHERE id IN (:ids)" +
            " AND start_date <= :currentDate"
    )
    /**
     * Only visits whose start has been reached lose the flag. With currentDate at epoch day 10, a
     * start on day 10 is cleared and a start on day 11 keeps it.
     */
    fun removeFutureStartLabel(currentDate: LocalDate, vararg ids: Int)

    @Query("UPDATE visits" +
            " SET is_future_end = 0" +
            " WHERE id IN (:ids)" +
            " AND end_date <= :currentDate"
    )
    fun removeFutureEndLabel(currentDate: LocalDate, vararg ids: Int)

    /**
     * Inside one transaction, visits that have not started are deleted outright. Visits that
     * started but have a future end lose that end date and become open visits.
     */
    @Transaction
    suspend fun deleteFutureVisits(currentDate: LocalDate) {
        deleteVisitsWithFutureStart(currentDate)
        clearFutureEndDate(currentDate)
    }

    @Transaction
    suspend fun removeFutureLabel(currentDate: LocalDate, ids: IntArray) {
        // The two updates touch different columns, so their order does not change the result. The
        // transaction applies both or neither.
        removeFutureStartLabel(currentDate, *ids)
        removeFutureEndLabel(currentDate, *ids)
    }

    @Transaction
    suspend fun restoreFutureLabel(visits: List<Visit>) {
        // Visits with a null id are dropped by mapNotNull. A visit flagged both ways appears in
        // both arrays.
        val futureStartIdArray = visits.filter { it.isFutureStart }
            .mapNotNull { it.id }
            .toIntArray()

        val futureEndIdArray = visits.filter { it.isFutureEnd }
            .mapNotNull { it.id }
            .toIntArray()

        // This re-applies the flags from in-memory copies, for example ones taken before
        // removeFutureLabel ran.
        restoreFutureStartLabel(*futureStartIdArray)
        restoreFutureEndLabel(*futureEndIdArray)
    }

    @Query("DELETE FROM visits" +
            " WHERE is_future_start = 1" +
            " AND start_date > :currentDate"
    )
    /**
     * Used by deleteFutureVisits. Only strictly later starts are removed, across all users.
     */
    fun deleteVisitsWithFutureStart(currentDate: LocalDate)

    @Query("UPDATE visits" +
            " SET is_future_end = 0," +
            " end_date = null" +
            " WHERE is_future_end = 1" +
            " AND end_date > :currentDate"
    )
    /**
     * Used by deleteFutureVisits. An end date equal to currentDate is kept, and only later ones
     * are nulled.
     */
    fun clearFutureEndDate(currentDate: LocalDate)

    @Query("SELECT * FROM visits" +
            " WHERE is_future_start = 1" +
            " AND start_date > :currentDate" +
            " ORDER BY start_date ASC"
    )
    /**
     * Returns upcoming visits for every user, soonest first, including soft-deleted ones.
     */
    suspend fun fetchFutureVisitsAsc(currentDate: LocalDate): List<Visit>

    @Query("DELETE FROM visits" +
            " WHERE user_id = :userId")
    /**
     * A hard delete of all of the user's visits, soft-deleted ones included.
     */
    fun deleteAllVisitsByUser(userId: Int)

}
