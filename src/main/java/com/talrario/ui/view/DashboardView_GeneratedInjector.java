/*
 * Interface with one method that takes a DashboardView to have its members injected.
 */
package com.talrario.ui.view;

public interface DashboardView_GeneratedInjector {
  void injectDashboardView(DashboardView dashboardView);
}
