/*
 * Records VisitListViewModel's class name as a string, beside a field of that type.
 */
package com.talrario.ui.start;

public final class VisitListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.talrario.ui.start.VisitListViewModel";

  static VisitListViewModel keepFieldType;
}
