/*
 * Backs the visit list screen: it turns screen actions into one-shot or stored LiveData events,
 * forwards visit edits to the repository, and works out the remaining-days summary and the
 * planner's recharge list. Both calculations read prefs.controlDate, which the future-trips
 * listener and onVisitsUpdated can reset, so any date change should come before
 * updateCalculationInfo runs. After publishing its results, updateCalculationInfo hands them on to
 * updateProfileHash and onPlannerDataRecalculated, which persist them. The preference listener
 * registered in init is removed again in onCleared.
 */
package com.talrario.ui.start

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrario.R
import com.talrario.Tracker
import com.talrario.calculation.CalculationError
import com.talrario.calculation.CalculationSuccess
import com.talrario.calculation.VisitCalculator
import com.talrario.data.Prefs
import com.talrario.data.entity.RechargeEvent
import com.talrario.data.entity.Visit
import com.talrario.data.repository.ProfileRepository
import com.talrario.data.repository.VisitRepository
import com.talrario.utils.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

class VisitListViewModel @Inject constructor(
    private val repo: VisitRepository,
    private val profileRepo: ProfileRepository,
    private val prefs: Prefs,
    private val tracker: Tracker
) : ViewModel() {
    val outsideTap = SingleLiveEvent<Void>()
    val actionMode = MutableLiveData<SelectionInfo>()
    val actionDelete = SingleLiveEvent<Void>()
    var tutorialEvent = SingleLiveEvent<Void>()
    val actionConfirm = SingleLiveEvent<Void>()
    val visitListScrollStateChange = SingleLiveEvent<Boolean>()
    val controlDateChange = MutableLiveData<Void>()
    val plannerDataUpdate = MutableLiveData<Void>()

    /**
     * Assigned in init and kept in a field so that onCleared can unregister the same instance.
     */
    private lateinit var prefListener: SharedPreferences.OnSharedPreferenceChangeListener

    //visits for displaying on the screen
    val visits = Transformations.distinctUntilChanged(repo.observableVisits)
    val latestVisit = repo.observableLatestVisit
    private var controlDate: LocalDate = prefs.controlDate

    //info for calculation display
    val calculationInfo = MutableLiveData<CalculationInfo>()
    val plannerInfo = MutableLiveData<PlannerInfo>()
    val toolbarOffset = MutableLiveData<Int>()

    init {
        // Reacts only to the future-trips switch and ignores every other key. When the switch is
        // turned off, the control date goes back to today and the visits are reloaded.
        // controlDateChange fires whether the switch was turned on or off.
        prefListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            when (key) {
                Prefs.KEY_FUTURE_SWITCH -> {
                    if (!prefs.futureTripsSwitch) {
                        prefs.controlDate = LocalDate.now()
                        repo.refreshVisits(prefs.userId)
                    }
                    controlDateChange.value = null
                }
            }
        }
        prefs.registerListener(prefListener)
    }

    suspend fun getFutureVisitsCountByUser(userId: Int): Int {
        val today = LocalDate.now()
        return repo.fetchFutureVisitsCount(today, userId)
    }

    /**
     * Stores the hash of the given list on the user's profile. This happens only when at most 3
     * authorized days are left (which includes the -1 for a failed calculation) and the latest
     * visit is still open. A null list hashes to 0.
     */
    fun updateProfileHash(authorizedDays: Long, visits: List<Visit>?) = viewModelScope.launch {
        if (authorizedDays > 3) return@launch
        val currentVisit = repo.latestVisit(prefs.userId) ?: return@launch
        //проверяем, что последний визит является открытым
        if (currentVisit.endDate != null) return@launch
        var userProfile = profileRepo.userProfileById(prefs.userId)
        userProfile = userProfile!!.copy(lowBalanceVisitsHash = visits.hashCode())
        profileRepo.saveUserprofile(userProfile)
    }

    fun deleteVisitsTemporary(visits: List<Visit>) = viewModelScope.launch {
        repo.deleteVisitsTemporary(visits)
    }

    //for using in undo code
    fun undoDeleteVisits(visits: List<Visit>) = viewModelScope.launch {
        repo.undoDeleteVisits(visits)
    }

    //for actual confirmation of visit deletion
    fun confirmDeleteVisits(visits: List<Visit>) = viewModelScope.launch {
        repo.confirmVisitsDeletion(visits)
    }

    fun removeFutureLabel(visits: List<Visit>) = viewModelScope.launch {
        repo.removeFutureLabel(visits)
    }

    fun restoreFutureLabel(visits: List<Visit>) = viewModelScope.launch {
        repo.restoreFutureLabel(visits)
    }

    fun setToolbarOffset(offset: Int) {
        toolbarOffset.value = offset
    }

    fun toggleActionMode(selectionInfo: SelectionInfo) {
        actionMode.value = selectionInfo
    }

    //launch tutorials
    fun handleTutorials() {
        tutorialEvent.call()
    }

    fun onOutsideTap() {
        outsideTap.call()
    }

    fun onDelete() {
        actionDelete.call()
    }

    fun onConfirm() {
        actionConfirm.call()
    }

    fun refresh() {
        repo.refreshVisits(prefs.userId)
    }

    fun onVisitListScrollStateChanged(isScrolling: Boolean) {
        visitListScrollStateChange.value = isScrolling
    }

    /**
     * Asks for the overstay visit list and computes the remaining days for it. The result is
     * negated, so -5 remaining days gives an overstay of 5. Any result that is not a success gives
     * null.
     */
    suspend fun calculateOverstay(): Int? {
        val visitList = repo.getOverstayVisits(prefs.userId)
        val result = VisitCalculator.calculateRemainingDays(visitList, prefs.controlDate)
        return if (result is CalculationSuccess) {
            -result.value.toInt()
        } else null
    }

    fun updateCalculationInfo(context: Context) = viewModelScope.launch {
        // Visits are loaded up to today, while both calculations below are measured against the
        // control date.
        val visits = repo.loadVisitsForProfile(prefs.userId, LocalDate.now())
        var explanationString = ""
        val authorizedStay: Long
        //remainingDays is only computed if there's not error
        var valid = false
        var remainingDays = 0L
        var plannerInfo = PlannerInfo(emptyList())

        when (val calcResult = VisitCalculator.calculateRemainingDays(visits, prefs.controlDate)) {
            is CalculationSuccess -> {
                valid = true
                remainingDays = calcResult.value
                authorizedStay = VisitCalculator.calculateAuthorizedStay(prefs.controlDate, visits)
                plannerInfo = calculatePlannerInfo(context, visits, authorizedStay)

                when {
                    // With an authorized stay of 90 days, a remainder of 1 to 89 gets an
                    // explanation. A remainder of 0, or of 90 and above, leaves the string empty.
                    remainingDays in 1..(authorizedStay - 1) ->
                        explanationString = context.resources.getQuantityString(
                                R.plurals.explanation_string,
                                remainingDays.toInt(),
                                remainingDays
                        )
                    remainingDays < 0 -> {
                        // The overstay is computed again from the repository's overstay visits,
                        // not taken from remainingDays.
                        val overstay = calculateOverstay()
                        explanationString = if (overstay != null)
                            context.getString(R.string.overstay_string, context.resources
                                    .getQuantityString(R.plurals.day_string, overstay, overstay))
                        else
                            context.getString(R.string.overstay_error)
                    }
                }
            }
            is CalculationError -> {
                Timber.e(calcResult.error)
                // Reports the visits that could not be calculated, together with the error.
                tracker.logCorruptVisits(context, visits, calcResult.error)
                // Marks a failed calculation. remainingDays stays 0 and valid stays false, so the
                // display can tell this apart from a real result.
                authorizedStay = -1L
            }
        }

        // The summary is published before the planner data, and the follow-up updates below read
        // the values computed here.
        calculationInfo.value = CalculationInfo(valid, remainingDays, authorizedStay, explanationString)
        this@VisitListViewModel.plannerInfo.value = plannerInfo
        // Launches its own coroutine, so the profile write does not hold up the planner update.
        updateProfileHash(authorizedStay, visits)
        onPlannerDataRecalculated(plannerInfo.rechargeEventsHash, plannerInfo.isEmpty)
    }

    /**
     * Turns the per-date results into recharge events, where each event reports the gain over the
     * previous entry. A null calculation result gives an empty list with no forbidden message.
     */
    fun calculatePlannerInfo(context: Context, visits: List<Visit>, authorizedDays: Long): PlannerInfo {
        val recharges = ArrayList<RechargeEvent>()
        val calculationResult = VisitCalculator.calculatePlannerDays(prefs.controlDate, visits)
        var forbiddenString: String? = null
        var prevAllowedDays = authorizedDays

        if (calculationResult != null) {
            for ((date, remainder) in calculationResult) {
                // A date with no authorized days only sets the forbidden message, and a later such
                // date overwrites it. It does not change prevAllowedDays.
                if (remainder.authorizedDays <= 0) {
                    forbiddenString = context.getString(
                            R.string.forbidden_stay,
                            date.format(
                                    DateTimeFormatter.ofPattern(
                                            context.getString(R.string.date_pattern_with_ending)
                                    )
                            )
                    )
                } else {
                    // With 10 days allowed before and 25 on this date, the increment is 15 and the
                    // text reads " + 15 days".
                    val increment = remainder.authorizedDays - prevAllowedDays
                    val startDate = date.format(
                            DateTimeFormatter.ofPattern(
                                    context.getString(R.string.date_pattern_no_ending)
                            )
                    )
                    val rechargeString = " + " + context.resources.getQuantityString(R.plurals.day_string, increment.toInt(), increment.toInt())
                    val allowedDays = context.resources.getQuantityString(
                            R.plurals.allowed_day_string, remainder.authorizedDays.toInt(),
                            remainder.authorizedDays
                    )
                    // The end date is this date plus the days allowed before it, so a date of the
                    // 1st with 10 prior days ends on the 11th.
                    val endDate = date.plusDays(prevAllowedDays).format(
                            DateTimeFormatter.ofPattern(
                                    context.getString(R.string.date_pattern_no_ending)
                            )
                    )

                    recharges.add(RechargeEvent(startDate, endDate, prevAllowedDays,
                            rechargeString, allowedDays
                    ))
                    // The next increment is measured against this entry.
                    prevAllowedDays = remainder.authorizedDays
                }
            }
        }

        return PlannerInfo(recharges, forbiddenString)
    }

    /**
     * Writes to prefs only when the hash has changed. The updated flag is then set to true for a
     * non-empty planner and false for an empty one. Observers are notified every time.
     */
    fun onPlannerDataRecalculated(plannerDataHash: Int, plannerInfoIsEmpty: Boolean) {
        if (prefs.plannerDataHash != plannerDataHash) {
            prefs.plannerDataHash = plannerDataHash
            when {
                !plannerInfoIsEmpty -> prefs.plannerDataUpdated = true
                plannerInfoIsEmpty -> prefs.plannerDataUpdated = false
            }
        }
        plannerDataUpdate.value = null
    }

    fun onVisitsUpdated(context: Context, visits: List<Visit>) = viewModelScope.launch {
        // The flag is cleared before anything else, so the auto-adjustment happens at most once
        // per time it is set.
        if (prefs.shouldAutoAdjustControlDate) {
            prefs.shouldAutoAdjustControlDate = false
            if (prefs.futureTripsSwitch) {
                val newDate = VisitCalculator.recalculateControlDate(visits)
                prefs.shouldAutoAdjustControlDate = false
                // A new control date is stored, announced and followed by a reload only when it
                // differs from the stored one.
                if (prefs.controlDate != newDate) {
                    prefs.controlDate = newDate
                    controlDateChange.value = null
                    repo.refreshVisits(prefs.userId)
                }
            }
        }
        // Runs whether or not the control date changed, so the summary always follows the latest
        // visits.
        updateCalculationInfo(context)
    }

    override fun onCleared() {
        super.onCleared()
        prefs.unregisterListener(prefListener)
    }
}
