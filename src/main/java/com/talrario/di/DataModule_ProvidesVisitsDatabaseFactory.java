/*
 * Obtains a VisitsDatabase by passing the Context from contextProvider to DataModule's
 * providesVisitsDatabase whenever get is called.
 */
package com.talrario.di;

import android.content.Context;

import com.talrario.data.VisitsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvidesVisitsDatabaseFactory implements Factory<VisitsDatabase> {
  private final Provider<Context> contextProvider;

  public DataModule_ProvidesVisitsDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VisitsDatabase get() {
    // Each call goes back to the module method, and this class keeps no instance of its own, so
    // whether one database is shared depends on scoping outside it.
    return providesVisitsDatabase(contextProvider.get());
  }

  public static DataModule_ProvidesVisitsDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new DataModule_ProvidesVisitsDatabaseFactory(contextProvider);
  }

  public static VisitsDatabase providesVisitsDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.providesVisitsDatabase(context));
  }
}
