/*
 * Interface with one method that takes a VisitRowView to have its members injected.
 */
package com.talrario.ui.view;

public interface VisitRowView_GeneratedInjector {
  void injectVisitRowView(VisitRowView visitRowView);
}
