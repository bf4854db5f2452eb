/*
 * Declares the entry point that fills ControlDateActivity's injected fields.
 */
package com.talrario.ui.details;

public interface ControlDateActivity_GeneratedInjector {
  void injectControlDateActivity(ControlDateActivity controlDateActivity);
}
