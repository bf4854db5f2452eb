/*
 * Interface with one method that takes a PlannerFragment to have its members injected.
 */
package com.talrario.ui.start.planner;

public interface PlannerFragment_GeneratedInjector {
  void injectPlannerFragment(PlannerFragment plannerFragment);
}
