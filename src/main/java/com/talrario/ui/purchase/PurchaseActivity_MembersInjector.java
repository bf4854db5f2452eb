/*
 * Sets a PurchaseActivity's billingHandler field from a BillingHandler provider captured when this
 * injector is built. injectMembers pulls one value per call and passes it to the static
 * injectBillingHandler, which callers can also use directly with a handler they already hold.
 */
package com.talrario.ui.purchase;

import com.talrario.billing.BillingHandler;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PurchaseActivity_MembersInjector implements MembersInjector<PurchaseActivity> {
  private final Provider<BillingHandler> billingHandlerProvider;

  public PurchaseActivity_MembersInjector(Provider<BillingHandler> billingHandlerProvider) {
    this.billingHandlerProvider = billingHandlerProvider;
  }

  public static MembersInjector<PurchaseActivity> create(
      Provider<BillingHandler> billingHandlerProvider) {
    return new PurchaseActivity_MembersInjector(billingHandlerProvider);
  }

  @Override
  public void injectMembers(PurchaseActivity instance) {
    // The provider is only asked for a value here, so a provider that fails does so at injection
    // time, not at creation.
    injectBillingHandler(instance, billingHandlerProvider.get());
  }

  public static void injectBillingHandler(PurchaseActivity instance,
      BillingHandler billingHandler) {
    instance.billingHandler = billingHandler;
  }
}
