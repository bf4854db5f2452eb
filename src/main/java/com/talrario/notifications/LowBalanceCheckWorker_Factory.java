/*
 * Builds LowBalanceCheckWorker by combining two run-time arguments, the Context and
 * WorkerParameters, with four dependencies taken from injected providers. get resolves the
 * providers and hands everything to newInstance, the one place that calls the worker's
 * constructor.
 */
package com.talrario.notifications;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.talrario.data.Prefs;
import com.talrario.data.repository.ProfileRepository;
import com.talrario.data.repository.VisitRepository;

import dagger.internal.Provider;

public final class LowBalanceCheckWorker_Factory {
  /**
   * Providers are held rather than instances, so each get asks them anew. Whether that yields a
   * fresh or a shared object depends on how each binding is scoped.
   */
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<VisitRepository> visitRepositoryProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<Prefs> prefsProvider;

  public LowBalanceCheckWorker_Factory(Provider<ProfileRepository> profileRepositoryProvider,
      Provider<VisitRepository> visitRepositoryProvider,
      Provider<NotificationManager> notificationManagerProvider, Provider<Prefs> prefsProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.visitRepositoryProvider = visitRepositoryProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.prefsProvider = prefsProvider;
  }

  /**
   * Runs once for each worker built, resolving all four providers at that moment. The argument
   * order must match the LowBalanceCheckWorker constructor: context, params, then profile
   * repository, visit repository, notification manager, prefs.
   */
  public LowBalanceCheckWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, profileRepositoryProvider.get(), visitRepositoryProvider.get(), notificationManagerProvider.get(), prefsProvider.get());
  }

  public static LowBalanceCheckWorker_Factory create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<VisitRepository> visitRepositoryProvider,
      Provider<NotificationManager> notificationManagerProvider, Provider<Prefs> prefsProvider) {
    return new LowBalanceCheckWorker_Factory(profileRepositoryProvider, visitRepositoryProvider, notificationManagerProvider, prefsProvider);
  }

  /**
   * Static so callers holding ready instances can build the worker without any providers.
   */
  public static LowBalanceCheckWorker newInstance(Context context, WorkerParameters params,
      ProfileRepository profileRepository, VisitRepository visitRepository,
      NotificationManager notificationManager, Prefs prefs) {
    return new LowBalanceCheckWorker(context, params, profileRepository, visitRepository, notificationManager, prefs);
  }
}
