/*
 * Fills App's workerFactory and prefs fields: injectMembers pulls one value from each provider and
 * passes it to a static setter, worker factory first.
 */
package com.talrario;

import androidx.hilt.work.HiltWorkerFactory;

import com.talrario.data.Prefs;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
    private final Provider<Prefs> prefsProvider;
    private final Provider<HiltWorkerFactory> workerFactoryProvider;

    public App_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider, Provider<Prefs> prefsProvider) {
        this.workerFactoryProvider = workerFactoryProvider;
        this.prefsProvider = prefsProvider;
    }

    public static MembersInjector<App> create(Provider<HiltWorkerFactory> workerFactoryProvider, Provider<Prefs> prefsProvider) {
        return new App_MembersInjector(workerFactoryProvider, prefsProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(App instance) {
        // Each call takes a fresh get() from its provider; whether that returns a shared instance
        // depends on the binding's scope.
        injectWorkerFactory(instance, this.workerFactoryProvider.get());
        injectPrefs(instance, this.prefsProvider.get());
    }

    /**
     * The static setters write App's fields directly, so they can also be called without going
     * through a provider.
     */
    public static void injectWorkerFactory(App instance, HiltWorkerFactory workerFactory) {
        instance.workerFactory = workerFactory;
    }

    public static void injectPrefs(App instance, Prefs prefs) {
        instance.prefs = prefs;
    }
}
