/*
 * Interface with one method that takes a SimpleMonthView to have its members injected.
 */
package com.talrario.ui.view.calendar;

public interface SimpleMonthView_GeneratedInjector {
  void injectSimpleMonthView(SimpleMonthView simpleMonthView);
}
