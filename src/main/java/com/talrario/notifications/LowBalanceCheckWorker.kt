/*
 * Background WorkManager job that looks for profiles with an ongoing stay whose authorized stay
 * has fallen to the threshold, and raises one notification. It reads the first list emitted by the
 * profile flow and works out a start date for each profile. For an open latest visit, it loads the
 * visits from that date and computes the authorized stay. When that stay matches, it stores a hash
 * of the visits on the profile and collects the profile as a candidate. The candidate sorted first
 * is notified, and the job always reports success.
 */
package com.talrario.notifications

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.talrario.calculation.VisitCalculator
import com.talrario.data.Prefs
import com.talrario.data.repository.ProfileRepository
import com.talrario.data.repository.VisitRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.first
import org.threeten.bp.LocalDate

/**
 * WorkManager supplies the context and parameters through assisted injection, and Hilt supplies
 * the repositories and the notification manager.
 */
class LowBalanceCheckWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val profileRepository: ProfileRepository,
    private val visitRepository: VisitRepository,
    private val notificationManager: NotificationManager,
    private val prefs: Prefs
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // Each entry holds the profile id, the profile name and the authorized stay.
        val lowBalanceProfiles = mutableListOf<Triple<Int, String, Long>>()
        profileRepository.userprofiles.first().forEach { profile ->
            val profileId = profile.id!!
            val latestVisitEndDate: LocalDate = visitRepository.fetchLatestVisitEndDate(profileId)
                ?: LocalDate.now()
            // A null, past or today end date all give today, while a future end date is kept. For
            // example, an end date of tomorrow gives tomorrow, so the check below skips that
            // profile.
            val calculationStartDate: LocalDate =
                when (latestVisitEndDate.isBefore(LocalDate.now())) {
                    true -> LocalDate.now()
                    else -> latestVisitEndDate
                }
            if (calculationStartDate == LocalDate.now()) {
                visitRepository.latestVisit(profileId)?.let { latestVisit ->
                    val visitsOnDevice =
                        visitRepository.loadVisitsForProfile(profileId, calculationStartDate)
                    // Only an open latest visit, one with no end date, is treated as an ongoing
                    // stay.
                    if (latestVisit.endDate == null) {
                        // The stored hash keeps the same set of visits from alerting twice
                        val visitsHash = visitsOnDevice.hashCode()
                        // A null stored hash means the profile has never been alerted.
                        if ((profile.lowBalanceVisitsHash == null) || (visitsHash != profile.lowBalanceVisitsHash)) {
                            val authorizedStay = VisitCalculator.calculateAuthorizedStay(
                                calculationStartDate,
                                visitsOnDevice
                            )
                            // Exact equality means a stay of 2 or 4 does not trigger. The hash is
                            // saved only in this case.
                            if (authorizedStay == LOW_BALANCE_THRESHOLD) {
                                profileRepository.saveUserprofile(
                                    profile.copy(
                                        lowBalanceVisitsHash = visitsHash
                                    )
                                )
                                // The hash is saved even when the visit is too recent to be added.
                                // On the 10th, a start on the 6th passes (7th > 6th), but a start
                                // on the 7th does not.
                                if (LocalDate.now().minusDays(3) > latestVisit.startDate)
                                    lowBalanceProfiles.add(
                                        Triple(
                                            profile.id,
                                            profile.name,
                                            authorizedStay
                                        )
                                    )
                            }
                        }
                    }
                }
            }
        }
        if (lowBalanceProfiles.isNotEmpty()) {
            // Every entry's third value equals the threshold, and sortBy is stable, so the first
            // profile in flow order stays first.
            if (lowBalanceProfiles.size > 1) lowBalanceProfiles.sortBy { it.third }
            // Only one notification is shown, for the first entry; the other candidates get none.
            notificationManager.showLowBalanceAlertNotification(
                applicationContext,
                lowBalanceProfiles.first().first,
                lowBalanceProfiles.first().second,
                lowBalanceProfiles.first().third.toInt()
            )
        }
        return Result.success()
    }

    companion object {
        /**
         * The exact value of calculateAuthorizedStay that marks a profile as low.
         */
        const val LOW_BALANCE_THRESHOLD = 3L
    }
}
