/*
 * Counts the days stayed within a rolling window that ends at a control date, measured against a
 * 90-day allowance, and derives remaining, overstayed and still-authorized days from a list of
 * visits. Each method that receives visits first copies them and sorts them by end date, then
 * start date, with open visits (null endDate) last; later steps index the list from its end on
 * that assumption. calculateUsedDays is the core step: the other calculations call it repeatedly,
 * often after closing an open visit at a given date or appending a hypothetical one, to simulate
 * staying longer day by day. Failures come back either as CalculationError or as a thrown
 * IllegalArgumentException, depending on the entry point.
 */
package com.talrario.calculation

import com.talrario.data.entity.Remainder
import com.talrario.data.entity.StampType
import com.talrario.data.entity.Visit
import com.talrario.ui.Constants
import java.util.Collections
import kotlin.math.max
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit
import timber.log.Timber

object VisitCalculator {

    /**
     * Sums the days stayed in visits ending on or after the window start, counting each calendar
     * day once. Returns 0 for null or empty input and CalculationError when the data is
     * inconsistent.
     */
    internal fun calculateUsedDays(
        controlDate: LocalDate,
        inputVisits: List<Visit>?
    ): CalculationResult {
        if (inputVisits.isNullOrEmpty()) return CalculationSuccess(
            value = 0L
        )

        val firstDate = getCalculationPeriodStart(controlDate)
        // Works on a copy, so sorting and closing the open visit never alter the caller's list.
        val visits = Collections.synchronizedList(ArrayList(inputVisits))
        // synchronized is inline, so the returns inside this block leave calculateUsedDays
        // directly with the error.
        val usedDays = synchronized(visits) {
            // Open visits sort last and the rest by end date, then start date, so the latest visit
            // sits at the end of the list.
            visits.sortWith(
                Comparator { a, b ->
                    if (a.endDate == null) return@Comparator 1
                    if (b.endDate == null) return@Comparator -1
                    when (a.endDate.compareTo(b.endDate)) {
                        0 -> a.startDate.compareTo(b.startDate)
                        else -> a.endDate.compareTo(b.endDate)
                    }
                }
            )

            // A control date before the latest visit's last day (its end, or its start if it is
            // open) is rejected.
            if (!isValidCurrentDate(controlDate, visits)) {
                return CalculationError(
                    IllegalArgumentException("Current date cannot be before the latest visit")
                )
            }

            // An open latest visit is treated as lasting through controlDate: it is replaced by a
            // closed copy ending there, so the loop below can count its days.
            if (visits.size > 0 && visits[visits.size - 1].endDate == null) {
                val incompleteVisit = visits[visits.size - 1]
                visits.removeAt(visits.size - 1)
                val finishCurrentVisit = Visit(
                    startDate = incompleteVisit.startDate,
                    isFutureStart = incompleteVisit.isFutureStart,
                    endDate = controlDate,
                    isFutureEnd = controlDate.isAfter(LocalDate.now()),
                    entryStampType = StampType.MANUAL,
                    exitStampType = StampType.MANUAL,
                    entryCreationTimestamp = Instant.now(),
                    exitCreationTimestamp = Instant.now(),
                    entryModificationTimestamp = Instant.now(),
                    exitModificationTimestamp = Instant.now(),
                    userId = incompleteVisit.userId,
                )
                visits.add(finishCurrentVisit)
            }

            // Walk back from the latest visit while visits still end inside the calculation period
            var days = 0L
            for (i in visits.size - 1 downTo 0) {
                // isWithinCalculationPeriod dereferences endDate. The last visit was closed above,
                // and each earlier one was null-checked as visits[i - 1] in the previous pass, so
                // the value is non-null here. Because the list is sorted by end date, the first
                // visit ending before firstDate ends the walk.
                if (!isWithinCalculationPeriod(visits[i], firstDate)) break

                var duration = visits[i].duration
                if (i > 0) {
                    if (visits[i - 1].endDate == null) {
                        return CalculationError(
                            IllegalStateException("only latest visit can be unfinished")
                        )
                    }
                    // A visit starting on the day the previous one ended shares that day, so the
                    // day is counted once: an exit on the 10th followed by re-entry on the 10th
                    // subtracts 1 from the later visit.
                    if (visits[i].startDate.isEqual(visits[i - 1].endDate)) {
                        duration -= 1
                    }
                }
                // A visit straddling the window start counts only its days from firstDate through
                // its end, inclusive: with firstDate on the 1st and an end on the 10th, until
                // gives 9, plus 1 makes 10. This overrides the shared-day adjustment above.
                if (visits[i].startDate.isBefore(firstDate)) {
                    val visitEndDate = visits[i].endDate ?: return CalculationError(
                        IllegalStateException("can't stay for so long and have unfinished visit")
                    )
                    duration = firstDate.until(visitEndDate, ChronoUnit.DAYS) + 1
                }
                days += duration
            }
            days
        }
        return CalculationSuccess(
            value = usedDays
        )
    }

