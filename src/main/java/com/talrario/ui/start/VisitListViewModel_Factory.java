/*
 * Builds VisitListViewModel instances from four providers. get draws one value from each, in the
 * order visit repository, profile repository, prefs and tracker, and passes them to newInstance,
 * which calls the constructor. create only wraps the providers, so nothing is fetched until get
 * runs.
 */
package com.talrario.ui.start;

import com.talrario.Tracker;
import com.talrario.data.Prefs;
import com.talrario.data.repository.ProfileRepository;
import com.talrario.data.repository.VisitRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VisitListViewModel_Factory implements Factory<VisitListViewModel> {
  private final Provider<VisitRepository> repoProvider;

  private final Provider<ProfileRepository> profileRepoProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<Tracker> trackerProvider;

  public VisitListViewModel_Factory(Provider<VisitRepository> repoProvider,
      Provider<ProfileRepository> profileRepoProvider, Provider<Prefs> prefsProvider,
      Provider<Tracker> trackerProvider) {
    this.repoProvider = repoProvider;
    this.profileRepoProvider = profileRepoProvider;
    this.prefsProvider = prefsProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public VisitListViewModel get() {
    // Each call fetches values from the providers again and constructs a new view model, because
    // this factory caches nothing.
    return newInstance(repoProvider.get(), profileRepoProvider.get(), prefsProvider.get(), trackerProvider.get());
  }

  public static VisitListViewModel_Factory create(Provider<VisitRepository> repoProvider,
      Provider<ProfileRepository> profileRepoProvider, Provider<Prefs> prefsProvider,
      Provider<Tracker> trackerProvider) {
    return new VisitListViewModel_Factory(repoProvider, profileRepoProvider, prefsProvider, trackerProvider);
  }

  /**
   * Argument order must match the VisitListViewModel constructor: repo, profileRepo, prefs,
   * tracker.
   */
  public static VisitListViewModel newInstance(VisitRepository repo, ProfileRepository profileRepo,
      Prefs prefs, Tracker tracker) {
    return new VisitListViewModel(repo, profileRepo, prefs, tracker);
  }
}
