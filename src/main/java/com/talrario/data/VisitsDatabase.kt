/*
 * A Room database for visits, user profiles, subscriptions and last-backup visits, created once
 * per process and shared through getInstance. Its schema is at version 6. An older file is brought
 * up to date by running the five migrations in order, so a version-3 file runs 3→4, then 4→5, then
 * 5→6. The first time the file is created, a callback inserts one selected default profile. The
 * registered converters store dates as epoch days and enums by name, so DAO queries can compare
 * those columns directly.
 */
package com.talrario.data

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.talrario.R
import com.talrario.billing.Subscription
import com.talrario.billing.SubscriptionDao
import com.talrario.data.converter.BordertownTypeConverter
import com.talrario.data.converter.DateConverter
import com.talrario.data.converter.StampTypeConverter
import com.talrario.data.dao.LastBackupVisitDao
import com.talrario.data.dao.UserprofileDao
import com.talrario.data.dao.VisitDao
import com.talrario.data.entity.LastBackupVisit
import com.talrario.data.entity.Userprofile
import com.talrario.data.entity.Visit
import com.talrario.ui.profiles.runInBackground

/**
 * No destructive fallback is configured. If this version number is raised, a Migration ending at
 * the new number must be added to addMigrations, or Room cannot open a file that has the older
 * version.
 */
@Database(
    entities = [
        Visit::class,
        Userprofile::class,
        Subscription::class,
        LastBackupVisit::class],
    version = 6, exportSchema = false
)
/**
 * These converters apply to every entity and DAO in this database.
 */
@TypeConverters(DateConverter::class, StampTypeConverter::class,
    BordertownTypeConverter::class)
abstract class VisitsDatabase: RoomDatabase() {
    abstract fun visitDao() :VisitDao
    abstract fun userprofileDao() : UserprofileDao
    abstract fun subscriptionDao(): SubscriptionDao
    abstract fun lastBkpVisitDao(): LastBackupVisitDao

    companion object {
        @Volatile
        private var INSTANCE: VisitsDatabase? = null

        /**
         * Double-checked locking: a thread that loses the race re-reads INSTANCE inside
         * synchronized and reuses the winner's database instead of building a second one.
         */
        fun getInstance(context: Context): VisitsDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE
                    ?: buildDatabase(context).also { INSTANCE = it }
            }
        }

                /**
                 * Only the application context is kept, so the process-wide singleton never holds
                 * on to an Activity.
                 */
                private fun buildDatabase(context: Context): VisitsDatabase {
                    val applicationContext = context.applicationContext

                    return Room.databaseBuilder(applicationContext, VisitsDatabase::class.java, "visit.db")
                        .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6)
                        .addCallback(object : RoomDatabase.Callback() {
                            // Room calls onCreate only when the file is created fresh, not after a
                            // migration. Installs that upgrade from an older version therefore get
                            // no default profile from here.
                            override fun onCreate(db: SupportSQLiteDatabase) {
                                super.onCreate(db)
                                // insertUserprofile is a suspend function, so it is called inside
                                // the runInBackground block. Room opens the file lazily after
                                // build() returns, so by the time this runs, getInstance returns
                                // the INSTANCE that has already been assigned.
                                runInBackground {
                                    val dao = getInstance(applicationContext).userprofileDao()
                                    // A null id lets the autoincrement key assign one, and
                                    // isSelected = true makes this profile the active one.
                                    val profile = Userprofile(
                                        id = null,
                                        name = applicationContext.getString(R.string.default_profile),
                                        isSelected = true)
                                    dao.insertUserprofile(profile)
                                }
                            }
                        }).build()
        }

        /**
         * Adds two flags to every existing visit, both defaulting to 0, so visits stored before
         * this version are treated as not in the future.
         */
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // NOT NULL on an added column needs a DEFAULT so existing rows get a value. SQLite
                // adds one column per ALTER TABLE statement, which is why there are two calls.
                db.execSQL(
                            "ALTER TABLE `visits`\n" +
                            "                            ADD COLUMN is_future_start INTEGER NOT NULL\n" +
                            "                            DEFAULT 0\n" +
                            "                            "
                )
                db.execSQL(
                            "ALTER TABLE `visits`\n" +
                            "                            ADD COLUMN is_future_end INTEGER NOT NULL\n" +
                            "                            DEFAULT 0\n" +
                            "                            "
                )
            }}

        /**
         * Column names, types and nullability must match the Subscription entity, or Room's schema
         * check fails after migrating.
         */
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            // IF NOT EXISTS keeps the statement from failing if the table is already there. sku_id
            // as the primary key allows one row per SKU.
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                "CREATE TABLE IF NOT EXISTS `subscriptions`\n" +
                            "                            (`sku_id` TEXT NOT NULL,\n" +
                            "                            `purchase_date` INTEGER NOT NULL,\n" +
                            "                            `purchase_state` INTEGER NOT NULL,\n" +
                            "                            `purchase_token` TEXT NOT NULL,\n" +
                            "                            `auto_renewing` INTEGER NOT NULL,\n" +
                            "                            `expiration_date` INTEGER NOT NULL,\n" +
                            "                            `active` INTEGER NOT NULL,\n" +
                            "                            PRIMARY KEY(`sku_id`))\n" +
                            "                            "
            )}}

        /**
         * Creates the table read by LastBackupVisitDao. end_date is the only nullable date column
         * in it.
         */
        val MIGRATION_3_4: Migration = object: Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                        "CREATE TABLE IF NOT EXISTS `lastbackupvisits` \n" +
                        "                        (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \n" +
                        "                        `start_date` INTEGER NOT NULL, \n" +
                        "                        `end_date` INTEGER, \n" +
                        "                        `created_date` INTEGER NOT NULL, \n" +
                        "                        `user_id` INTEGER NOT NULL)\n" +
                        "                        ")
            }
        }

        /**
         * The new column is nullable, so no DEFAULT is needed, and existing profiles get NULL.
         */
        val MIGRATION_4_5: Migration = object: Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    "ALTER TABLE `userprofiles` \n" +
                    "                            ADD COLUMN low_balance_visits_hash INTEGER\n" +
                    "                        "
                )
            }
        }

        val MIGRATION_5_6: Migration = object: Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {

                //Lista poleceń, dzięki którym możliwa jest zmiana encji userprofile,
                //bez migracji kaskadowej

                db.execSQL("PRAGMA foreign_keys=off")
                // The rename, create, copy and drop steps are committed together, so a failure
                // partway does not leave userprofiles_old in place beside an incomplete new table.
                db.execSQL("BEGIN TRANSACTION")
                db.execSQL("ALTER TABLE `userprofiles` RENAME TO `userprofiles_old`")
                db.execSQL("CREATE TABLE IF NOT EXISTS `userprofiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `is_selected` INTEGER NOT NULL, `created_date` INTEGER, `modified_date` INTEGER, `is_deleted_by_user` INTEGER NOT NULL, `deleted_date` INTEGER, `low_balance_visits_hash` INTEGER)")
                // SELECT * copies columns by position, so userprofiles_old must hold exactly these
                // eight columns in this order.
                db.execSQL("INSERT INTO `userprofiles` (`id`, `name`, `is_selected`, `created_date`, `modified_date`, `is_deleted_by_user`, `deleted_date`, `low_balance_visits_hash`) SELECT * FROM `userprofiles_old`")
                db.execSQL("DROP TABLE IF EXISTS `userprofiles_old`")
                db.execSQL("COMMIT")
                db.execSQL("PRAGMA foreign_keys=on")

            }
        }

    }
}
