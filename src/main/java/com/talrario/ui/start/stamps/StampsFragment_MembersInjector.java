/*
 * Sets the prefs and tracker fields of a StampsFragment through Dagger's MembersInjector contract.
 * The two Providers are held from construction or from create. Each injectMembers call asks both
 * of them for values and writes those values through the static setters. The setters can also be
 * called alone when the values are already known.
 */
package com.talrario.ui.start.stamps;

import com.talrario.Tracker;
import com.talrario.data.Prefs;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StampsFragment_MembersInjector implements MembersInjector<StampsFragment> {
  private final Provider<Prefs> prefsProvider;

  private final Provider<Tracker> trackerProvider;

  public StampsFragment_MembersInjector(Provider<Prefs> prefsProvider,
      Provider<Tracker> trackerProvider) {
    this.prefsProvider = prefsProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<StampsFragment> create(Provider<Prefs> prefsProvider,
      Provider<Tracker> trackerProvider) {
    return new StampsFragment_MembersInjector(prefsProvider, trackerProvider);
  }

  @Override
  public void injectMembers(StampsFragment instance) {
    // Prefs is written before tracker, and each provider's get runs once per injectMembers call.
    injectPrefs(instance, prefsProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectPrefs(StampsFragment instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectTracker(StampsFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
