/*
 * Adds SplashActivity.CleanWorker's assisted factory to a map keyed by its binary class name. The
 * dollar sign marks the nested class and must match the name WorkManager passes.
 */
package com.talrario.ui;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SplashActivity_CleanWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.talrario.ui.SplashActivity$CleanWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      SplashActivity_CleanWorker_AssistedFactory factory);
}
