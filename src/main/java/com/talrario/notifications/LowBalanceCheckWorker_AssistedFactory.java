/*
 * Declares the assisted factory through which Hilt's worker factory builds LowBalanceCheckWorker.
 */
package com.talrario.notifications;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface LowBalanceCheckWorker_AssistedFactory extends WorkerAssistedFactory<LowBalanceCheckWorker> {
}
