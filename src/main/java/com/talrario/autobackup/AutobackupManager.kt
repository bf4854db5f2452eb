/*
 * Decides whether a backup is needed and gathers its data. For every stored profile it loads the
 * device visits from the start of the current calculation period and compares them with the visits
 * last backed up to Google Drive. It returns the device visits keyed by profile name only when at
 * least one profile differs.
 */
package com.talrario.autobackup

import com.talrario.calculation.VisitCalculator
import com.talrario.data.entity.LastBackupVisit
import com.talrario.data.entity.Userprofile
import com.talrario.data.entity.Visit
import com.talrario.data.repository.ProfileRepository
import org.threeten.bp.LocalDate

class AutobackupManager(
    private val repo: ProfileRepository
) {

    suspend fun getSpreadsheetData(currentDate: LocalDate): LinkedHashMap<String, List<Visit>>? {
        var hasChanges = 0
        val result = LinkedHashMap<String, List<Visit>>()
        val periodStart = VisitCalculator.getCalculationPeriodStart(currentDate)

        val profiles: List<Userprofile> = repo.fetchUserprofiles()
        profiles.forEach { profile ->
            val visitsOnDevice = repo.fetchActualVisitsOnDeviceByUserprofile(
                periodStart, profile.id!!
            )
            // Keyed by name in profile order; two profiles with the same name keep only the later
            // one's visits.
            result[profile.name] = visitsOnDevice

            val visitsOnGoogleDrive = repo.fetchActualVisitsOnGoogleDriveByUserprofile(
                periodStart, profile.id!!
            )

            if (!areEqual(visitsOnDevice, visitsOnGoogleDrive, currentDate)) {
                hasChanges++
            }
        }

        // Null means every profile matched its backed-up visits.
        return if (hasChanges > 0)
            result
        else
            null
    }

    private fun areEqual(
        deviceVisits: List<Visit>,
        storageVisits: List<LastBackupVisit>,
        currentDate: LocalDate
    ): Boolean {
        if (deviceVisits.size != storageVisits.size) {
            return false
        } else {
            var hasChanges = 0
            val firstDayOfActualPeriod = VisitCalculator.getCalculationPeriodStart(currentDate)
            // Visits are compared by position, so the same visits in another order count as a
            // change. For example, with the period starting on 1 March, device start 5 March
            // against stored 3 March counts. Device start 1 March against stored 27 February does
            // not, because the comparison is strict. Any end date difference always counts.
            for (index in deviceVisits.indices) {
                // A differing start date only counts when it lies after the start of the actual period
                if ((deviceVisits[index].startDate != storageVisits[index].startDate
                            && deviceVisits[index].startDate.compareTo(firstDayOfActualPeriod) > 0)
                    || deviceVisits[index].endDate != storageVisits[index].endDate
                ) {
                    hasChanges++
                }
            }
            return hasChanges == 0
        }
    }
}
