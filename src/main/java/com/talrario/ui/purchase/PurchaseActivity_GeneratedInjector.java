/*
 * Declares one method for injecting the members of a given PurchaseActivity.
 */
package com.talrario.ui.purchase;

public interface PurchaseActivity_GeneratedInjector {
  void injectPurchaseActivity(PurchaseActivity purchaseActivity);
}
