/*
 * Builds UploadWorker instances by combining two runtime arguments, the application context and
 * WorkerParameters, with dependencies drawn from five stored providers. It holds providers rather
 * than instances, so each get call asks them again. Whether that yields new or shared objects
 * depends on how those providers are scoped. The create method and the constructor are two
 * equivalent ways to obtain the factory. newInstance is the only place in this class that calls
 * the worker constructor.
 */
package com.talrario.autobackup;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.talrario.Tracker;
import com.talrario.data.Prefs;
import com.talrario.data.VisitsDatabase;
import com.talrario.notifications.NotificationManager;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UploadWorker_Factory {
  private final Provider<Prefs> prefsProvider;

  private final Provider<VisitsDatabase> dbProvider;

  private final Provider<AutobackupManager> autobackupManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<Tracker> trackerProvider;

  public UploadWorker_Factory(Provider<Prefs> prefsProvider,
      Provider<VisitsDatabase> dbProvider, Provider<AutobackupManager> autobackupManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Tracker> trackerProvider) {
    this.prefsProvider = prefsProvider;
    this.dbProvider = dbProvider;
    this.autobackupManagerProvider = autobackupManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.trackerProvider = trackerProvider;
  }

  // Resolves each provider at the moment of the call, in the order prefs, db, autobackup manager,
  // notification manager and tracker. It then passes those values, along with the runtime
  // arguments, to newInstance.
  public UploadWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, prefsProvider.get(), dbProvider.get(), autobackupManagerProvider.get(), notificationManagerProvider.get(), trackerProvider.get());
  }

  public static UploadWorker_Factory create(Provider<Prefs> prefsProvider,
      Provider<VisitsDatabase> dbProvider, Provider<AutobackupManager> autobackupManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Tracker> trackerProvider) {
    return new UploadWorker_Factory(prefsProvider, dbProvider, autobackupManagerProvider, notificationManagerProvider, trackerProvider);
  }

  // Static, so a caller that already holds every dependency can build a worker without first
  // creating a factory.
  public static UploadWorker newInstance(Context appContext, WorkerParameters params, Prefs prefs,
      VisitsDatabase db, AutobackupManager autobackupManager,
      NotificationManager notificationManager, Tracker tracker) {
    return new UploadWorker(appContext, params, prefs, db, autobackupManager, notificationManager, tracker);
  }
}
