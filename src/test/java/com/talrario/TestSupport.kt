package com.talrario

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import androidx.core.view.allViews
import com.talrario.data.Prefs
import com.talrario.data.VisitsDatabase
import com.talrario.ui.SplashActivity
import com.talrario.ui.start.StartActivity
import com.talrario.ui.view.calendar.DayPickerView
import com.talrario.ui.view.calendar.SimpleMonthAdapter
import com.talrario.ui.view.calendar.SimpleMonthView
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import timber.log.Timber
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.threeten.bp.LocalDate
import java.time.Duration

/**
 * Robolectric creates a new App for each test in one process but keeps the app's classes: App.onCreate
 * initializes WorkManager, which refuses a second initialization, Prefs and VisitsDatabase keep
 * static instances of the last App, and Timber its trees. Tests that start App forget them afterwards.
 */
fun forgetApp() {
    resetWorkManager()
    Prefs::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    VisitsDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        .let { (it.get(null) as VisitsDatabase?)?.close(); it.set(null, null) }
    Timber.uprootAll()
}

/**
 * Forgets WorkManager's instance, so that it can be initialized again.
 */
fun resetWorkManager() {
    val impl = Class.forName("androidx.work.impl.WorkManagerImpl")
    for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
        impl.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}

/**
 * Lets the main looper and the app's background work (Room, coroutines) settle: at least [rounds]
 * rounds of 20 ms, then on until Room's and the coroutines' threads have been still for five
 * rounds in a row, for at most 10 s.
 */
fun settle(rounds: Int = 20) {
    val looper = shadowOf(Looper.getMainLooper())
    var quiet = 0
    var round = 0
    while (round++ < rounds || quiet < 5 && round < 500) {
        looper.idle()
        Thread.sleep(20)
        quiet = if (backgroundBusy()) 0 else quiet + 1
    }
    looper.idle()
}

/** Whether Room's query threads or the coroutine workers are running something. */
private fun backgroundBusy() = Thread.getAllStackTraces().keys.any {
    it.state == Thread.State.RUNNABLE &&
        (it.name.startsWith("arch_disk_io") || it.name.startsWith("DefaultDispatcher-worker"))
}

/**
 * Settles, lets [ms] of the main looper's time pass (animations, snackbar and dialog delays), and
 * settles again.
 */
fun idle(ms: Long = 300) {
    settle()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    settle()
}

/**
 * Starts the app as the launcher does: SplashActivity from the MAIN/LAUNCHER intent, then the
 * StartActivity it opens after 500 ms, resumed and visible.
 */
fun launchApp(): ActivityController<StartActivity> {
    val app = RuntimeEnvironment.getApplication()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    val next: Intent = shadowOf(splash.get()).nextStartedActivity
    assertEquals(StartActivity::class.java.name, next.component!!.className)
    val start = Robolectric.buildActivity(StartActivity::class.java, next).setup()
    settle()
    return start
}

/** Taps [day] in [activity]'s calendar (R.id.calendar) as a finger would. */
fun tapDay(activity: Activity, day: LocalDate) {
    val calendar = activity.findViewById<DayPickerView>(R.id.calendar)
    calendar.scrollToPosition((calendar.adapter as SimpleMonthAdapter).getMonthPositionByValue(day.monthValue, day.year))
    idle(100)
    for (month in calendar.allViews.filterIsInstance<SimpleMonthView>()) {
        for (y in 0 until month.height step 10) for (x in 0 until month.width step 10) {
            if (month.dayAt(x.toFloat(), y.toFloat()) == day) {
                month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x.toFloat(), y.toFloat(), 0))
                month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x.toFloat(), y.toFloat(), 0))
                idle(100)
                return
            }
        }
    }
    throw AssertionError("$day is not in the calendar")
}
