/*
 * Shows the state of the yearly premium subscription and lets the user buy it or manage it on
 * Play. onCreate reads the current subscription once, blocking, and then observes
 * billingHandler.subscriptionChange. Both paths feed updateSubUi, which hands off to showOffer
 * when the subscription is inactive. The justPurchased flag is set by the purchase button and
 * cleared by any update that reports an inactive or expired subscription. It decides whether the
 * active state animates, disables the button and sets RESULT_OK. Each onResume asks billingHandler
 * to query billing data again.
 */
package com.talrario.ui.purchase

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.talrario.R
import com.talrario.billing.BillingHandler
import com.talrario.billing.Subscription
import com.talrario.databinding.ActivityPurchaseBinding
import com.talrario.utils.getColorCompat
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.runBlocking
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber
import javax.inject.Inject

/**
 * Subscription management activity for managing user in-app subscription.
 */
@AndroidEntryPoint
class PurchaseActivity : Hilt_PurchaseActivity() {

    /**
     * Hilt fills this during super.onCreate, so nothing may read it before that call.
     */
    @Inject
    lateinit var billingHandler: BillingHandler

    /**
     * Lazy, so layoutInflater is only used once the activity is attached; the first access is
     * setContentView in onCreate.
     */
    private val binding: ActivityPurchaseBinding by lazy {
        ActivityPurchaseBinding.inflate(layoutInflater)
    }

    /**
     * Not saved to the instance state bundle, so a recreated activity starts with false even
     * mid-purchase.
     */
    private var justPurchased = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        with(binding) {
            setSupportActionBar(purchaseToolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.title = null
        }

        // show the current subscription state
        runBlocking {
            // runBlocking holds the main thread until this lookup returns. A null result means
            // there is no subscription data for the sku, so the offer is shown instead.
            val sub = billingHandler.getSubscriptionData("sub.premium_yearly")
            if (sub != null) {
                updateSubUi(sub)
            } else {
                // a trial period is offered for this sku
                val isInTrial = billingHandler.getTrialDays("sub.premium_yearly") > 0
                // A trial length above zero picks the initial-offer wording; zero trial days gives
                // the subsequent-offer wording.
                showOffer("sub.premium_yearly", isInTrial)
            }
        }

        // observe changes to subscription state
        billingHandler.subscriptionChange.observe(this) { subscription ->
            if (!subscription.active || subscription.expired) justPurchased = false
            // The observer is bound to this activity's lifecycle. justPurchased is cleared before
            // rendering, so a lapsed subscription never takes the post-purchase branch.
            updateSubUi(subscription)
        }
    }

    private fun updateSubUi(subscription: Subscription) {
        with(binding) {
            txtSubPromo.text = getString(R.string.sub_promo_text)

            if (subscription.active) {
                // active state
                txtSubStatus.text = getString(R.string.sub_active)
                txtSubFineprint.text = ""

                // purchaseDate is read as epoch milliseconds in the device time zone, while
                // expirationDate below is read as a count of days since the epoch.
                val firstPurchaseDate = Instant.ofEpochMilli(subscription.purchaseDate)
                    .atZone(ZoneId.systemDefault()).toLocalDate()
                val subscriptionEnd = LocalDate.ofEpochDay(subscription.expirationDate)
                // For a purchase on day D with 7 trial days, trialEnd is D+7. The checks below use
                // today <= trialEnd, so the trial message still shows on D+7 itself.
                val trialEnd = firstPurchaseDate.plusDays(billingHandler.getTrialDays(subscription.skuId).toLong())
                val today = LocalDate.now()

                // State 1 splits on autoRenewing and trial; state 2 shows the payment-problem
                // text. Any other value leaves txtSubMessage as it was.
                when (subscription.purchaseState) {
                    1 -> {
                        // ongoing subscription (auto or manual renewal)
                        if (subscription.autoRenewing) {
                            // still in trial period
                            if (today <= trialEnd) {
                                txtSubMessage.text = getString(
                                    R.string.sub_ongoing_trial,
                                    trialEnd.format(DateTimeFormatter.ofPattern(resources.getString(R.string.date_pattern_no_ending)))
                                )
                            } else {
                                // active new subscription
                                txtSubMessage.text = getString(
                                    R.string.sub_ongoing_premium,
                                    subscriptionEnd.format(DateTimeFormatter.ofPattern(resources.getString(R.string.date_pattern_no_ending)))
                                )
                            }
                        } else {
                            // finishing state (cancelled)
                            if (today <= trialEnd) {
                                txtSubMessage.text = getString(
                                    R.string.sub_cancelled_trial,
                                    trialEnd.format(DateTimeFormatter.ofPattern(resources.getString(R.string.date_pattern_no_ending)))
                                )
                            } else {
                                txtSubMessage.text = getString(
                                    R.string.sub_cancelled_premium,
                                    subscriptionEnd.format(DateTimeFormatter.ofPattern(resources.getString(R.string.date_pattern_no_ending)))
                                )
                            }
                        }
                    }
                    // Shows the subscription end date so the user knows how long access lasts if
                    // payment is not resolved.
                    2 -> {
                        // user needs to resolve payment issues
                        txtSubMessage.text = getString(
                            R.string.sub_insufficient_funds,
                            subscriptionEnd.format(DateTimeFormatter.ofPattern(resources.getString(R.string.date_pattern_no_ending)))
                        )
                    }
                }

                // reward shown to user only as a small animation, no explicit dialog
                if (justPurchased) {
                    // Runs only after a purchase tap in this session. The button is greyed out,
                    // and RESULT_OK tells the launching screen that a purchase went through.
                    animateSubscriptionStatus()
                    btnSubAction.isEnabled = false
                    btnSubAction.setTextColor(getColorCompat(R.color.inactive_txt))
                    setResult(RESULT_OK)
                } else {
                    // send user to subscription management on Play
                    btnSubAction.isEnabled = true
                    btnSubAction.setTextColor(getColorCompat(R.color.white))
                    btnSubAction.text = getString(R.string.sub_manage_on_play)
                    // The listener is replaced on every update, so it always opens management for
                    // the latest skuId.
                    btnSubAction.setOnClickListener { openSubscriptionManagement(subscription.skuId) }
                }
            } else {
                // inactive subscription
                showOffer(subscription.skuId, false)
            }
        }
    }

