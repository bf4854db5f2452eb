/*
 * Builds SplashActivity.CleanWorker from only its Context and WorkerParameters, because the worker
 * takes no injected dependencies.
 */
package com.talrario.ui;

import android.content.Context;

import androidx.work.WorkerParameters;

public final class SplashActivity_CleanWorker_Factory {
  public SplashActivity_CleanWorker_Factory() {
  }

  public SplashActivity.CleanWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params);
  }

  public static SplashActivity_CleanWorker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SplashActivity.CleanWorker newInstance(Context context, WorkerParameters params) {
    return new SplashActivity.CleanWorker(context, params);
  }

  /**
   * Lazy holder: the single shared factory is made the first time create touches this class, and
   * create returns it on every call.
   */
  private static final class InstanceHolder {
    private static final SplashActivity_CleanWorker_Factory INSTANCE = new SplashActivity_CleanWorker_Factory();
  }
}
