/*
 * Builds VisitDataViewModel from a VisitRepository and Prefs taken from providers, plus a visitId
 * supplied by the caller. get resolves both providers on each call and passes them, with the id,
 * to newInstance, the only place the constructor is called. The boxed visitId is passed on
 * unchanged, so a null id is not rejected here.
 */
package com.talrario.ui.details;

import com.talrario.data.Prefs;
import com.talrario.data.repository.VisitRepository;

import dagger.internal.Provider;

public final class VisitDataViewModel_Factory {
  private final Provider<VisitRepository> repoProvider;

  private final Provider<Prefs> prefsProvider;

  public VisitDataViewModel_Factory(Provider<VisitRepository> repoProvider,
      Provider<Prefs> prefsProvider) {
    this.repoProvider = repoProvider;
    this.prefsProvider = prefsProvider;
  }

  public VisitDataViewModel get(Integer visitId) {
    return newInstance(repoProvider.get(), prefsProvider.get(), visitId);
  }

  public static VisitDataViewModel_Factory create(Provider<VisitRepository> repoProvider,
      Provider<Prefs> prefsProvider) {
    return new VisitDataViewModel_Factory(repoProvider, prefsProvider);
  }

  public static VisitDataViewModel newInstance(VisitRepository repo, Prefs prefs, Integer visitId) {
    return new VisitDataViewModel(repo, prefs, visitId);
  }
}
