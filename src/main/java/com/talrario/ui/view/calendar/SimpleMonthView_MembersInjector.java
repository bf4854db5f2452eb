/*
 * Sets the prefs and tracker fields of a SimpleMonthView through Dagger's MembersInjector
 * contract. The two Providers are fixed at construction or through create. injectMembers asks both
 * Providers for values on each call and hands them to the static per-field setters, which other
 * code may also call alone.
 */
package com.talrario.ui.view.calendar;

import com.talrario.Tracker;
import com.talrario.data.Prefs;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SimpleMonthView_MembersInjector implements MembersInjector<SimpleMonthView> {
  private final Provider<Prefs> prefsProvider;

  private final Provider<Tracker> trackerProvider;

  public SimpleMonthView_MembersInjector(Provider<Prefs> prefsProvider,
      Provider<Tracker> trackerProvider) {
    this.prefsProvider = prefsProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<SimpleMonthView> create(Provider<Prefs> prefsProvider,
      Provider<Tracker> trackerProvider) {
    return new SimpleMonthView_MembersInjector(prefsProvider, trackerProvider);
  }

  @Override
  public void injectMembers(SimpleMonthView instance) {
    // Prefs is set before tracker, and each Provider is queried once per injectMembers call.
    injectPrefs(instance, prefsProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectPrefs(SimpleMonthView instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectTracker(SimpleMonthView instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
