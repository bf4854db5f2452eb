/*
 * Declares one method for injecting the members of a given LanguageActivity.
 */
package com.talrario.ui.localization;

public interface LanguageActivity_GeneratedInjector {
  void injectLanguageActivity(LanguageActivity languageActivity);
}
