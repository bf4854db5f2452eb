/*
 * Adds LowBalanceCheckWorker's assisted factory to a map keyed by its fully qualified class name,
 * the name WorkManager passes when it asks for this worker.
 */
package com.talrario.notifications;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface LowBalanceCheckWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.talrario.notifications.LowBalanceCheckWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      LowBalanceCheckWorker_AssistedFactory factory);
}
