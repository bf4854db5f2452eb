/*
 * Creates an AutobackupManager on each get call by pulling a ProfileRepository from its provider
 * and passing it to AppModule's providesAutobackupManager.
 */
package com.talrario.di;

import com.talrario.autobackup.AutobackupManager;
import com.talrario.data.repository.ProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvidesAutobackupManagerFactory implements Factory<AutobackupManager> {
  private final Provider<ProfileRepository> repoProvider;

  public AppModule_ProvidesAutobackupManagerFactory(Provider<ProfileRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public AutobackupManager get() {
    return providesAutobackupManager(repoProvider.get());
  }

  public static AppModule_ProvidesAutobackupManagerFactory create(
      Provider<ProfileRepository> repoProvider) {
    return new AppModule_ProvidesAutobackupManagerFactory(repoProvider);
  }

  public static AutobackupManager providesAutobackupManager(ProfileRepository repo) {
    // checkNotNullFromProvides turns a null result from the module method into an immediate
    // NullPointerException instead of handing null to the caller.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesAutobackupManager(repo));
  }
}
