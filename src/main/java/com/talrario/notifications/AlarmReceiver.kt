package com.talrario.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.talrario.App
import com.talrario.ui.start.StartActivity

/**
 * Receives the noon alarm that App sets: runs the low-balance check once and sets the alarm for
 * the next noon, since the alarm fires only once.
 */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // App's midnight alarm comes here too: StartActivity.MidnightReceiver hears it locally.
        if (intent.action == StartActivity.ACTION_MIDNIGHT) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            return
        }
        WorkManager.getInstance(context)
            .enqueue(OneTimeWorkRequestBuilder<LowBalanceCheckWorker>().build())
        (context.applicationContext as App).setupOverstayAlarmReceiver()
    }
}
