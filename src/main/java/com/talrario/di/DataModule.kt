/*
 * Hilt module that supplies the single VisitsDatabase and the two repositories built on it.
 */
package com.talrario.di

import android.content.Context
import com.talrario.data.Prefs
import com.talrario.data.VisitsDatabase
import com.talrario.data.repository.ProfileRepository
import com.talrario.data.repository.VisitRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DataModule {

    @Provides
    @Singleton
    fun providesVisitsDatabase(@ApplicationContext context: Context): VisitsDatabase =
        VisitsDatabase.getInstance(context)

    /**
     * Both repositories receive the same database instance and the Prefs singleton from AppModule.
     */
    @Provides
    @Singleton
    fun providesVisitRepository(db: VisitsDatabase, prefs: Prefs): VisitRepository =
        VisitRepository(db, prefs)


    @Provides
    @Singleton
    fun providesProfileRepository(db: VisitsDatabase, prefs: Prefs): ProfileRepository =
        ProfileRepository(db, prefs)

}
