/*
 * Fills ControlDateActivity's prefs and viewModelFactory fields from two providers. injectMembers
 * resolves each provider and calls the static setters, which assign the package-visible fields
 * directly. The static setters can also be called on their own with values that are already
 * resolved.
 */
package com.talrario.ui.details;

import com.talrario.data.Prefs;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ControlDateActivity_MembersInjector implements MembersInjector<ControlDateActivity> {
  private final Provider<Prefs> prefsProvider;

  private final Provider<VisitDataViewModel.Factory> viewModelFactoryProvider;

  public ControlDateActivity_MembersInjector(Provider<Prefs> prefsProvider,
      Provider<VisitDataViewModel.Factory> viewModelFactoryProvider) {
    this.prefsProvider = prefsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ControlDateActivity> create(Provider<Prefs> prefsProvider,
      Provider<VisitDataViewModel.Factory> viewModelFactoryProvider) {
    return new ControlDateActivity_MembersInjector(prefsProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ControlDateActivity instance) {
    // Each injectMembers call asks the providers again, so injecting the same activity a second
    // time assigns whatever they return then. Fields are set in a fixed order: prefs first, then
    // viewModelFactory.
    injectPrefs(instance, prefsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectPrefs(ControlDateActivity instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectViewModelFactory(ControlDateActivity instance,
      VisitDataViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
