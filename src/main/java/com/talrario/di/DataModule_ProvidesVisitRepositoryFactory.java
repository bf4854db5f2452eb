/*
 * Returns a VisitRepository: get obtains a VisitsDatabase and a Prefs from its two providers and
 * passes them to DataModule's providesVisitRepository. The static create builds the factory. The
 * static provides method can be called when the arguments are already at hand, skipping the
 * providers.
 */
package com.talrario.di;

import com.talrario.data.Prefs;
import com.talrario.data.VisitsDatabase;
import com.talrario.data.repository.VisitRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvidesVisitRepositoryFactory implements Factory<VisitRepository> {
  private final Provider<VisitsDatabase> dbProvider;

  private final Provider<Prefs> prefsProvider;

  public DataModule_ProvidesVisitRepositoryFactory(Provider<VisitsDatabase> dbProvider,
      Provider<Prefs> prefsProvider) {
    this.dbProvider = dbProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public VisitRepository get() {
    return providesVisitRepository(dbProvider.get(), prefsProvider.get());
  }

  public static DataModule_ProvidesVisitRepositoryFactory create(Provider<VisitsDatabase> dbProvider,
      Provider<Prefs> prefsProvider) {
    return new DataModule_ProvidesVisitRepositoryFactory(dbProvider, prefsProvider);
  }

  public static VisitRepository providesVisitRepository(VisitsDatabase db, Prefs prefs) {
    // A null return from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.providesVisitRepository(db, prefs));
  }
}