    /**
     * Remaining allowance at currentDate: 90 minus used days while used days are at most 90.
     * Beyond that, the value comes from calculateOverstay, and any exception it throws is returned
     * as CalculationError.
     */
    fun calculateRemainingDays(
        inputVisits: List<Visit>?, currentDate: LocalDate
    ): CalculationResult {
        val usedDays = calculateUsedDays(controlDate = currentDate, inputVisits = inputVisits)
        // Errors from calculateUsedDays are passed through unchanged.
        if (usedDays is CalculationError) return usedDays

        val remainingDays = when {
            (usedDays as CalculationSuccess).value <= 90L -> {
                90 - usedDays.value
            }

            else -> {
                try {
                    calculateOverstay(
                        currentDate = currentDate, inputVisits = inputVisits
                    )
                } catch (e: Exception) {
                    Timber.e("calculateRemainingDays error")
                    return CalculationError(e)
                }
            }
        }
        return CalculationSuccess(
            value = remainingDays
        )
    }

    /**
     * Days authorized when the latest visit began, based on the earlier visits, minus the days
     * that visit has lasted so far; a negative result is the number of days over the limit.
     */
    private fun calculateOverstay(
        currentDate: LocalDate, inputVisits: List<Visit>?
    ): Long {
        if (inputVisits.isNullOrEmpty()) return 0

        val visits = inputVisits.toMutableList()
        visits.sortWith { a, b ->
            if (a.endDate == null) return@sortWith 1
            if (b.endDate == null) return@sortWith -1

            when (a.endDate.compareTo(b.endDate)) {
                0 -> a.startDate.compareTo(b.startDate)
                else -> a.endDate.compareTo(b.endDate)
            }
        }

        val lastVisit = visits.last()
        val lastVisitStartDate = lastVisit.startDate
        visits.removeAt(visits.size - 1)

        // calculateAuthorizedStay never goes below 0, so when it yields 0 the signed remaining
        // days at the visit's start are used instead, letting an already negative balance carry
        // into the result.
        val lastAuthorizedStay = calculateAuthorizedStay(lastVisitStartDate, visits).let { days ->
            if (days != 0L) return@let days
            calculateRemainingDays(lastVisit.startDate, visits)
        }

        // An open visit is measured up to currentDate.
        val lastVisitDuration = ChronoUnit.DAYS.between(
            lastVisitStartDate, lastVisit.endDate ?: currentDate
        )
        // Days are counted inclusively unless the start day equals the previous visit's end day,
        // which was already counted. Example: a start on the 1st and currentDate on the 15th give
        // 14 days between and 15 real days; with 10 days authorized, the result is -5.
        val realDuration = when {
            (visits.size > 0 && lastVisitStartDate.isEqual(visits[visits.size - 1].endDate)) -> {
                lastVisitDuration
            }

            else -> lastVisitDuration + 1
        }
        return -(realDuration - lastAuthorizedStay)
    }

    /**
     * Signed variant used inside the simulations: returns 90 minus used days, which may be
     * negative, and throws IllegalArgumentException instead of returning CalculationError.
     */
    private fun calculateRemainingDays(
        currentDate: LocalDate, inputVisits: List<Visit>?
    ): Long {
        val calculationResult = calculateUsedDays(
            controlDate = currentDate,
            inputVisits = inputVisits,
        )
        if (calculationResult is CalculationError) {
            throw IllegalArgumentException("Inconsistent visit data")
        }
        val usedDays = (calculationResult as CalculationSuccess).value
        return 90 - usedDays
    }

