/*
 * Checks that Tracker's events, its corrupt-visit report and Timber errors reach the analytics and
 * crash-reporting libraries, by reading what Robolectric's ShadowLog recorded under the
 * "FirebaseAnalytics" and "FirebaseCrashlytics" tags. Each part clears the log first, so that it
 * reads only its own lines by index.
 */
package com.talrario

import com.talrario.data.entity.StampType
import com.talrario.data.entity.Visit
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.threeten.bp.LocalDate
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class ReportingTest {
    @After
    fun tearDown() = forgetApp()

    private fun logged(tag: String) = ShadowLog.getLogsForTag(tag)

    @Test
    fun trackerEventsAndErrorLogsReachAnalyticsAndCrashlytics() {
        val app = RuntimeEnvironment.getApplication()
        // Clearing here drops whatever app start logged, so index 0 of each tag is the tracker's
        // first entry.
        ShadowLog.clear()
        val tracker = Tracker.getInstance(app)
        tracker.trackTellFriend()
        tracker.trackAutofill("pl", "ua")
        tracker.trackLanguageChange("hu")
        val visits = listOf(
            Visit(startDate = LocalDate.of(2024, 1, 2), endDate = LocalDate.of(2024, 1, 5)),
            Visit(startDate = LocalDate.of(2024, 2, 1), entryStampType = StampType.AUTO))
        val overlap = IllegalStateException("overlap")
        tracker.logCorruptVisits(app, visits, overlap)
        // The expected language parameter joins the JVM's default language with "hu", so the test
        // passes under any default locale.
        assertEquals(listOf("tell_friend {}", "autofill {country_from_to=pl_ua}",
            "change_language {language_setting=${Locale.getDefault().language}_hu}"),
            logged("FirebaseAnalytics").map { it.msg })
        // The first visit, built without an entry stamp type, is written as MANUAL with both
        // dates; the AUTO visit has no end date and shows "-" in its place.
        assertEquals("visits=MANUAL[02.01.2024,[05.01.2024]AUTO[01.02.2024,-]", logged("FirebaseCrashlytics")[0].msg)
        assertEquals(overlap, logged("FirebaseCrashlytics")[1].throwable)

        // App.onCreate planted ExceptionReportingTree: only errors that carry a throwable go on.
        ShadowLog.clear()
        val boom = RuntimeException("boom")
        Timber.v(boom)
        Timber.d(boom)
        Timber.w(boom)
        Timber.e("no throwable")
        // Verbose, debug and warning calls with a throwable, and an error without one, all leave
        // the crash log empty.
        assertTrue(logged("FirebaseCrashlytics").isEmpty())
        Timber.e(boom, "failed")
        val locale = Locale.getDefault()
        // The error comes with a line naming the default locale in three-letter ISO codes.
        assertTrue(logged("FirebaseCrashlytics").any { it.msg == "locale=${locale.isO3Language}_${locale.isO3Country}" })
        assertTrue(logged("FirebaseCrashlytics").any { it.throwable === boom })
    }
}
