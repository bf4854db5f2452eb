/*
 * Room DAO for user profiles, using soft deletion. Marking a profile sets is_deleted_by_user and
 * unselects it. The list queries then hide it until the mark is cleared or the row is deleted.
 * cleanupOrphans removes flagged rows that still have no deleted_date.
 */
package com.talrario.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.talrario.data.entity.Userprofile

import kotlinx.coroutines.flow.Flow

@Dao
interface UserprofileDao {
    @Query("SELECT * FROM userprofiles" +
            " WHERE is_deleted_by_user = 0" +
            " ORDER BY id ASC")
    suspend fun fetchUserprofilesAsc() : List<Userprofile>

    /**
     * Sorted by created_date, not by id as fetchUserprofilesAsc is. The Flow emits a new list each
     * time the userprofiles table changes.
     */
    @Query("SELECT * from userprofiles" +
            " WHERE is_deleted_by_user = 0" +
            " ORDER BY created_date ASC")
    fun userprofilesFlow(): Flow<List<Userprofile>>

    @Query("SELECT * from userprofiles WHERE id = :id")
    suspend fun getUserprofileById(id: Int): Userprofile?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserprofile(userprof: Userprofile)

    /*Inserts the profiles one by one*/
    suspend fun insertUserprofiles(profList: List<Userprofile>) {
        // Each profile is inserted separately and not in one transaction, so a failure leaves the
        // earlier ones stored. With REPLACE, a profile whose id already exists overwrites that
        // row.
        profList.forEach { insertUserprofile(it) }
    }

    @Update
    suspend fun update(userprof: Userprofile)

    /**
     * Clearing is_selected keeps a deleted profile from staying active. deleted_date is not set
     * here.
     */
    @Query("UPDATE userprofiles " +
            " SET is_deleted_by_user = 1," +
            " is_selected = 0" +
            " WHERE id = :id")
    suspend fun markUserprofileForDeletion(id: Int)

    /**
     * Restores visibility and nulls deleted_date, but leaves is_selected at 0.
     */
    @Query("UPDATE userprofiles " +
            "SET is_deleted_by_user = 0, " +
            "deleted_date = null " +
            "WHERE id = :id")
    suspend fun clearMarkUserprofileForDeletion(id: Int)

    @Query("DELETE FROM userprofiles " +
            "WHERE id = :id")
    suspend fun deleteMarkedUserprofile(id: Int)

    @Query("DELETE FROM userprofiles" +
            " WHERE is_deleted_by_user = 1" +
            " AND deleted_date IS NULL")
    /**
     * This is not a suspend function, so Room throws if it is called on the main thread unless
     * main-thread queries are allowed.
     */
    fun cleanupOrphans()
}
