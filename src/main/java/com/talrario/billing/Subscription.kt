/*
 * Room entity holding one stored subscription per product id, built from a Play Billing purchase
 * and its product details. fromBillingData estimates an expiration day by stepping billing periods
 * forward from the purchase date, and expired compares that day with today.
 */
package com.talrario.billing

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.Period
import org.threeten.bp.ZoneId

/**
 * Stored product subscription.
 */
@Entity(tableName = Subscription.TABLE_NAME)
data class Subscription(
  @ColumnInfo(name = COL_SKU_ID)
  @PrimaryKey
  val skuId: String,
  @ColumnInfo(name = COL_PURCHASE_DATE)
  val purchaseDate: Long,
  @ColumnInfo(name = COL_PURCHASE_STATE)
  val purchaseState: Int,
  @ColumnInfo(name = COL_PURCHASE_TOKEN)
  val purchaseToken: String,
  @ColumnInfo(name = COL_AUTO_RENEWING)
  val autoRenewing: Boolean,
  @ColumnInfo(name = COL_EXPIRATION_DATE)
  val expirationDate: Long,
  @ColumnInfo(name = COL_ACTIVE)
  val active: Boolean,
) {
  /**
   * expirationDate holds an epoch day, so a subscription counts as expired only from the day after
   * it.
   */
  val expired
    get() = expirationDate < LocalDate.now().toEpochDay()

  companion object {
    const val COL_ACTIVE = "active"
    const val COL_AUTO_RENEWING = "auto_renewing"
    const val COL_EXPIRATION_DATE = "expiration_date"
    const val COL_PURCHASE_DATE = "purchase_date"
    const val COL_PURCHASE_STATE = "purchase_state"
    const val COL_PURCHASE_TOKEN = "purchase_token"
    const val COL_SKU_ID = "sku_id"
    const val TABLE_NAME = "subscriptions"

    fun fromBillingData(purchase: Purchase, productDetails: ProductDetails, basePlanId: String, trialId: String): Subscription {
      //start from the purchase date shifted by 30 days
      val previousMonth = Period.ofDays(30)
      val period = productDetails.billingPeriod(basePlanId, trialId) ?: Period.ZERO
      // The purchase time in milliseconds becomes a local date in the device zone before the 30
      // days are added.
      var expirationDate = Instant.ofEpochMilli(purchase.purchaseTime).atZone(ZoneId.systemDefault()).toLocalDate() + previousMonth
      // The body runs at least once, so one period is always added, and a zero period stops after
      // that pass. For example, a purchase 100 days ago with P30D starts at 70 days ago, then goes
      // to 40 days ago, 10 days ago and 20 days ahead, where it stops.
      do {
        //advance by billing periods until the date is no longer in the past
        expirationDate += period
      } while (!period.isZero && expirationDate < LocalDate.now())

      // purchaseDate stores epoch milliseconds while expirationDate stores epoch days. active is
      // always true here.
      return Subscription(
        purchase.products[0], //only the first product is used
        purchase.purchaseTime,
        purchase.purchaseState,
        purchase.purchaseToken,
        purchase.isAutoRenewing,
        expirationDate.toEpochDay(),
        true
      )
    }
  }
}
