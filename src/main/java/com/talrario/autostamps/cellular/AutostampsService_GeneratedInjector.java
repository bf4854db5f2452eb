/*
 * Declares the single method through which an AutostampsService instance receives field injection.
 */
package com.talrario.autostamps.cellular;

@SuppressWarnings("all")
public interface AutostampsService_GeneratedInjector {
  void injectAutostampsService(AutostampsService autostampsService);
}
