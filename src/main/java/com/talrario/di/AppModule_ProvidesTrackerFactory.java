/*
 * Returns a Tracker made by AppModule's providesTracker from the Context that contextProvider
 * supplies, once per get call.
 */
package com.talrario.di;

import android.content.Context;

import com.talrario.Tracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvidesTrackerFactory implements Factory<Tracker> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesTrackerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Tracker get() {
    return providesTracker(contextProvider.get());
  }

  public static AppModule_ProvidesTrackerFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvidesTrackerFactory(contextProvider);
  }

  public static Tracker providesTracker(Context context) {
    // Wrapping the call in checkNotNullFromProvides means a null Tracker is reported as a
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesTracker(context));
  }
}
