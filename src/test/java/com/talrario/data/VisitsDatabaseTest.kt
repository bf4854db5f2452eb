/*
 * Tests the app's Room database through VisitsDatabase.getInstance and VisitRepository. A visit
 * goes out through the repository and comes back through the DAO, and a temporary deletion is
 * undone and then confirmed. The tests also cover the default profile inserted on creation and the
 * migration of a hand-built version-5 file. Lists are read with visitsDesc for a user id and
 * periodStart, 179 days before today, which spans the 180 days ending today. Every visit used lies
 * inside that span.
 */
package com.talrario.data

import android.database.sqlite.SQLiteDatabase
import com.talrario.R
import com.talrario.data.entity.Visit
import com.talrario.data.repository.VisitRepository
import com.talrario.forgetApp
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDate

/**
 * The app's Room database as DataModule builds it (VisitsDatabase.getInstance), on the real
 * Robolectric SQLite.
 */
@RunWith(RobolectricTestRunner::class)
class VisitsDatabaseTest {
    private val app = RuntimeEnvironment.getApplication()
    private val today = LocalDate.now()
    private val periodStart = today.minusDays(179)

    @After
    fun tearDown() = forgetApp()

    private fun repository(userId: Int): VisitRepository {
        // The user id is written to the shared Prefs singleton before the repository is made.
        // saveVisit stores it on visits built without one, as the first test's userId of 3 shows.
        val prefs = Prefs.getInstance(app)
        prefs.userId = userId
        return VisitRepository(VisitsDatabase.getInstance(app), prefs)
    }

    @Test
    fun visitSavedThroughTheRepositoryComesBackFromTheDao() = runBlocking {
        repository(3).saveVisit(Visit(startDate = today.minusDays(10), endDate = today.minusDays(6), title = "Lviv"))

        // Read straight from the DAO, not through the repository.
        val visits = VisitsDatabase.getInstance(app).visitDao().visitsDesc(3, periodStart)
        assertEquals(1, visits.size)
        with(visits[0]) {
            assertEquals(today.minusDays(10), startDate)
            assertEquals(today.minusDays(6), endDate)
            assertEquals("Lviv", title)
            assertEquals(3, userId)
        }
    }

    @Test
    fun temporaryDeletionNegatesTheIdsUndoRestoresThemAndConfirmationRemovesTheRows() = runBlocking {
        val repo = repository(1)
        val dao = VisitsDatabase.getInstance(app).visitDao()
        repo.saveVisit(Visit(startDate = today.minusDays(30), endDate = today.minusDays(20)))
        repo.saveVisit(Visit(startDate = today.minusDays(10), endDate = today.minusDays(5)))
        // Descending order puts the newer visit first.
        val (newer, older) = dao.visitsDesc(1, periodStart)
        val id = older.id!!

        // Temporary deletion keeps the row under the negated id. visitsDesc then leaves it out,
        // while getVisitById(-id) still finds it.
        repo.deleteVisitsTemporary(listOf(older))
        assertEquals(listOf(newer), dao.visitsDesc(1, periodStart))
        assertEquals(older.startDate, dao.getVisitById(-id).firstOrNull()?.startDate)

        // Undo puts the original id back, and the visit returns to its place in the list.
        repo.undoDeleteVisits(listOf(older))
        assertEquals(listOf(newer, older), dao.visitsDesc(1, periodStart))

        repo.deleteVisitsTemporary(listOf(older))
        // Confirming removes the row, so it is found under neither the negated nor the original
        // id.
        repo.confirmVisitsDeletion(listOf(older))
        assertNull(dao.getVisitById(-id).firstOrNull())
        assertNull(dao.getVisitById(id).firstOrNull())
        assertEquals(listOf(newer), dao.visitsDesc(1, periodStart))
    }

