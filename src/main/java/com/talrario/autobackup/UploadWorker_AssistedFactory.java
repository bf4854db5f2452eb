/*
 * Declares the assisted factory type that Hilt's WorkManager integration uses to create
 * UploadWorker instances.
 */
package com.talrario.autobackup;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@SuppressWarnings("all")
@AssistedFactory
public interface UploadWorker_AssistedFactory extends WorkerAssistedFactory<UploadWorker> {
}
