/*
 * Fills VisitDataActivity's prefs and viewModelFactory fields from two providers. injectMembers
 * resolves each provider and passes the result to a static setter, which writes the
 * package-visible field directly. The static setters can also be called alone with values that are
 * already resolved.
 */
package com.talrario.ui.details;

import com.talrario.data.Prefs;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class VisitDataActivity_MembersInjector implements MembersInjector<VisitDataActivity> {
  private final Provider<Prefs> prefsProvider;

  private final Provider<VisitDataViewModel.Factory> viewModelFactoryProvider;

  public VisitDataActivity_MembersInjector(Provider<Prefs> prefsProvider,
      Provider<VisitDataViewModel.Factory> viewModelFactoryProvider) {
    this.prefsProvider = prefsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VisitDataActivity> create(Provider<Prefs> prefsProvider,
      Provider<VisitDataViewModel.Factory> viewModelFactoryProvider) {
    return new VisitDataActivity_MembersInjector(prefsProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VisitDataActivity instance) {
    // The providers are asked again on every call, so injecting the same activity twice assigns
    // whatever they return then. prefs is set before viewModelFactory.
    injectPrefs(instance, prefsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectPrefs(VisitDataActivity instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectViewModelFactory(VisitDataActivity instance,
      VisitDataViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
