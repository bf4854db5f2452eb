/*
 * Produces the app's own NotificationManager type, not the Android system service, by passing the
 * provided Context to AppModule's providesNotificationManager each time get is called.
 */
package com.talrario.di;

import android.content.Context;

import com.talrario.notifications.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvidesNotificationManagerFactory implements Factory<NotificationManager> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesNotificationManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    return providesNotificationManager(contextProvider.get());
  }

  public static AppModule_ProvidesNotificationManagerFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesNotificationManagerFactory(contextProvider);
  }

  public static NotificationManager providesNotificationManager(Context context) {
    // A null from the module method raises a NullPointerException here instead of reaching
    // whatever requested the manager.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesNotificationManager(context));
  }
}
