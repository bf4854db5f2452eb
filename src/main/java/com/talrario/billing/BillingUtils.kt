/*
 * Extension functions that select a subscription offer by base plan and offer id, then read its
 * first pricing phase as a parsed period, a day count, an end date or a price string.
 */
package com.talrario.billing

import com.android.billingclient.api.ProductDetails

import org.threeten.bp.LocalDate
import org.threeten.bp.Period

/**
 * Any failure, such as an empty phase list or an unparsable period string, becomes null instead of
 * an exception.
 */
fun ProductDetails.trialPeriod(basePlanId: String, trialId: String) = runCatching {
  subscriptionOfferDetails
    ?.firstOrNull { it.basePlanId == basePlanId && it.offerId == trialId }
    ?.pricingPhases
    ?.pricingPhaseList
    ?.get(0)
    ?.billingPeriod
    ?.let { Period.parse(it) }
}.getOrNull()

/**
 * Only the days field counts: P1W parses to 7 days, but P1M has zero days and yields 0.
 */
fun ProductDetails.trialDays(basePlanId: String, trialId: String) =
  trialPeriod(basePlanId, trialId)?.days ?: 0

fun ProductDetails.billingPeriod(basePlanId: String, trialId: String) = runCatching {
  subscriptionOfferDetails
    ?.firstOrNull { it.basePlanId == basePlanId && it.offerId != trialId }
    ?.pricingPhases
    ?.pricingPhaseList
    ?.get(0)
    ?.billingPeriod
    ?.let { Period.parse(it) }
}.getOrNull()

/**
 * Adds only the period's days to today, so months and years in the period add nothing.
 */
fun ProductDetails.billingPeriodEnd(basePlanId: String, trialId: String) =
  billingPeriod(basePlanId, trialId)?.let { LocalDate.now().plusDays(it.days.toLong()) }

/**
 * Unlike the period helpers, this has no runCatching, so an empty phase list throws.
 */
fun ProductDetails.formattedPrice(basePlanId: String, trialId: String) = subscriptionOfferDetails
  ?.firstOrNull { it.basePlanId == basePlanId && it.offerId != trialId }
  ?.pricingPhases
  ?.pricingPhaseList
  ?.get(0)
  ?.formattedPrice
