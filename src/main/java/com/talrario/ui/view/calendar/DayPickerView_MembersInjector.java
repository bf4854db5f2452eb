/*
 * Assigns a DayPickerView's prefs field under Dagger's MembersInjector contract. injectMembers
 * takes a fresh value from the Provider on every call, and the static injectPrefs performs the
 * write, which callers may also invoke themselves.
 */
package com.talrario.ui.view.calendar;

import com.talrario.data.Prefs;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DayPickerView_MembersInjector implements MembersInjector<DayPickerView> {
  private final Provider<Prefs> prefsProvider;

  public DayPickerView_MembersInjector(Provider<Prefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<DayPickerView> create(Provider<Prefs> prefsProvider) {
    return new DayPickerView_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(DayPickerView instance) {
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPrefs(DayPickerView instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
