/*
 * Checks when AutobackupManager thinks a new backup is needed, with one visit that straddles the
 * start of the calculation period. The test rewrites the last-backup table by hand.
 * getSpreadsheetData gives data when the stored copy differs in a way that counts, and null when
 * it does not.
 */
package com.talrario.autobackup

import com.talrario.calculation.VisitCalculator
import com.talrario.data.Prefs
import com.talrario.data.VisitsDatabase
import com.talrario.data.entity.LastBackupVisit
import com.talrario.data.entity.Userprofile
import com.talrario.data.entity.Visit
import com.talrario.data.repository.ProfileRepository
import com.talrario.forgetApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDate

@RunWith(RobolectricTestRunner::class)
class AutobackupManagerTest {
    @After
    fun tearDown() = forgetApp()

    @Test
    fun aChangedExitCountsButAChangedStartBeforeThePeriodDoesNot() = runBlocking(Dispatchers.IO) {
        val app = RuntimeEnvironment.getApplication()
        val db = VisitsDatabase.getInstance(app)
        val manager = AutobackupManager(ProfileRepository(db, Prefs.getInstance(app)))
        val today = LocalDate.now()
        val periodStart = VisitCalculator.getCalculationPeriodStart(today)
        db.userprofileDao().insertUserprofile(Userprofile(name = "Anna", isSelected = true))
        val userId = db.userprofileDao().fetchUserprofilesAsc().single { it.name == "Anna" }.id!!
        // The visit runs from 5 days before the period start to 5 days after it.
        db.visitDao().insertVisit(Visit(startDate = periodStart.minusDays(5), endDate = periodStart.plusDays(5), userId = userId))
        val visit = db.visitDao().fetchVisitsDesc(userId, periodStart).single()
        // The table is emptied first, so only one backup row for the visit exists at a time.
        fun backUp(start: LocalDate, end: LocalDate) {
            db.lastBkpVisitDao().deleteAll()
            db.lastBkpVisitDao().insert(LastBackupVisit(visit.id!!, start, end, today, userId))
        }

        // With no backup row, the visit counts as new.
        assertNotNull(manager.getSpreadsheetData(today))
        backUp(visit.startDate, visit.endDate!!)
        assertNull(manager.getSpreadsheetData(today))
        // The stored start is moved to 8 days before the period start, still outside the period,
        // so the difference is ignored.
        backUp(visit.startDate.minusDays(3), visit.endDate!!)
        assertNull(manager.getSpreadsheetData(today))
        // An end date one day later is inside the period, so it needs a backup.
        backUp(visit.startDate, visit.endDate!!.plusDays(1))
        assertNotNull(manager.getSpreadsheetData(today))
    }
}
