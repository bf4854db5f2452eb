/*
 * Serves visit data for the current profile from the Room-style DAO, through both live streams and
 * one-shot suspend queries and writes. Three MediatorLiveData fields each relay one DAO flow,
 * turned into LiveData and stripped of repeated equal values. init attaches them for prefs.userId,
 * and refreshVisits or fetchOverstayVisits later swap a source while keeping the same mediator.
 * Deletion runs in two steps: visits are marked first, then confirmed or unmarked, with the ids
 * negated for those later calls.
 */
package com.talrario.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged

import com.talrario.data.Prefs
import com.talrario.data.VisitsDatabase
import com.talrario.data.entity.Visit
import com.talrario.ui.Constants

import kotlinx.coroutines.flow.Flow

import org.threeten.bp.LocalDate

class VisitRepository(
    private val db: VisitsDatabase,
    private val prefs: Prefs
) {
    /**
     * Each mediator has exactly one source at a time and re-posts whatever that source emits, so
     * observers survive source swaps.
     */
    val observableVisits: MediatorLiveData<List<Visit>> = MediatorLiveData()
    val observableLatestVisit: MediatorLiveData<Visit> = MediatorLiveData()
    val observableLatestSecondVisit: MediatorLiveData<Visit> = MediatorLiveData()
    /**
     * Held only so the next swap can detach the current source. All three are assigned in init
     * before any method can read them.
     */
    private lateinit var observableVisitsSource: LiveData<List<Visit>>
    private lateinit var observableLatestVisitSource: LiveData<Visit>
    private lateinit var observableLatestSecondVisitSource: LiveData<Visit>

    init {
        // Lower date bound for the list: today minus CALCULATION_PERIOD_LENGTH days, fixed at
        // construction until a later swap.
        val firstDate = LocalDate.now().minusDays(Constants.CALCULATION_PERIOD_LENGTH.toLong())
        observableVisitsSource = db.visitDao().visitsFlowDesc(prefs.userId, firstDate).asLiveData().distinctUntilChanged()
        observableVisits.addSource(observableVisitsSource) {
            // postValue hands the value to the main thread later, so rapid emissions may collapse
            // into only the latest one.
            observableVisits.postValue(it)
        }

        observableLatestVisitSource = db.visitDao().latestVisitFlow(prefs.userId).asLiveData().distinctUntilChanged()
        observableLatestVisit.addSource(observableLatestVisitSource) {
            observableLatestVisit.postValue(it)
        }

        observableLatestSecondVisitSource = db.visitDao().latestSecondVisitFlow(prefs.userId).asLiveData().distinctUntilChanged()
        observableLatestSecondVisit.addSource(observableLatestSecondVisitSource) {
            observableLatestSecondVisit.postValue(it)
        }
    }

    /**
     * asFlow collects the mediator rather than the source, so a collector keeps receiving values
     * after refreshVisits replaces the source.
     */
    fun getVisitsFlow(): Flow<List<Visit>> = observableVisits.asFlow()
    fun getLatestVisitFlow(): Flow<Visit?> = observableLatestVisit.asFlow()
    fun getLatestSecondVisitFlow(): Flow<Visit?> = observableLatestSecondVisit.asFlow()

    /**
     * The default is read from prefs on each call, so a changed controlDate is picked up without
     * rebuilding the repository.
     */
    suspend fun loadVisitsForProfile(userId: Int, controlDate: LocalDate = prefs.controlDate) : List<Visit> {
        val firstDate = controlDate.minusDays(Constants.CALCULATION_PERIOD_LENGTH.toLong())
        return db.visitDao().visitsDesc(userId, firstDate)
    }

    suspend fun fetchLatestVisitEndDate(userId: Int) = db.visitDao().fetchLatestVisitEndDate(userId)

    suspend fun latestVisit(userId: Int) = db.visitDao().latestVisit(userId)

    fun loadVisit(visitId: Int?) = db.visitDao().getVisitById(visitId)

    suspend fun previousVisitFor(visitId: Int) = db.visitDao().getPreviousVisit(visitId, prefs.userId)

    suspend fun nextVisitFor(visitId: Int) = db.visitDao().getNextVisit(visitId, prefs.userId)

    /**
     * Each old source is removed before its replacement is added; otherwise both would keep
     * posting into the same mediator.
     */
    fun refreshVisits(userId: Int) {
        // The window is recomputed from today, so a refresh on a later day moves its start forward
        // by the same number of days.
        val firstDate = LocalDate.now().minusDays(Constants.CALCULATION_PERIOD_LENGTH.toLong())
        observableVisits.removeSource(observableVisitsSource)
        observableVisitsSource = db.visitDao().visitsFlowDesc(prefs.userId, firstDate).asLiveData().distinctUntilChanged()
        observableVisits.addSource(observableVisitsSource) {
            observableVisits.postValue(it)
        }

        observableLatestVisit.removeSource(observableLatestVisitSource)
        observableLatestVisitSource = db.visitDao().latestVisitFlow(userId).asLiveData().distinctUntilChanged()
        observableLatestVisit.addSource(observableLatestVisitSource) {
            observableLatestVisit.postValue(it)
        }

        observableLatestSecondVisit.removeSource(observableLatestSecondVisitSource)
        observableLatestSecondVisitSource = db.visitDao().latestSecondVisitFlow(userId).asLiveData().distinctUntilChanged()
        observableLatestSecondVisit.addSource(observableLatestSecondVisitSource) {
            observableLatestSecondVisit.postValue(it)
        }
    }

    /**
     * Anchors the window to the latest visit's start instead of today; a visit starting on day D
     * gives a window from D minus the period. With no latest visit, the current source is kept.
     * This source is not passed through distinctUntilChanged, so equal lists are re-posted.
     */
    suspend fun fetchOverstayVisits(userId: Int) {
        db.visitDao().latestVisit(userId)?.let {
            val firstDate = it.startDate.minusDays(Constants.CALCULATION_PERIOD_LENGTH.toLong())
            observableVisits.removeSource(observableVisitsSource)
            observableVisitsSource = db.visitDao().visitsFlowDesc(prefs.userId, firstDate).asLiveData()
            observableVisits.addSource(observableVisitsSource) {
                observableVisits.postValue(it)
            }
        }
    }

    /**
     * One-shot form of the overstay window. It returns an empty list when the user has no visit at
     * all.
     */
    suspend fun getOverstayVisits(userId: Int) : List<Visit> {
        return db.visitDao().latestVisit(userId)?.let {
            val firstDate = it.startDate.minusDays(Constants.CALCULATION_PERIOD_LENGTH.toLong())
            db.visitDao().fetchVisitsDesc(userId, firstDate)
        } ?: emptyList<Visit>()
    }

    suspend fun saveVisit(visit: Visit) {
        // The copy overrides whatever userId the visit carried with the current profile's id.
        db.visitDao().insertVisit(visit.copy(userId = prefs.userId))
    }

    suspend fun deleteVisit(visit: Visit) {
        // A visit without an id is ignored without error.
        visit.id?.let {
            db.visitDao().deleteVisitById(it)
        }
    }

    suspend fun deleteVisitTemporary(visit: Visit) {
        visit.id?.let {
            db.visitDao().markVisitForDeletion(visit.id)
        }
    }

    suspend fun deleteVisitsTemporary(visits: List<Visit>) {
        val ids = mutableListOf<Int>()
        for (visit in visits) {
            visit.id?.let {
                ids.add(it)
            }
        }
        // Visits without ids are dropped, and the array is passed even when it ends up empty.
        db.visitDao().markVisitsForDeleteion(ids.toIntArray())
    }

    suspend fun confirmVisitsDeletion(visits: List<Visit>) {
        val ids = mutableListOf<Int>()
        for (visit in visits) {
            visit.id?.let {
                // Ids are negated here and in undoDeleteVisits, while deleteVisitsTemporary passes
                // them unchanged.
                ids.add(-it)
            }
        }
        db.visitDao().confirmVisitsDeletion(ids.toIntArray())
    }

    suspend fun undoDeleteVisit(visit: Visit) {
        // Throws NullPointerException for a visit without an id, whereas the list form skips such
        // visits.
        db.visitDao().clearMarkVisitForDeletion(visit.id!!)
    }

    suspend fun undoDeleteVisits(visits: List<Visit>) {
        val ids = mutableListOf<Int>()
        for (visit in visits) {
            visit.id?.let {
                ids.add(-it)
            }
        }
        db.visitDao().clearMarkVisitsForDeletion(ids.toIntArray())
    }

    suspend fun deleteVisits(visits: List<Visit>) {
        val list = mutableListOf<Visit>()
        for (visit in visits) {
            visit.id?.let {
                list.add(visit)
            }
        }
        db.visitDao().deleteVisits(list)
    }

    suspend fun deleteFutureVisits() {
        db.visitDao().deleteFutureVisits(LocalDate.now())
    }

    /**
     * Any userId of zero or below, including the default -1, counts future visits across all
     * users.
     */
    suspend fun fetchFutureVisitsCount(date: LocalDate, userId: Int = -1): Int =
        if (userId > 0) db.visitDao().numberOfFutureVisitsByUser(date, userId) else db.visitDao().numberOfFutureVisits(date)

    suspend fun removeFutureLabel(visits: List<Visit>) {
        val ids = mutableListOf<Int>()
        for (visit in visits) {
            visit.id?.let {
                ids.add(it)
            }
        }

        // Today's date is passed along with the collected ids.
        db.visitDao().removeFutureLabel(LocalDate.now(), ids.toIntArray())
    }

    suspend fun restoreFutureLabel(visits: List<Visit>) {
        db.visitDao().restoreFutureLabel(visits)
    }

    /**
     * The window here is anchored to prefs.controlDate rather than today.
     */
    suspend fun fetchVisitsAsc(): List<Visit> =
        db.visitDao().fetchVisitsAsc(prefs.userId, prefs.controlDate.minusDays(Constants.CALCULATION_PERIOD_LENGTH.toLong()))

    suspend fun fetchFutureVisitsAsc(): List<Visit> = db.visitDao().fetchFutureVisitsAsc(LocalDate.now())
}
