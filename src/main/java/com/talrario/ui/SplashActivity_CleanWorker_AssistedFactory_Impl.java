/*
 * Adapts SplashActivity_CleanWorker_Factory to the SplashActivity_CleanWorker_AssistedFactory
 * interface, forwarding each create call's Context and WorkerParameters to the delegate. Both
 * static methods wrap one new adapter in an InstanceFactory, so the returned provider hands back
 * that same object on every get. They differ only in which Provider type they return.
 */
package com.talrario.ui;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SplashActivity_CleanWorker_AssistedFactory_Impl implements SplashActivity_CleanWorker_AssistedFactory {
  private final SplashActivity_CleanWorker_Factory delegateFactory;

  SplashActivity_CleanWorker_AssistedFactory_Impl(SplashActivity_CleanWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SplashActivity.CleanWorker create(Context arg0, WorkerParameters arg1) {
    return delegateFactory.get(arg0, arg1);
  }

  public static Provider<SplashActivity_CleanWorker_AssistedFactory> create(
      SplashActivity_CleanWorker_Factory delegateFactory) {
    return InstanceFactory.create(new SplashActivity_CleanWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<SplashActivity_CleanWorker_AssistedFactory> createFactoryProvider(
      SplashActivity_CleanWorker_Factory delegateFactory) {
    return InstanceFactory.create(new SplashActivity_CleanWorker_AssistedFactory_Impl(delegateFactory));
  }
}
