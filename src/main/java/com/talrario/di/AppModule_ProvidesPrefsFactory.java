/*
 * Builds Prefs from a Context by delegating to AppModule's providesPrefs, and get fetches a
 * Context from its provider on every call.
 */
package com.talrario.di;

import android.content.Context;

import com.talrario.data.Prefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvidesPrefsFactory implements Factory<Prefs> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesPrefsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Prefs get() {
    return providesPrefs(contextProvider.get());
  }

  public static AppModule_ProvidesPrefsFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvidesPrefsFactory(contextProvider);
  }

  public static Prefs providesPrefs(Context context) {
    // The null check makes a module method that returns null fail at this point.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesPrefs(context));
  }
}
