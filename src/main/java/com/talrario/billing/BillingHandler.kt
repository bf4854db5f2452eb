/*
 * Keeps one yearly premium subscription from Google Play Billing in step with the app's Prefs and
 * VisitsDatabase. queryBillingData connects the client if needed, then runs queryPurchases and
 * queryProductDetails on the IO dispatcher. The purchase query either activates premium for each
 * purchased subscription or, when none is purchased, deactivates it. productDetailsList, filled by
 * the details query, is shared state read by purchase, activatePurchase and the getters, so they
 * do nothing or return null until a details query has finished. Observers hear of changes through
 * two LiveData values posted from background threads.
 */
package com.talrario.billing

import android.app.Activity
import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.OneTimePurchaseOfferDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.talrario.R
import com.talrario.data.Prefs
import com.talrario.data.VisitsDatabase

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * Registers itself as the client's listener, so results of launchBillingFlow arrive in
 * onPurchasesUpdated.
 */
class BillingHandler(context: Context, private val prefs: Prefs, private val db: VisitsDatabase)
    : PurchasesUpdatedListener {
    companion object {
        const val PREMIUM_YEARLY_PLAN_ID = "p1y"
        const val PREMIUM_YEARLY_SUBS = "sub.premium_yearly"
        const val PREMIUM_YEARLY_TRIAL_ID = "freetrial"
    }

    /**
     * Carries no data: queryProductDetails posts null here after each details query, whether the
     * query succeeded, failed or threw.
     */
    val billingInfoUpdate = MutableLiveData<Void>()
    val subscriptionChange = MutableLiveData<Subscription>()
    private val billingClient: BillingClient
    private val skuPrefix: String
    private val dateFormat: String

    /**
     * Stays null until the first details query returns, and is then replaced by each query's list,
     * even when the response code is not OK.
     */
    private var productDetailsList: List<ProductDetails>? = null

    init {
        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build()
        // Every ".debug" is removed, so "com.talrario.debug" becomes "com.talrario", and the
        // canonical yearly id is then "com.talrario.sub.premium_yearly".
        skuPrefix = context.packageName.replace(".debug", "")
        // This date pattern is used by getSubPeriodEnd through DateTimeFormatter.ofPattern.
        dateFormat = context.getString(R.string.date_pattern_with_ending)
    }

    /**
     * Non-OK results, such as a cancelled flow, are ignored; OK purchases are handled on the IO
     * dispatcher because handlePurchase writes prefs and the database.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingResponseCode.OK && purchases != null) {
            GlobalScope.launch(Dispatchers.IO) {
                for (purchase in purchases) {
                    handlePurchase(purchase)
                }
            }
        }
    }

    /**
     * A non-OK response changes nothing; an OK list with no PURCHASED entry, such as an empty or
     * pending-only list, deactivates premium.
     */
    internal fun queryPurchases() {
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        ) { billingResult, list ->
            if (billingResult.responseCode == BillingResponseCode.OK) {
                val purchased = list.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                if (purchased.isNotEmpty()) {
                    GlobalScope.launch(Dispatchers.IO) {
                        for (purchase in purchased) {
                            activatePurchase(purchase)
                        }
                    }
                } else {
                    GlobalScope.launch(Dispatchers.IO) {
                        deactivateSubscription()
                    }
                }
            }
        }
    }

    /**
     * Asks for details of the canonical yearly subscription only, then always posts
     * billingInfoUpdate at the end, after a success or after a caught Throwable.
     */
    internal suspend fun queryProductDetails() {
        val products: MutableList<QueryProductDetailsParams.Product> = mutableListOf()
        val productYearly = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(canonicalProductId(PREMIUM_YEARLY_SUBS))
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        products.add(productYearly)
        val params = QueryProductDetailsParams.newBuilder()
                .setProductList(products)
        val queryProductDetailsResult: AtomicReference<ProductDetailsResult> = AtomicReference()
        try {
            queryProductDetailsResult.set(billingClient.queryProductDetails(params.build()))
            val billingResult = queryProductDetailsResult.get().billingResult
            productDetailsList = queryProductDetailsResult.get().productDetailsList
            if (billingResult.responseCode == BillingResponseCode.OK) {
                productDetailsList?.forEach { productDetails ->
                    val productId = productDetails.productId
                    val offerDetails: OneTimePurchaseOfferDetails? = productDetails.oneTimePurchaseOfferDetails
                    val formattedPrice = offerDetails?.formattedPrice
                }
            }
        } catch (e: Throwable) {
        }
        billingInfoUpdate.postValue(null)
    }

    /**
     * If the client is not ready, it connects first and runs the same two queries only when setup
     * returns OK; a disconnect does nothing, so the next call tries to connect again.
     */
    fun queryBillingData() {
        GlobalScope.launch(Dispatchers.IO) {
            when {
                billingClient.isReady -> {
                    queryPurchases()
                    queryProductDetails()
                }
                else -> {
                    billingClient.startConnection(object : BillingClientStateListener {
                        override fun onBillingSetupFinished(billingResult: BillingResult) {
                            if (billingResult.responseCode == BillingResponseCode.OK) {
                                GlobalScope.launch(Dispatchers.IO) {
                                    queryPurchases()
                                    queryProductDetails()
                                }
                            }
                        }

                        override fun onBillingServiceDisconnected() {
                        }
                    })
                }
            }
        }
    }

    /**
     * Does nothing if details are not loaded yet or no product matches the canonical id; otherwise
     * it starts the flow with the token of the first subscription offer.
     */
    fun purchase(activity: Activity, simpleSkuId: String) {
        val productDetails = productDetailsList
                ?.firstOrNull { productDetail -> productDetail.productId == canonicalProductId(simpleSkuId) }
        if (productDetails != null) {
            val productDetailsParams = ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(productDetails.subscriptionOfferDetails!![0].offerToken)
                    .build()
            val productDetailsParamsList: MutableList<ProductDetailsParams> = mutableListOf()
            productDetailsParamsList.add(productDetailsParams)
            val builder = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build()
            billingClient.launchBillingFlow(activity, builder)
        }
    }

    /**
     * Only purchased, unacknowledged purchases are activated here; already acknowledged ones reach
     * activatePurchase through queryPurchases.
     */
    suspend fun handlePurchase(purchase: Purchase) {
        if (!purchase.isAcknowledged && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            activatePurchase(purchase)
        }
    }

    /**
     * Only the first product of the purchase is checked; "com.talrario.sub.premium_yearly" becomes
     * "sub.premium_yearly" and matches PREMIUM_YEARLY_SUBS.
     */
    internal suspend fun activatePurchase(purchase: Purchase) {
        val simpleSkuId = simpleProductId(purchase.products[0])
        when (simpleSkuId) {
            PREMIUM_YEARLY_SUBS -> {
                // The flags are set only when premium was off, so repeated purchase queries do not
                // turn futureTripsSwitch back on after a later change.
                if (!prefs.premiumYearly) {
                    prefs.premiumYearly = true
                    prefs.futureTripsSwitch = true
                }
                if (!purchase.isAcknowledged) {
                    acknowledgePurchase(purchase)
                }
                // The Subscription row is saved and posted only when product details are already
                // cached; otherwise only the prefs change.
                productDetailsList
                        ?.firstOrNull { productDetail -> productDetail.productId == purchase.products[0] }
                        ?.let {
                            val subscription = Subscription.fromBillingData(purchase, it,
                                    PREMIUM_YEARLY_PLAN_ID, PREMIUM_YEARLY_TRIAL_ID)
                            db.subscriptionDao().save(subscription)
                            subscriptionChange.postValue(subscription)
                        }
            }
        }
    }

    /**
     * Removes premium state: visits from today onward, the future-trips and auto-backup switches,
     * and all last-backup records.
     */
    internal suspend fun deactivateSubscription() {
        prefs.premiumYearly = false
        db.visitDao().deleteFutureVisits(LocalDate.now())
        prefs.futureTripsSwitch = false
        prefs.autoBackupSwitch = false
        db.lastBkpVisitDao().deleteAll()
        // An existing record is kept but marked inactive; if none was ever saved, nothing is
        // posted.
        db.subscriptionDao()
                .getById(canonicalProductId(PREMIUM_YEARLY_SUBS))
                ?.copy(active = false)
                ?.let {
                    db.subscriptionDao().save(it)
                    subscriptionChange.postValue(it)
                }
    }

    /**
     * Suspends until the acknowledge call has finished on the IO dispatcher.
     */
    private suspend fun acknowledgePurchase(purchase: Purchase) {
        if (purchase.isAcknowledged) {
            return
        }
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
        val ackPurchaseResult = withContext(Dispatchers.IO) {
            billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
        }
    }

    fun getDescription(simpleSkuId: String): String? {
        return productDetailsList
                ?.firstOrNull { productDetail -> productDetail.productId == canonicalProductId(simpleSkuId) }
                ?.description
    }

    /**
     * Returns null when details are missing; otherwise it formats the period-end date that
     * billingPeriodEnd computes from the yearly plan and trial offer ids.
     */
    fun getSubPeriodEnd(simpleSkuId: String): String? {
        return productDetailsList
                ?.firstOrNull { productDetail -> productDetail.productId == canonicalProductId(simpleSkuId) }
                ?.billingPeriodEnd(PREMIUM_YEARLY_PLAN_ID, PREMIUM_YEARLY_TRIAL_ID)
                ?.format(DateTimeFormatter.ofPattern(dateFormat))
    }

    /**
     * Takes either a simple or a canonical id, because simpleProductId strips the prefix only when
     * it is present, so both forms resolve to the same product.
     */
    fun getPrice(productId: String): String? {
        return productDetailsList
                ?.firstOrNull { productDetail -> productDetail.productId == canonicalProductId(simpleProductId(productId)) }
                ?.formattedPrice(PREMIUM_YEARLY_PLAN_ID, PREMIUM_YEARLY_TRIAL_ID)
    }

    /**
     * Returns 0 when details are not loaded or no product matches.
     */
    fun getTrialDays(productId: String): Int {
        return productDetailsList
                ?.firstOrNull { productDetail -> productDetail.productId == canonicalProductId(simpleProductId(productId)) }
                ?.trialDays(PREMIUM_YEARLY_PLAN_ID, PREMIUM_YEARLY_TRIAL_ID)
                ?: 0
    }

    fun canonicalProductId(simpleProductId: String): String {
        return "$skuPrefix.$simpleProductId"
    }

    /**
     * The inverse of canonicalProductId; a string without the prefix is returned unchanged.
     */
    fun simpleProductId(canonicalProductId: String): String {
        return canonicalProductId.removePrefix("$skuPrefix.")
    }

    /**
     * Reads the saved record, so it works even before any product details are loaded.
     */
    suspend fun getSubscriptionData(simpleSkuId: String): Subscription? {
        return db.subscriptionDao().getById(canonicalProductId(simpleSkuId))
    }
}
