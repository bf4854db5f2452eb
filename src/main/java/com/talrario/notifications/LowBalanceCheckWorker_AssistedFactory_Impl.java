/*
 * Adapts LowBalanceCheckWorker_Factory to the LowBalanceCheckWorker_AssistedFactory interface.
 * create passes the Context and WorkerParameters supplied at run time straight to the delegate,
 * which adds the injected dependencies. Both static methods wrap one new adapter in an
 * InstanceFactory, so every get on the returned provider yields that same object. They differ only
 * in which Provider type they return.
 */
package com.talrario.notifications;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class LowBalanceCheckWorker_AssistedFactory_Impl implements LowBalanceCheckWorker_AssistedFactory {
  private final LowBalanceCheckWorker_Factory delegateFactory;

  LowBalanceCheckWorker_AssistedFactory_Impl(LowBalanceCheckWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LowBalanceCheckWorker create(Context arg0, WorkerParameters arg1) {
    return delegateFactory.get(arg0, arg1);
  }

  public static Provider<LowBalanceCheckWorker_AssistedFactory> create(
      LowBalanceCheckWorker_Factory delegateFactory) {
    return InstanceFactory.create(new LowBalanceCheckWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<LowBalanceCheckWorker_AssistedFactory> createFactoryProvider(
      LowBalanceCheckWorker_Factory delegateFactory) {
    return InstanceFactory.create(new LowBalanceCheckWorker_AssistedFactory_Impl(delegateFactory));
  }
}
