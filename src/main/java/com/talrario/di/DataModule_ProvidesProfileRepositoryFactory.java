/*
 * Provides a ProfileRepository by reading a VisitsDatabase and a Prefs from their providers and
 * passing both to DataModule's providesProfileRepository. The static create and provides methods
 * let callers build either the factory or the repository without calling get.
 */
package com.talrario.di;

import com.talrario.data.Prefs;
import com.talrario.data.VisitsDatabase;
import com.talrario.data.repository.ProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvidesProfileRepositoryFactory implements Factory<ProfileRepository> {
  private final Provider<VisitsDatabase> dbProvider;

  private final Provider<Prefs> prefsProvider;

  public DataModule_ProvidesProfileRepositoryFactory(Provider<VisitsDatabase> dbProvider,
      Provider<Prefs> prefsProvider) {
    this.dbProvider = dbProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ProfileRepository get() {
    // The database is requested before the prefs, and get repeats both lookups on every call.
    return providesProfileRepository(dbProvider.get(), prefsProvider.get());
  }

  public static DataModule_ProvidesProfileRepositoryFactory create(
      Provider<VisitsDatabase> dbProvider, Provider<Prefs> prefsProvider) {
    return new DataModule_ProvidesProfileRepositoryFactory(dbProvider, prefsProvider);
  }

  public static ProfileRepository providesProfileRepository(VisitsDatabase db, Prefs prefs) {
    // A null from the module method is turned into a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.providesProfileRepository(db, prefs));
  }
}
