/*
 * Writes a Prefs into a DashboardView's prefs field under Dagger's MembersInjector contract.
 * injectMembers fetches a value from the Provider each time it runs. The static injectPrefs does
 * the assignment and can be used on its own.
 */
package com.talrario.ui.view;

import com.talrario.data.Prefs;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DashboardView_MembersInjector implements MembersInjector<DashboardView> {
  private final Provider<Prefs> prefsProvider;

  public DashboardView_MembersInjector(Provider<Prefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<DashboardView> create(Provider<Prefs> prefsProvider) {
    return new DashboardView_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(DashboardView instance) {
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPrefs(DashboardView instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
