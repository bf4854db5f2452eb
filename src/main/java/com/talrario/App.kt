/*
 * Sets up process-wide state at launch: the crash-reporting log tree, the locale, the date
 * library, a first-run install date, WorkManager with injected workers, and two broadcasts to
 * AlarmReceiver. onCreate follows a fixed order. Prefs is injected only once super.onCreate()
 * returns, and LocalDate needs the time-zone data loaded first. One alarm repeats daily just after
 * midnight. The other fires once at the next noon and is set up again on each call to
 * setupOverstayAlarmReceiver.
 */
package com.talrario

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.hilt.work.HiltWorkerFactory
import androidx.multidex.MultiDex
import androidx.work.Configuration
import androidx.work.WorkManager
import com.jakewharton.threetenabp.AndroidThreeTen
import com.talrario.data.Prefs
import com.talrario.notifications.AlarmReceiver
import com.talrario.ui.start.StartActivity
import com.talrario.utils.LocaleManager
import dagger.hilt.android.HiltAndroidApp
import java.util.Calendar
import java.util.Calendar.DAY_OF_YEAR
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MINUTE
import java.util.Calendar.SECOND
import javax.inject.Inject
import org.threeten.bp.LocalDate
import timber.log.Timber

@HiltAndroidApp
class App : Hilt_App(), Configuration.Provider {

    @Inject
    lateinit var prefs: Prefs

    @Inject
    lateinit var workerFactory: HiltWorkerFactory


    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installed right after the base context is attached, so classes placed in secondary dex
        // files can load before onCreate runs.
        MultiDex.install(this)
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleManager.setLocale(this)
    }

    override fun onCreate() {
        super.onCreate()
        Timber.plant(ExceptionReportingTree())
        LocaleManager.init(prefs)

        //init threeten date logic library
        AndroidThreeTen.init(this, "TZDB.dat")
        // Zero or below means no date is stored yet, so only the first launch records today's
        // epoch day and later launches keep it.
        if (prefs.installDate <= 0) {
            prefs.installDate = LocalDate.now().toEpochDay()
        }

        prefs.version
        getVersionCode()

        WorkManager.initialize(applicationContext, workManagerConfiguration)

        setupMidnightReceiver()
        setupOverstayAlarmReceiver()
    }

    /**
     * Workers are built by HiltWorkerFactory, and WorkManager logs only INFO and above.
     */
    override fun getWorkManagerConfiguration(): Configuration {
        return Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .setMinimumLoggingLevel(Log.INFO)
            .build()
    }

    /**
     * Returns longVersionCode on API 28 and up, the widened int versionCode below that, and -1
     * when the package manager cannot find this package.
     */
    private fun getVersionCode(): Long {
        val pm = this.packageManager
        try {
            val packageInfo = pm.getPackageInfo(this.packageName, 0)
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            return -1
        }
    }

    private fun setupMidnightReceiver() {
        val am = getSystemService(ALARM_SERVICE) as AlarmManager
        val midnightIntent = Intent(this, AlarmReceiver::class.java)
        midnightIntent.action = StartActivity.ACTION_MIDNIGHT
        // Request code 0 plus the midnight action keep this PendingIntent apart from the noon one;
        // FLAG_UPDATE_CURRENT reuses a matching one.
        val midnightPi =
            PendingIntent.getBroadcast(
                this,
                0,
                midnightIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        // The trigger is 00:01 of the current day, with seconds kept from now; as that time has
        // usually passed, AlarmManager delivers the first broadcast at once and then repeats about
        // every 24 hours.
        val calendarMidnight: Calendar = Calendar.getInstance()
        calendarMidnight.timeInMillis = System.currentTimeMillis()
        calendarMidnight.set(HOUR_OF_DAY, 0)
        calendarMidnight.set(MINUTE, 1)
        am.setRepeating(
            AlarmManager.RTC_WAKEUP, calendarMidnight.timeInMillis,
            AlarmManager.INTERVAL_DAY, midnightPi
        )
    }

    fun setupOverstayAlarmReceiver() {
        val am = getSystemService(ALARM_SERVICE) as AlarmManager
        val alarmIntent = Intent(this, AlarmReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(
            this,
            100,
            alarmIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        // From 12:00 on, noon has passed, so the target moves to tomorrow's 12:00:00.
        if (calendar.get(HOUR_OF_DAY) >= 12) {
            calendar.add(DAY_OF_YEAR, 1)
        }
        // Before noon the date is kept, so at 09:15 the target becomes today at 12:00:00.
        calendar.set(HOUR_OF_DAY, 12)
        calendar.set(MINUTE, 0)
        calendar.set(SECOND, 0)

        // Cancelling first drops any pending noon alarm with request code 100, so repeated calls
        // leave a single idle-allowed alarm.
        am.cancel(pendingIntent)
        am.setAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            pendingIntent
        )
    }
}
