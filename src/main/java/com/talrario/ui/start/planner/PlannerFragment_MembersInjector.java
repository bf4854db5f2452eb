/*
 * Fills the prefs field of a PlannerFragment through Dagger's MembersInjector contract.
 * injectMembers asks the held Provider for a Prefs on every call and writes it via the static
 * injectPrefs, which can also be called directly with a Prefs already in hand.
 */
package com.talrario.ui.start.planner;

import com.talrario.data.Prefs;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlannerFragment_MembersInjector implements MembersInjector<PlannerFragment> {
  private final Provider<Prefs> prefsProvider;

  public PlannerFragment_MembersInjector(Provider<Prefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<PlannerFragment> create(Provider<Prefs> prefsProvider) {
    return new PlannerFragment_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(PlannerFragment instance) {
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPrefs(PlannerFragment instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
