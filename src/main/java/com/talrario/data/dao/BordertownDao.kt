/*
 * Room DAO for the borders table. It inserts and updates rows, lists all of them, and looks one up
 * by id, returning null when no row has that id.
 */
package com.talrario.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.talrario.data.entity.Bordertown

@Dao
interface BordertownDao {
    @Insert
    fun insert(town: Bordertown)

    @Update
    fun update(town: Bordertown)

    @Query("SELECT * from borders")
    fun getAll(): List<Bordertown>

    @Query("SELECT * from borders WHERE id = :id")
    fun getBordertownById(id: Int): Bordertown?

}
