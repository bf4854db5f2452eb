/*
 * Declares the entry point that fills VisitDataActivity's injected fields.
 */
package com.talrario.ui.details;

public interface VisitDataActivity_GeneratedInjector {
  void injectVisitDataActivity(VisitDataActivity visitDataActivity);
}
