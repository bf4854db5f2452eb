/*
 * Room DAO for the geopoints table. It inserts and updates rows, lists all of them, and looks one
 * up by id, returning null when no row has that id.
 */
package com.talrario.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.talrario.data.entity.Geopoint

@Dao
interface GeopointDao {

    @Insert
    fun insert(geopoint: Geopoint)

    @Update
    fun update(geopoint: Geopoint)

    @Query("SELECT * from geopoints")
    fun getAll(): List<Geopoint>

    @Query("SELECT * from geopoints WHERE id = :id")
    fun getGeopointById(id: Int): Geopoint?
}
