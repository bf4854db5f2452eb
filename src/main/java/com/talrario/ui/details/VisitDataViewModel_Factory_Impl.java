/*
 * Implements VisitDataViewModel.Factory by forwarding create's visitId to
 * VisitDataViewModel_Factory, which adds the repository and prefs. Both static methods wrap one
 * new instance in an InstanceFactory, so the provider they return gives back that same object each
 * time. They differ only in the Provider type returned.
 */
package com.talrario.ui.details;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class VisitDataViewModel_Factory_Impl implements VisitDataViewModel.Factory {
  private final VisitDataViewModel_Factory delegateFactory;

  VisitDataViewModel_Factory_Impl(VisitDataViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public VisitDataViewModel create(Integer visitId) {
    return delegateFactory.get(visitId);
  }

  public static Provider<VisitDataViewModel.Factory> create(
      VisitDataViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new VisitDataViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<VisitDataViewModel.Factory> createFactoryProvider(
      VisitDataViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new VisitDataViewModel_Factory_Impl(delegateFactory));
  }
}
