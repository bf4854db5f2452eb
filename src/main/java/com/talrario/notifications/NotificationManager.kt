/*
 * Posts the app's high-priority notifications on one channel, which the constructor registers
 * before anything can be posted. The autostamp and low-balance helpers build their message text
 * from string resources and pass it to the String overload of showNotification. That method adds
 * vibration, light, auto-cancel and a tap intent, and posts the notification only if
 * POST_NOTIFICATIONS is granted at that moment. Each helper uses a fixed id, so a newer
 * notification of the same kind replaces the one already shown.
 */
package com.talrario.notifications

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import com.talrario.R
import com.talrario.ui.start.StartActivity

class NotificationManager(private val context: Context) {
    /**
     * Shared by channel registration in the constructor and by every notify call.
     */
    val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)

    init {
        // Runs at construction so the channel exists before the first notify call, since on API
        // 26+ notifications are posted to a channel.
        createNotificationChannel()
    }

    fun clearNotifications() {
    }

    /**
     * Resolves the content resource and delegates to the String overload. The default id of 0
     * equals ID_AUTOSTAMP, so a call that relies on it replaces a shown autostamp notification.
     */
    fun showNotification(id: Int = 0, @StringRes title: Int, @StringRes content: Int, intent: PendingIntent? = null) {
        showNotification(id, title, context.getString(content), intent)
    }

    /**
     * The lint warning is suppressed because the permission is checked explicitly before notify.
     */
    @SuppressLint("MissingPermission")
    fun showNotification(id: Int, @StringRes title: Int, content: String, intent: PendingIntent? = null) {
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.launcher)
            .setContentTitle(context.getString(title))
            .setContentText(content)
            .setAutoCancel(true)
            .setVibrate(VIBRATE_PATTERN)
            .setLights(LIGHT_COLOR, 100, 100)
            .setDefaults(Notification.DEFAULT_ALL)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(intent)

        // If the permission is denied, the notification is dropped silently and the caller gets no
        // signal.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            notificationManager.notify(id, builder.build())
        }
    }

    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.channel_name)
            val description = context.getString(R.string.channel_description)
            // Channel importance controls behaviour on API 26+, and the builder's PRIORITY_HIGH
            // covers older levels.
            val importance = android.app.NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(CHANNEL_ID, name, importance)
            channel.description = description
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Starts StartActivity in a fresh task and clears any existing one. API 31 and later require
     * an explicit mutability flag such as FLAG_IMMUTABLE.
     */
    fun startAppIntent(): PendingIntent {
        val intent = Intent(context, StartActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        return PendingIntent.getActivity(
            context, 0,
            intent, PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * The context parameter is used for the permission check and string lookup, while posting goes
     * through the class's own context.
     */
    fun showAutostampNotification(context: Context, entry: Boolean) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            val entryString =
                context.getString(if (entry) R.string.new_autostamp_entry else R.string.new_autostamp_exit)
            // An exit event reuses the entry event's id, so it replaces that notification instead
            // of stacking beside it.
            showNotification(ID_AUTOSTAMP, R.string.new_autostamp_title, entryString, createPendingIntent())
        }
    }

    fun showLowBalanceAlertNotification(context: Context, profileId: Int, profileName: String, daysLeft: Int) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            showNotification(
                ID_LOW_BALANCE,
                R.string.notification_low_balance_alert_title,
                context.getString(R.string.notification_low_balance_alert_msg_short, daysLeft, "\"$profileName\""),
                createPendingIntent()
            )
        }
    }

    /**
     * Builds a back stack of StartActivity's declared parents followed by StartActivity itself.
     * With request code 0 and FLAG_UPDATE_CURRENT, every call refreshes the same PendingIntent.
     */
    private fun createPendingIntent(): PendingIntent? {
        val resultIntent = Intent(context, StartActivity::class.java)
        return TaskStackBuilder.create(context).run {
            addParentStack(StartActivity::class.java)
            addNextIntent(resultIntent)

            getPendingIntent(
                0,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }

    companion object {
        const val CHANNEL_ID = "channel_notifications"
        /**
         * Vibration timings are 0 ms wait, 100 ms on, 50 ms off, then 100 ms on.
         */
        private val VIBRATE_PATTERN = longArrayOf(0, 100, 50, 100)
        private const val LIGHT_COLOR = Color.MAGENTA

        // Each notification type has its own id.
        private const val ID_AUTOSTAMP = 0
        /**
         * Distinct ids let an autostamp and a low-balance notification be shown side by side.
         */
        private const val ID_LOW_BALANCE = 1
    }
}
