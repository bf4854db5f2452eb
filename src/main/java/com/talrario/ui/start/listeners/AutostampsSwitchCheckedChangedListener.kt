/*
 * Reacts to the autostamp switch. Turning it on records the current network country and, for a few
 * device makers, offers a dialog that opens their autostart settings screen; turning it off clears
 * the country state. Every change is reported to the tracker and then stored in prefs. The
 * dialog's cancel button unchecks the switch, which runs this listener again with false, so the
 * off path undoes the country saved moments earlier.
 */
package com.talrario.ui.start.listeners

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import android.widget.CompoundButton

import androidx.appcompat.app.AlertDialog

import com.talrario.R
import com.talrario.Tracker
import com.talrario.data.Prefs

class AutostampsSwitchCheckedChangedListener(
    private val activity: Activity,
    private val prefs: Prefs,
    private val tracker: Tracker
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {

        // Tracking runs on every call, including the second call caused when the dialog's cancel
        // button unchecks the switch.
        tracker.trackAutostamp(isChecked)
        if (isChecked) {
            storeCountry()
            // Manufacturer names match case-insensitively, so any letter case reported by the
            // device still gets the dialog; all other makers skip it.
            val manufacturer = Build.MANUFACTURER
            // These vendors have their own autostart settings screen
            if ("xiaomi".equals(manufacturer, ignoreCase = true) ||
                "oppo".equals(manufacturer, ignoreCase = true) ||
                "vivo".equals(manufacturer, ignoreCase = true) ||
                "Letv".equals(manufacturer, ignoreCase = true) ||
                "Honor".equals(manufacturer, ignoreCase = true)
            ) {
                requestAutoStartup(compoundButton)
            }
        } else {
            cleanupCountry()
        }
        // Stored even while the dialog is still open; a later cancel overwrites it with false
        // through the repeated callback.
        prefs.autostampsSwitch = isChecked
    }

    private fun storeCountry() {
        val tm = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The platform returns the lowercase ISO code of the network the phone is registered on;
        // it can be empty with no network, and that empty value is stored as is.
        val country = tm.networkCountryIso
        prefs.isoCountryCode = country
        Log.i(TAG, "Autostamps initial country $country")
    }

    /**
     * Clears both country fields together, so turning the switch off leaves neither a saved code
     * nor a pending change flag.
     */
    private fun cleanupCountry() {
        prefs.isoCountryCode = ""
        prefs.countryChangeInProgress = false
    }

    private fun requestAutoStartup(compoundButton: CompoundButton) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.new_autostamp_title)

        builder.setMessage(R.string.autostamp_message)

        // The cases here mirror the manufacturer check in onCheckedChanged, so the intent always
        // gets a component when this dialog was shown.
        builder.setPositiveButton(R.string.autostamp_ok) { _, _ ->
            try {
                val intent = Intent()
                val manufacturer = Build.MANUFACTURER
                when {
                    "xiaomi".equals(manufacturer, ignoreCase = true) -> {
                        intent.component = ComponentName(
                            "com.miui.securitycenter",
                            "com.miui.permcenter.autostart.AutoStartManagementActivity"
                        )
                    }
                    "oppo".equals(manufacturer, ignoreCase = true) -> {
                        intent.component = ComponentName(
                            "com.coloros.safecenter",
                            "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                        )
                    }
                    "vivo".equals(manufacturer, ignoreCase = true) -> {
                        intent.component = ComponentName(
                            "com.vivo.permissionmanager",
                            "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                        )
                    }
                    "Letv".equals(manufacturer, ignoreCase = true) -> {
                        intent.component = ComponentName(
                            "com.letv.android.letvsafe",
                            "com.letv.android.letvsafe.AutobootManageActivity"
                        )
                    }
                    "Honor".equals(manufacturer, ignoreCase = true) -> {
                        intent.component = ComponentName(
                            "com.huawei.systemmanager",
                            "com.huawei.systemmanager.optimize.process.ProtectActivity"
                        )
                    }
                }
                val list = activity.packageManager.queryIntentActivities(
                    intent,
                    PackageManager.MATCH_DEFAULT_ONLY
                )
                // Starting only when some activity resolves avoids the exception startActivity
                // throws on firmware that lacks the settings screen.
                if (list.size > 0) {
                    activity.startActivity(intent)
                }
            } catch (exception: Exception) {
                // Any failure is logged and the dialog closes; the switch stays on.
                Log.e("Exception", exception.toString())
            }
        }
        // Unchecking fires onCheckedChanged with false, which clears the country and stores false.
        builder.setNegativeButton(R.string.autostamp_cancel) { _, _ ->
            compoundButton.isChecked = false
        }
        val dialog = builder.create()
        dialog.show()
    }

    companion object {
        private const val TAG = "AutostampsSwitchCheckedChangedListener"
    }
}
