/*
 * Opens PurchaseActivity directly with an explicit intent and checks its status, message and
 * action button in two states. In the first state no subscription is stored. In the second, an
 * active yearly one is saved to the database before the screen is built. open calls settle after
 * setup, so work started on creation has finished before any text is read. Expected texts come
 * from the same string resources the screen uses, so the tests check which string is chosen and
 * what is formatted into it.
 */
package com.talrario.ui.purchase

import android.content.Intent
import android.widget.TextView
import com.talrario.R
import com.talrario.billing.Subscription
import com.talrario.data.Prefs
import com.talrario.data.VisitsDatabase
import com.talrario.forgetApp
import com.talrario.settle
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

/**
 * PurchaseActivity opened by the intent the drawer's VIP item sends; the real billing client
 * answers "billing unavailable" here, so nothing is bought.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseActivityTest {
    /**
     * The Robolectric application, used both to build the intent and to read prefs and the
     * database.
     */
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        forgetApp()
    }

    private fun open(): PurchaseActivity =
        Robolectric.buildActivity(PurchaseActivity::class.java, Intent(app, PurchaseActivity::class.java))
            .setup().get().also { settle() }

    private fun PurchaseActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun unpaidShowsTheOfferAndSubscribingChangesNothingAndUpReturns() {
        val activity = open()
        assertEquals(activity.getString(R.string.sub_inactive), activity.text(R.id.txt_sub_status))
        // no price from the billing client
        assertEquals(activity.getString(R.string.sub_subsequent_offer, ""), activity.text(R.id.txt_sub_message))
        assertEquals(activity.getString(R.string.sub_fineprint_offer), activity.text(R.id.txt_sub_fineprint))

        activity.findViewById<TextView>(R.id.btn_sub_action).performClick()
        settle()
        // No activity was started, and premiumYearly stays false below.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(Prefs.getInstance(app).premiumYearly)
        assertEquals(activity.getString(R.string.sub_inactive), activity.text(R.id.txt_sub_status))

        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aStoredActiveSubscriptionShowsItsEndDateAndOpensPlay() {
        val today = LocalDate.now()
        val end = today.plusDays(200)
        // Bought 165 days ago at the start of that day in the system zone, in epoch milliseconds;
        // 165 + 200 days makes a year with the end date.
        val bought = today.minusDays(165).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        runBlocking {
            VisitsDatabase.getInstance(app).subscriptionDao().save(
                Subscription("${app.packageName}.sub.premium_yearly", bought, 1, "token", true, end.toEpochDay(), true))
        }
        val activity = open()

        assertEquals(activity.getString(R.string.sub_active), activity.text(R.id.txt_sub_status))
        // The end date is formatted with the pattern read from the screen's own resources.
        val pattern = DateTimeFormatter.ofPattern(activity.getString(R.string.date_pattern_no_ending))
        assertEquals(activity.getString(R.string.sub_ongoing_premium, end.format(pattern)), activity.text(R.id.txt_sub_message))
        assertEquals(activity.getString(R.string.sub_manage_on_play), activity.text(R.id.btn_sub_action))

        activity.findViewById<TextView>(R.id.btn_sub_action).performClick()
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, play.action)
        // The Play link opens the subscriptions page with the stored sku as its query parameter.
        assertEquals("/store/account/subscriptions", play.data!!.path)
        assertEquals("${app.packageName}.sub.premium_yearly", play.data!!.getQueryParameter("sku"))
    }
}
