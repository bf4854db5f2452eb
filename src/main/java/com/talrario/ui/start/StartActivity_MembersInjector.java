/*
 * Sets five fields on a StartActivity (billing handler, prefs, tracker, visit repository and
 * profile repository) from providers captured at construction. injectMembers pulls one value from
 * each provider and hands it to the matching static setter. Callers can also use those setters
 * directly with values they already have.
 */
package com.talrario.ui.start;

import com.talrario.Tracker;
import com.talrario.billing.BillingHandler;
import com.talrario.data.Prefs;
import com.talrario.data.repository.ProfileRepository;
import com.talrario.data.repository.VisitRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class StartActivity_MembersInjector implements MembersInjector<StartActivity> {
  private final Provider<BillingHandler> billingHandlerProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<VisitRepository> repoProvider;

  private final Provider<ProfileRepository> profileRepoProvider;

  /**
   * Providers are stored as given and none is called here, so a provider that cannot yet supply a
   * value fails only once injectMembers runs.
   */
  public StartActivity_MembersInjector(Provider<BillingHandler> billingHandlerProvider,
      Provider<Prefs> prefsProvider, Provider<Tracker> trackerProvider,
      Provider<VisitRepository> repoProvider, Provider<ProfileRepository> profileRepoProvider) {
    this.billingHandlerProvider = billingHandlerProvider;
    this.prefsProvider = prefsProvider;
    this.trackerProvider = trackerProvider;
    this.repoProvider = repoProvider;
    this.profileRepoProvider = profileRepoProvider;
  }

  public static MembersInjector<StartActivity> create(Provider<BillingHandler> billingHandlerProvider,
      Provider<Prefs> prefsProvider, Provider<Tracker> trackerProvider,
      Provider<VisitRepository> repoProvider, Provider<ProfileRepository> profileRepoProvider) {
    return new StartActivity_MembersInjector(billingHandlerProvider, prefsProvider, trackerProvider, repoProvider, profileRepoProvider);
  }

  @Override
  public void injectMembers(StartActivity instance) {
    // Fields are assigned one at a time in this order. If a provider's get throws, the fields
    // before it are already set and the ones after it stay unset.
    injectBillingHandler(instance, billingHandlerProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectRepo(instance, repoProvider.get());
    injectProfileRepo(instance, profileRepoProvider.get());
  }

  public static void injectBillingHandler(StartActivity instance, BillingHandler billingHandler) {
    instance.billingHandler = billingHandler;
  }

  public static void injectPrefs(StartActivity instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectTracker(StartActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  /**
   * The VisitRepository goes into the activity's field named repo.
   */
  public static void injectRepo(StartActivity instance, VisitRepository repo) {
    instance.repo = repo;
  }

  public static void injectProfileRepo(StartActivity instance, ProfileRepository profileRepo) {
    instance.profileRepo = profileRepo;
  }
}
