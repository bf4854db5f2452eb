package com.talrario

import android.content.Intent
import android.os.Looper
import com.talrario.ui.SplashActivity
import com.talrario.ui.start.StartActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Robolectric creates a new App for each test in one process, and App.onCreate initializes
 * WorkManager, which refuses a second initialization: tests that start App forget it afterwards.
 */
fun resetWorkManager() {
    val impl = Class.forName("androidx.work.impl.WorkManagerImpl")
    for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
        impl.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}

/**
 * Lets the main looper and the app's background work (Room, coroutines) settle.
 */
fun settle(rounds: Int = 20) {
    repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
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