    /**
     * Pulses the status text: it scales to 1.2 on both axes over 500 ms, then back to 1.0 over 500
     * ms, one second in total.
     */
    private fun animateSubscriptionStatus() {
        val scaleBigger = PropertyValuesHolder.ofFloat("scaleX", 1.2f)
        val scaleBiggerY = PropertyValuesHolder.ofFloat("scaleY", 1.2f)
        val enlarge = ObjectAnimator.ofPropertyValuesHolder(binding.txtSubStatus, scaleBigger, scaleBiggerY)
        enlarge.duration = 500

        val scaleNorm = PropertyValuesHolder.ofFloat("scaleX", 1.0f)
        val scaleNormY = PropertyValuesHolder.ofFloat("scaleY", 1.0f)
        val shrink = ObjectAnimator.ofPropertyValuesHolder(binding.txtSubStatus, scaleNorm, scaleNormY)
        shrink.duration = 500

        val scaleDown = AnimatorSet()
        scaleDown.playSequentially(enlarge, shrink)
        scaleDown.start()
    }

    /**
     * The sku only selects the price shown; if getPrice returns null, an empty string is put into
     * the text.
     */
    private fun showOffer(sku: String, initOffer: Boolean) {
        with(binding) {
            txtSubStatus.text = getString(R.string.sub_inactive)
            txtSubFineprint.text = getString(R.string.sub_fineprint_offer)
            if (initOffer) {
                txtSubMessage.text = getString(R.string.sub_initial_offer, billingHandler.getPrice(sku) ?: "")
            } else {
                txtSubMessage.text = getString(R.string.sub_subsequent_offer, billingHandler.getPrice(sku) ?: "")
            }

            btnSubAction.isEnabled = true
            btnSubAction.setTextColor(getColorCompat(R.color.white))
            // The purchase always uses "sub.premium_yearly", whatever sku was passed.
            // justPurchased is set as soon as the flow launches, before any result is known.
            btnSubAction.setOnClickListener {
                billingHandler.purchase(this@PurchaseActivity, "sub.premium_yearly")
                justPurchased = true
            }
        }
    }

    private fun openSubscriptionManagement(sku: String) {
        try {
            // Opens Play's subscription page for this sku and this app's package name. If nothing
            // can handle the view intent, the user gets a toast and the error is logged.
            val url = "https://play.google.com/store/account/subscriptions?sku=$sku&package=$packageName"
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "can't open browser", Toast.LENGTH_SHORT).show()
            Timber.e(e, "Error opening subscription management")
        }
    }

    /**
     * Up navigation goes through the back dispatcher and reports the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun onResume() {
        super.onResume()
        // On entry the screen slides in from the right; onPause plays the reverse slide.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        // Runs on every resume, so coming back from the Play management page triggers a fresh
        // billing query.
        billingHandler.queryBillingData()
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
