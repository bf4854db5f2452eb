/*
 * Supplies a BillingHandler built from a Context, a Prefs and a VisitsDatabase. get asks each of
 * the three providers for a value, in that order, and hands the values to AppModule's
 * providesBillingHandler. create builds the factory, and the static method builds the object
 * directly.
 */
package com.talrario.di;

import android.content.Context;

import com.talrario.billing.BillingHandler;
import com.talrario.data.Prefs;
import com.talrario.data.VisitsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvidesBillingHandlerFactory implements Factory<BillingHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<VisitsDatabase> dbProvider;

  public AppModule_ProvidesBillingHandlerFactory(Provider<Context> contextProvider,
      Provider<Prefs> prefsProvider, Provider<VisitsDatabase> dbProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public BillingHandler get() {
    // Each get call queries the providers again, so whether the three arguments are shared
    // instances depends on how those providers are scoped.
    return providesBillingHandler(contextProvider.get(), prefsProvider.get(), dbProvider.get());
  }

  public static AppModule_ProvidesBillingHandlerFactory create(Provider<Context> contextProvider,
      Provider<Prefs> prefsProvider, Provider<VisitsDatabase> dbProvider) {
    return new AppModule_ProvidesBillingHandlerFactory(contextProvider, prefsProvider, dbProvider);
  }

  public static BillingHandler providesBillingHandler(Context context, Prefs prefs,
      VisitsDatabase db) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesBillingHandler(context, prefs, db));
  }
}