    @Test
    fun aFreshDatabaseGetsOneSelectedDefaultProfile() = runBlocking {
        val dao = VisitsDatabase.getInstance(app).userprofileDao()
        // onCreate inserts the profile in the background
        var profiles = dao.fetchUserprofilesAsc()
        // Polls up to 100 times, 20 ms apart (about 2 s), until the profile inserted in the
        // background appears.
        repeat(100) { if (profiles.isEmpty()) { Thread.sleep(20); profiles = dao.fetchUserprofilesAsc() } }

        assertEquals(1, profiles.size)
        assertEquals(app.getString(R.string.default_profile), profiles[0].name)
        assertTrue(profiles[0].isSelected)
    }

    @Test
    fun aVersion5FileMigratesTo6AndKeepsTheProfileAndItsVisits() = runBlocking {
        // an earlier test's fresh database inserts its default profile in the background, through
        // getInstance, which may open a database again after that test forgot it
        forgetApp()
        // The file is deleted so that the version-5 database below is built from nothing.
        app.deleteDatabase("visit.db")
        // Plain SQLite without Room, creating the databases directory if it is missing.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("visit.db").apply { parentFile!!.mkdirs() }, null).use {
            // visits as version 1 made them, with MIGRATION_1_2's columns at the end
            it.execSQL("CREATE TABLE `visits` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `start_date` INTEGER NOT NULL, `end_date` INTEGER, `title` TEXT, `stamp_type_entry` TEXT NOT NULL, `stamp_type_exit` TEXT, `crossingpoint_id_entry` TEXT, `crossingpoint_id_exit` TEXT, `created_date_entry` INTEGER NOT NULL, `created_date_exit` INTEGER, `modified_date_entry` INTEGER NOT NULL, `modified_date_exit` INTEGER, `is_deleted_by_user` INTEGER NOT NULL, `deleted_date` INTEGER, `user_id` INTEGER, is_future_start INTEGER NOT NULL DEFAULT 0, is_future_end INTEGER NOT NULL DEFAULT 0)")
            // the constraint MIGRATION_5_6 rebuilds the table for: a NOT NULL id
            it.execSQL("CREATE TABLE `userprofiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `is_selected` INTEGER NOT NULL, `created_date` INTEGER, `modified_date` INTEGER, `is_deleted_by_user` INTEGER NOT NULL, `deleted_date` INTEGER, low_balance_visits_hash INTEGER)")
            it.execSQL("CREATE TABLE `subscriptions` (`sku_id` TEXT NOT NULL, `purchase_date` INTEGER NOT NULL, `purchase_state` INTEGER NOT NULL, `purchase_token` TEXT NOT NULL, `auto_renewing` INTEGER NOT NULL, `expiration_date` INTEGER NOT NULL, `active` INTEGER NOT NULL, PRIMARY KEY(`sku_id`))")
            it.execSQL("CREATE TABLE `lastbackupvisits` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start_date` INTEGER NOT NULL, `end_date` INTEGER, `created_date` INTEGER NOT NULL, `user_id` INTEGER NOT NULL)")
            // Profile 7 is selected and has a low-balance hash of 42; all three values must
            // survive the migration.
            it.execSQL("INSERT INTO userprofiles VALUES (7, 'Anna', 1, NULL, NULL, 0, NULL, 42)")
            // Dates are stored as epoch days. The visit runs from 9 to 2 days ago and belongs to
            // user 7.
            it.execSQL("INSERT INTO visits (start_date, end_date, stamp_type_entry, created_date_entry, modified_date_entry, is_deleted_by_user, user_id) VALUES (?, ?, 'MANUAL', 0, 0, 0, 7)",
                arrayOf(today.minusDays(9).toEpochDay(), today.minusDays(2).toEpochDay()))
            // Setting the file's version to 5 makes getInstance migrate it on open.
            it.version = 5
        }

        val db = VisitsDatabase.getInstance(app)
        val profiles = db.userprofileDao().fetchUserprofilesAsc()
        // Only profile 7 is present; no default profile is added to a migrated file.
        assertEquals(listOf(7), profiles.map { it.id })
        assertEquals("Anna", profiles[0].name)
        assertTrue(profiles[0].isSelected)
        assertEquals(42, profiles[0].lowBalanceVisitsHash)
        // The visit still belongs to user 7.
        assertEquals(listOf(today.minusDays(9)), db.visitDao().visitsDesc(7, periodStart).map { it.startDate })
    }
}
