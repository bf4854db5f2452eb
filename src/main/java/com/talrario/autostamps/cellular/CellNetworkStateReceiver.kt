/*
 * Listens for network state broadcasts. When the network country differs from the one stored in
 * Prefs, it schedules AutostampsService to run 30 minutes later instead of acting at once. The
 * receiver sets the countryChangeInProgress flag and the service clears it, so later broadcasts
 * before that run schedule nothing more.
 */
package com.talrario.autostamps.cellular

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.TelephonyManager
import com.talrario.data.Prefs
import timber.log.Timber

class CellNetworkStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val prefs: Prefs = Prefs.getInstance(context)
        if (prefs.autostampsSwitch) {
            Timber.d("Autostamps intent URI " + intent.toUri(0))

            val currentCountry: String = getCurrentCountry(context)
            // With no stored country there is nothing to compare, and an empty current code means
            // no registered network; either way the broadcast is ignored.
            val savedCountry: String = prefs.isoCountryCode ?: return

            if (savedCountry.isEmpty() || currentCountry.isEmpty())
                return

            Timber.d("Autostamps current: $currentCountry")
            Timber.d("Autostamps stored: $savedCountry")
            Timber.i("Autostamps progress: " + prefs.countryChangeInProgress)

            if (!currentCountry.equals(savedCountry, ignoreCase = true) && !prefs.countryChangeInProgress) {
                handleCountryChange(context, intent)
                prefs.countryChangeInProgress = true
            }
        }
    }

    private fun handleCountryChange(context: Context, intent: Intent) {
        // 30 * 60_000 = 1,800,000 ms, which is 30 minutes. The service rechecks the country when
        // it runs, so a switch that has reverted by then stores no visit.
        val delay = 30 * 60_000
        Timber.i("Autostamps alarm set: 30 min")
        val alarmMgr: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val serviceIntent = Intent(context, AutostampsService::class.java)
        // FLAG_CANCEL_CURRENT replaces any pending intent with the same request code. From API 26,
        // the foreground-service form is needed for the alarm to start the service.
        val flags = PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            PendingIntent.getForegroundService(context, AutostampsService.SERVICE_ID, serviceIntent, flags)
        else
            PendingIntent.getService(context, AutostampsService.SERVICE_ID, serviceIntent, flags)


        // On current Android, set is inexact, so the run may come later than 30 minutes;
        // RTC_WAKEUP wakes the device for it.
        alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pendingIntent)
    }

    private fun getCurrentCountry(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.networkCountryIso
    }

    companion object {
        private const val TAG = "CellNetworkStateReceiver"

        const val ACTION_SERVICE_STATE: String = "android.intent.action.SERVICE_STATE"
    }
}