    /**
     * Number of consecutive days that could still be stayed starting at currentDate. Returns 90
     * for no visits, 0 when the allowance is exhausted, and otherwise the result of a day-by-day
     * simulation. Throws IllegalArgumentException when currentDate precedes the latest visit.
     */
    fun calculateAuthorizedStay(
        currentDate: LocalDate, inputVisits: List<Visit>?
    ): Long {
        if (inputVisits.isNullOrEmpty()) return 90L

        val visits = ArrayList(inputVisits)
        visits.sortWith { a, b ->
            if (a.endDate == null) return@sortWith 1
            if (b.endDate == null) return@sortWith -1

            when (a.endDate.compareTo(b.endDate)) {
                0 -> a.startDate.compareTo(b.startDate)
                else -> a.endDate.compareTo(b.endDate)
            }
        }

        if (!isValidCurrentDate(currentDate = currentDate, inputVisits = visits)) {
            Timber.e(IllegalArgumentException("Current date cannot be before the latest visit"))
            throw IllegalArgumentException("Current date cannot be before the latest visit")
        }

        var remainingDays = calculateRemainingDays(currentDate, visits)
        // The simulation runs only when part of the allowance is used. Otherwise the value goes
        // through max: an unused allowance returns 90 and a negative balance becomes 0.
        if (remainingDays >= 0 && remainingDays < 90) {
            var lastIncompleteVisit = visits[visits.size - 1]
            // An open latest visit is closed at currentDate, so the hypothetical stay below starts
            // after a known last day.
            if (lastIncompleteVisit.endDate == null) {
                lastIncompleteVisit = Visit(
                    startDate = lastIncompleteVisit.startDate,
                    isFutureStart = lastIncompleteVisit.isFutureStart,
                    endDate = currentDate,
                    isFutureEnd = currentDate.isAfter(LocalDate.now()),
                    title = lastIncompleteVisit.title,
                    entryStampType = StampType.MANUAL,
                    exitStampType = StampType.MANUAL,
                    entryCreationTimestamp = Instant.now(),
                    exitCreationTimestamp = Instant.now(),
                    entryModificationTimestamp = Instant.now(),
                    exitModificationTimestamp = Instant.now(),
                    userId = lastIncompleteVisit.userId,
                )
                visits.removeAt(visits.size - 1)
                visits.add(lastIncompleteVisit)
            }

            var daysStayed = 0L
            // Appends an open hypothetical visit starting at currentDate. calculateUsedDays closes
            // it at each simulated date, so each pass measures a stay from currentDate through
            // date.
            visits.add(
                Visit(
                    startDate = currentDate,
                    entryStampType = StampType.MANUAL,
                    entryCreationTimestamp = Instant.now(),
                    exitCreationTimestamp = Instant.now(),
                    userId = lastIncompleteVisit.userId,
                )
            )

            // The visit before the hypothetical one is closed, either originally or by the
            // replacement above, so the !! holds.
            val lastStayedDate = visits[visits.size - 2].endDate!!
            var date: LocalDate = currentDate

            // If the previous visit ends on currentDate, the shared-day rule means starting here
            // costs no extra day; otherwise the first day uses one.
            if (!lastStayedDate.isEqual(currentDate)) {
                remainingDays--
                if (remainingDays >= 0) {
                    daysStayed = 1
                }
            }

            // Each pass extends the stay by one day. daysToRemain drops only when the new day is
            // not offset by an old day leaving the window, and remainingDays follows it down, so
            // the loop stops once the balance would go negative. Example: with 88 days used, the
            // previous visit ending before currentDate and nothing leaving the window,
            // remainingDays goes from 2 to 1 with daysStayed at 1. The next day gives 0 and
            // daysStayed 2, and the following day gives -1, ending the loop with a result of 2.
            while (remainingDays >= 0) {
                date = date.plus(1, ChronoUnit.DAYS)

                var daysToRemain = calculateRemainingDays(date, visits)

                if (daysToRemain >= 0) {
                    daysStayed++
                }

                if (daysToRemain < remainingDays) {
                    remainingDays--
                }

                // Replaces the hypothetical visit with a fresh open copy that has the same start,
                // so it stays open for the next pass.
                val tempLastVisit = visits[visits.size - 1]
                visits.removeAt(visits.size - 1)
                visits.add(
                    Visit(
                        startDate = tempLastVisit.startDate,
                        isFutureStart = tempLastVisit.isFutureStart,
                        entryStampType = StampType.MANUAL,
                        entryCreationTimestamp = Instant.now(),
                        exitCreationTimestamp = Instant.now(),
                        userId = tempLastVisit.userId,
                    )
                )
            }
            remainingDays = daysStayed
        }
        return max(0L, remainingDays)
    }

