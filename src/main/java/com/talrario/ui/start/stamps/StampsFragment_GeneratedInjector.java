/*
 * Interface with one method that takes a StampsFragment to have its members injected.
 */
package com.talrario.ui.start.stamps;

public interface StampsFragment_GeneratedInjector {
  void injectStampsFragment(StampsFragment stampsFragment);
}
