/*
 * Fills a LanguageActivity's tracker field with a Tracker taken from the provider held since
 * construction. injectMembers does this on each call, and the static injectTracker lets a caller
 * assign a Tracker it already has.
 */
package com.talrario.ui.localization;

import com.talrario.Tracker;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LanguageActivity_MembersInjector implements MembersInjector<LanguageActivity> {
  private final Provider<Tracker> trackerProvider;

  public LanguageActivity_MembersInjector(Provider<Tracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<LanguageActivity> create(Provider<Tracker> trackerProvider) {
    return new LanguageActivity_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(LanguageActivity instance) {
    // get is called on every injection, so which Tracker arrives depends on how the provider
    // scopes it.
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectTracker(LanguageActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