    /**
     * Maps future dates to Remainder values. Returns null when there are no visits or nothing to
     * record, and throws IllegalArgumentException when currentDate precedes the latest visit.
     */
    fun calculatePlannerDays(
        currentDate: LocalDate, inputVisits: List<Visit>?
    ): LinkedHashMap<LocalDate, Remainder>? {
        val remaindersMap = LinkedHashMap<LocalDate, Remainder>()
        if (inputVisits.isNullOrEmpty()) return null

        val visits: ArrayList<Visit> = ArrayList(inputVisits)
        visits.sortWith { a, b ->
            if (a.endDate == null) return@sortWith 1
            if (b.endDate == null) return@sortWith -1

            when (a.endDate.compareTo(b.endDate)) {
                0 -> a.startDate.compareTo(b.startDate)
                else -> a.endDate.compareTo(b.endDate)
            }
        }

        if (!isValidCurrentDate(currentDate = currentDate, inputVisits = visits)) {
            throw IllegalArgumentException("Current date cannot be before the latest visit")
        }

        val lastVisitExitDate: LocalDate? = visits[visits.size - 1].endDate

        var remainingDays = calculateRemainingDays(currentDate, visits)

        // While a visit is open, only one entry is made, at the date the authorized stay runs out;
        // a negative balance yields null.
        if (lastVisitExitDate == null) {
            if (remainingDays < 0) return null
            var initialDate =
                currentDate.plus(calculateAuthorizedStay(currentDate, visits), ChronoUnit.DAYS)
            remaindersMap[initialDate] = Remainder(0, 0L)

            return remaindersMap
        }

        // The stay authorized today, used below to skip the first entry when it has not changed.
        val initialStay = calculateAuthorizedStay(currentDate, visits)
        var dateIterator: LocalDate = currentDate
        // Steps forward to the first day with a positive balance; a balance of exactly 0 is also
        // skipped. The loop ends only as old days leave the window.
        while (remainingDays <= 0) {
            dateIterator = dateIterator.plus(1, ChronoUnit.DAYS)
            remainingDays = calculateRemainingDays(dateIterator, visits)
        }

        // The first entry is recorded only when the authorized stay on that date differs from
        // today's.
        var previousStay = calculateAuthorizedStay(dateIterator, visits)
        if (previousStay != initialStay) {
            remaindersMap[dateIterator] = Remainder(remainingDays, previousStay)
        }

        var currentStay: Long
        // Walks forward day by day while the authorized stay is between 1 and 89, recording each
        // date where it grows. The walk ends once the full 90 days are available again or the stay
        // drops to 0.
        while (previousStay >= 1 && previousStay < 90) {
            dateIterator = dateIterator.plus(1, ChronoUnit.DAYS)

            remainingDays = calculateRemainingDays(dateIterator, visits)
            currentStay = calculateAuthorizedStay(
                currentDate = dateIterator,
                inputVisits = visits
            )
            if (currentStay > previousStay) {
                remaindersMap[dateIterator] = Remainder(remainingDays, currentStay)
            }
            previousStay = currentStay
        }

        // A stay that fell to 0 is recorded on the date it did so.
        if (previousStay == 0L) {
            remaindersMap[dateIterator] = Remainder(remainingDays, previousStay)
        }

        if (remaindersMap.size == 0) return null
        return remaindersMap
    }

    /**
     * Callers must pass a visit with a non-null endDate; the visit counts if it ends on or after
     * the window start.
     */
    private fun isWithinCalculationPeriod(visit: Visit, startOfPeriod: LocalDate): Boolean {
        return visit.endDate!!.isEqual(startOfPeriod) || visit.endDate.isAfter(
            startOfPeriod
        )
    }

    /**
     * Expects the list sorted as above, so its last element is the latest visit; null or empty
     * input counts as invalid.
     */
    private fun isValidCurrentDate(currentDate: LocalDate, inputVisits: List<Visit>?): Boolean {
        if (inputVisits.isNullOrEmpty()) return false

        val lastVisit = inputVisits.last()
        val lastDay = lastVisit.endDate ?: lastVisit.startDate
        return (lastDay.isBefore(currentDate) || lastDay.isEqual(currentDate))
    }

    /**
     * Start of the rolling window: currentDate minus Constants.CALCULATION_PERIOD_LENGTH days.
     */
    fun getCalculationPeriodStart(currentDate: LocalDate): LocalDate {
        return currentDate.minus(Constants.CALCULATION_PERIOD_LENGTH.toLong(), ChronoUnit.DAYS)
    }

    /**
     * Picks the date the calculations should use. With no visits it is today; otherwise it is the
     * latest visit's end date, or its start date while the visit is open, but never a date before
     * today.
     */
    fun recalculateControlDate(
        inputVisits: List<Visit>?
    ): LocalDate {
        if (inputVisits.isNullOrEmpty()) return LocalDate.now()

        val visits = ArrayList<Visit>(inputVisits)
        visits.sortWith { a, b ->
            if (a.endDate == null) return@sortWith 1
            if (b.endDate == null) return@sortWith -1

            when (a.endDate.compareTo(b.endDate)) {
                0 -> a.startDate.compareTo(b.startDate)
                else -> a.endDate.compareTo(b.endDate)
            }
        }

        val lastVisit = visits.last()
        var controlDate = lastVisit.endDate
        if (controlDate != null) {
            if (controlDate.isBefore(LocalDate.now())) return LocalDate.now()
            return controlDate
        }

        controlDate = lastVisit.startDate
        if (controlDate.isBefore(LocalDate.now())) return LocalDate.now()
        return controlDate
    }

}
