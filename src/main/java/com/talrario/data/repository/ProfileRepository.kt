/*
 * Gives callers one place to read and write user profiles and to query the visits and last-backup
 * visits of a profile from a start date, each call passing straight to a DAO of the shared
 * VisitsDatabase. Deleting a profile takes two steps: deleteUserprofileTemporary marks it, then
 * undoDeleteUserprofile clears the mark or deleteUserprofile removes the marked row.
 */
package com.talrario.data.repository

import com.talrario.data.Prefs
import com.talrario.data.VisitsDatabase
import com.talrario.data.entity.LastBackupVisit
import com.talrario.data.entity.Userprofile
import com.talrario.data.entity.Visit
import kotlinx.coroutines.flow.Flow
import org.threeten.bp.LocalDate

class ProfileRepository(private val db: VisitsDatabase, private val prefs: Prefs) {

    /**
     * The DAO flow is created once, when the repository is built; LowBalanceCheckWorker reads only
     * its first emitted list.
     */
    val userprofiles: Flow<List<Userprofile>> = db.userprofileDao().userprofilesFlow()

    suspend fun userProfileById(id: Int) = db.userprofileDao().getUserprofileById(id)

    suspend fun fetchUserprofiles() = db.userprofileDao().fetchUserprofilesAsc()

    suspend fun saveUserprofile(userprofile: Userprofile) {
        // Stores a copy of the data class rather than the caller's instance.
        db.userprofileDao().insertUserprofile(userprofile.copy())
    }

    suspend fun saveUserprofiles(userprofiles: List<Userprofile>) {
        db.userprofileDao().insertUserprofiles(userprofiles)
    }

    suspend fun deleteUserprofile(userprofile: Userprofile) {
        // A profile whose id is null makes this call do nothing.
        userprofile.id?.let { db.userprofileDao().deleteMarkedUserprofile(it) }
    }

    suspend fun deleteUserprofileTemporary(userprofile: Userprofile) {
        // A profile whose id is null makes this call do nothing.
        userprofile.id?.let { db.userprofileDao().markUserprofileForDeletion(userprofile.id) }
    }

    suspend fun undoDeleteUserprofile(userprofile: Userprofile) {
        // Unlike the two delete calls, a null id throws NullPointerException here.
        db.userprofileDao().clearMarkUserprofileForDeletion(userprofile.id!!)
    }

    suspend fun fetchActualVisitsOnDeviceByUserprofile(
        calculationStartDate: LocalDate,
        userId: Int
    ): List<Visit> {
        return db.visitDao().fetchVisitsDesc(userId, calculationStartDate)
    }

    fun fetchActualVisitsOnGoogleDriveByUserprofile(
        calculationStartDate: LocalDate,
        userId: Int
    ): List<LastBackupVisit> {
        return db.lastBkpVisitDao().fetchLastBackupVisitsDesc(userId, calculationStartDate)
    }

    fun fetchVisitsCountOnGoogleDrive(): Int {
        return db.lastBkpVisitDao().fetchLastBackupVisitsCount()
    }

}
