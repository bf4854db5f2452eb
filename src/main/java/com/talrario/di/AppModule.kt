/*
 * Hilt module installed in the singleton component that supplies one app-wide instance each of the
 * prefs, tracker, billing handler, autobackup manager and notification manager. Prefs and Tracker
 * come from their own getInstance, while the others are built here from dependencies that Hilt
 * resolves in the same graph. VisitsDatabase and ProfileRepository, for example, come from
 * DataModule.
 */
package com.talrario.di

import android.content.Context
import com.talrario.Tracker
import com.talrario.autobackup.AutobackupManager
import com.talrario.billing.BillingHandler
import com.talrario.data.Prefs
import com.talrario.data.VisitsDatabase
import com.talrario.data.repository.ProfileRepository
import com.talrario.notifications.NotificationManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun providesPrefs(@ApplicationContext context: Context): Prefs = Prefs.getInstance(context)

    @Provides
    @Singleton
    fun providesTracker(@ApplicationContext context: Context) = Tracker.getInstance(context)

    /**
     * Hilt fills in the prefs argument from providesPrefs and the database from DataModule, so the
     * billing handler shares both singletons.
     */
    @Provides
    @Singleton
    fun providesBillingHandler(
        @ApplicationContext context: Context,
        prefs: Prefs,
        db: VisitsDatabase
    ) = BillingHandler(context, prefs, db)

    /**
     * Receives the singleton ProfileRepository, so autobackup reads the same database as the rest
     * of the app.
     */
    @Provides
    @Singleton
    fun providesAutobackupManager(repo: ProfileRepository) = AutobackupManager(repo)

    @Provides
    @Singleton
    fun providesNotificationManager(@ApplicationContext context: Context) =
        NotificationManager(context)

}
