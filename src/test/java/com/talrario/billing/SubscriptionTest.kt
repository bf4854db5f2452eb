/*
 * Tests Subscription's expiry. The expired flag is checked against today. Then fromBillingData
 * computes the expiry date from a Purchase and a ProductDetails, both built from the store's JSON.
 */
package com.talrario.billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.talrario.forgetApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {
    private val today = LocalDate.now()
    private val sku = "com.talrario.sub.premium_yearly"

    @After
    fun tearDown() = forgetApp()

    /**
     * Only the expiry varies, given as an epoch day.
     */
    private fun subscription(expiration: LocalDate) =
        Subscription(sku, 0L, 1, "token", true, expiration.toEpochDay(), true)

    @Test
    fun expiredOnlyAfterItsLastDay() {
        // A subscription whose last day is today is not yet expired; one that ended yesterday is.
        assertFalse(subscription(today).expired)
        assertTrue(subscription(today.minusDays(1)).expired)
    }

    /** The store's JSON, as the billing client reads it (its constructor is package-private). */
    private fun product(offers: String) = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
        .apply { isAccessible = true }
        .newInstance("""{"productId":"$sku","type":"subs","subscriptionOfferDetails":[$offers]}""")

    /**
     * One subscription offer. offerId is written only when given, so a null offerId makes the base
     * plan's offer. billingPeriod is an ISO-8601 period such as P1W or P1Y.
     */
    private fun offer(offerId: String?, period: String) = """{"basePlanId":"p1y",""" +
        (offerId?.let { """"offerId":"$it",""" } ?: "") +
        """"offerIdToken":"t","pricingPhases":[{"billingPeriod":"$period","formattedPrice":"9","priceAmountMicros":9,"priceCurrencyCode":"EUR","recurrenceMode":1}]}"""

    @Test
    fun expiryIsThePurchaseDayPlus30DaysPlusBillingPeriodsUntilNotPast() {
        val day = today.minusDays(400)
        // The purchase time is the start of that day in the system zone, so it maps back to the
        // same LocalDate.
        val purchase = Purchase("""{"productId":"$sku","purchaseTime":${day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()},"purchaseState":0,"purchaseToken":"token","autoRenewing":true}""", "")

        // the trial offer's week is passed over for the base plan's year
        val yearly = Subscription.fromBillingData(purchase, product(offer("freetrial", "P1W") + "," + offer(null, "P1Y")),
            BillingHandler.PREMIUM_YEARLY_PLAN_ID, BillingHandler.PREMIUM_YEARLY_TRIAL_ID)
        // Worked through: the purchase was 400 days ago, and 30 days on is 370 days ago. Adding
        // one year is still a few days past, and adding two lands about 360 days ahead, so two
        // years are added.
        assertEquals(day.plusDays(30).plusYears(2).toEpochDay(), yearly.expirationDate)
        assertTrue(yearly.active)

        // no billing period: the 30 days alone
        val none = Subscription.fromBillingData(purchase, product(""), BillingHandler.PREMIUM_YEARLY_PLAN_ID, BillingHandler.PREMIUM_YEARLY_TRIAL_ID)
        // The product has no offers at all.
        assertEquals(day.plusDays(30).toEpochDay(), none.expirationDate)
    }
}
