/*
 * Fills the repo, prefs and tracker fields of an AutostampsService that already exists, rather
 * than constructing one. injectMembers takes one value from each provider on every call. It
 * assigns those values through static setters that write the fields directly, so the fields must
 * be reachable from this package. Each static setter can also be called on its own to set a single
 * field.
 */
package com.talrario.autostamps.cellular;

import com.talrario.Tracker;
import com.talrario.data.Prefs;
import com.talrario.data.repository.VisitRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AutostampsService_MembersInjector implements MembersInjector<AutostampsService> {
  private final Provider<VisitRepository> repoProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<Tracker> trackerProvider;

  public AutostampsService_MembersInjector(Provider<VisitRepository> repoProvider,
      Provider<Prefs> prefsProvider, Provider<Tracker> trackerProvider) {
    this.repoProvider = repoProvider;
    this.prefsProvider = prefsProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<AutostampsService> create(Provider<VisitRepository> repoProvider,
      Provider<Prefs> prefsProvider, Provider<Tracker> trackerProvider) {
    return new AutostampsService_MembersInjector(repoProvider, prefsProvider, trackerProvider);
  }

  @Override
  public void injectMembers(AutostampsService instance) {
    // Each call asks the providers again, so injecting the same instance twice can replace its
    // fields with different objects unless the providers are scoped.
    injectRepo(instance, repoProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectRepo(AutostampsService instance, VisitRepository repo) {
    instance.repo = repo;
  }

  public static void injectPrefs(AutostampsService instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectTracker(AutostampsService instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
