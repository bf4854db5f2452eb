/*
 * Supplies KeyModule's boolean as a Factory. get boxes the result of provide, which delegates to
 * KeyModule.provide.
 */
package com.talrario.ui.start;

import dagger.internal.Factory;

public final class VisitListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VisitListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, created when InstanceHolder is first loaded. Sharing is
    // possible because the factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VisitListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VisitListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VisitListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
