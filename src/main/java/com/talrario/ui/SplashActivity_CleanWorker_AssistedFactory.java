/*
 * Declares the assisted factory through which Hilt's worker factory builds
 * SplashActivity.CleanWorker.
 */
package com.talrario.ui;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface SplashActivity_CleanWorker_AssistedFactory extends WorkerAssistedFactory<SplashActivity.CleanWorker> {
}
