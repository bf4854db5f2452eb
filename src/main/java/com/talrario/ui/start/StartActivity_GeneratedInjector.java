/*
 * Declares one method for injecting the members of a given StartActivity.
 */
package com.talrario.ui.start;

public interface StartActivity_GeneratedInjector {
  void injectStartActivity(StartActivity startActivity);
}
