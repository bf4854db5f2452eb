/*
 * Guards the future-trips switch. Turning it on is stored at once, while turning it off first
 * counts visits from today's date on and, if any exist, asks before deleting them. False is stored
 * only when there are no such visits or the user confirms deletion; otherwise the switch is set
 * back to checked and the stored value stays true.
 */
package com.talrario.ui.start.listeners

import android.os.Handler
import android.os.Looper
import android.widget.CompoundButton

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import com.talrario.R
import com.talrario.data.Prefs
import com.talrario.data.repository.VisitRepository
import com.talrario.ui.profiles.runInBackground
import com.talrario.ui.start.StartActivity

import kotlinx.coroutines.launch

import org.threeten.bp.LocalDate

class FutureTripsSwitchCheckedChangedListener (private val activity: StartActivity,
                                               val repo: VisitRepository,
                                               private val prefs: Prefs) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        // Comparing with the stored value makes programmatic resets a no-op: when the dialog
        // rechecks the switch while the stored value is still true, nothing runs again.
        if (prefs.futureTripsSwitch != isChecked) {
            if (isChecked) {
                prefs.futureTripsSwitch = isChecked
            } else {
                // The future visit count is read off the main thread; the rest runs on it after.
                activity.lifecycleScope.launch {
                    val futureVisitsCount = repo.fetchFutureVisitsCount(LocalDate.now())
                    if (futureVisitsCount > 0 ) {
                        showWarning(compoundButton)
                    } else {
                        prefs.futureTripsSwitch = isChecked
                    }
                }
            }
        }
    }

    private fun showWarning(compoundButton: CompoundButton) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.cancel_future_title)

        builder.setMessage(R.string.cancel_future_message)

        // Deletion is handed to runInBackground, and the stored value is set to false on the main
        // thread 100 ms later.
        builder.setPositiveButton(R.string.autostamp_ok) { _, _ ->
            runInBackground {
                repo.deleteFutureVisits()
            }
            Handler(Looper.getMainLooper()).postDelayed({
                prefs.futureTripsSwitch = false
            }, 100)

        }
        // Rechecking the switch calls onCheckedChanged with true, which matches the still-true
        // stored value and so does nothing.
        builder.setNegativeButton(R.string.autostamp_cancel) { _, _ ->
            compoundButton.isChecked = true
        }
        // Dismissing the dialog with back or an outside tap keeps the trips; the switch shows the
        // stored setting again.
        builder.setOnCancelListener {
            compoundButton.isChecked = prefs.futureTripsSwitch
        }
        val dialog = builder.create()
        dialog.show()
    }
}
