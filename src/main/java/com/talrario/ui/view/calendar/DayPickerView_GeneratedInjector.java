/*
 * Interface with one method that takes a DayPickerView to have its members injected.
 */
package com.talrario.ui.view.calendar;

public interface DayPickerView_GeneratedInjector {
  void injectDayPickerView(DayPickerView dayPickerView);
}
