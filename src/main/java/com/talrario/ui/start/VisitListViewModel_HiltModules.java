/*
 * Groups two Dagger modules that register VisitListViewModel in maps keyed lazily by its class.
 * One binds the instance as a ViewModel, and the other puts true under the same key.
 */
package com.talrario.ui.start;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VisitListViewModel_HiltModules {
  private VisitListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VisitListViewModel.class)
    public abstract ViewModel binds(VisitListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the value true under the same class key that BindsModule uses.
     */
    @Provides
    @IntoMap
    @LazyClassKey(VisitListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
