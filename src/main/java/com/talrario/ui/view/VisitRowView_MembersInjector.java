/*
 * Gives a VisitRowView its prefs field under Dagger's MembersInjector contract. Every
 * injectMembers call pulls a Prefs from the held Provider and passes it to the static injectPrefs.
 * That method assigns the field and is callable directly.
 */
package com.talrario.ui.view;

import com.talrario.data.Prefs;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VisitRowView_MembersInjector implements MembersInjector<VisitRowView> {
  private final Provider<Prefs> prefsProvider;

  public VisitRowView_MembersInjector(Provider<Prefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<VisitRowView> create(Provider<Prefs> prefsProvider) {
    return new VisitRowView_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(VisitRowView instance) {
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPrefs(VisitRowView instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
