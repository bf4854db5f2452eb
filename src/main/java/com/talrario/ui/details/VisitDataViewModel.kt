/*
 * Exposes the repository's visit streams as StateFlows and saves visits created or edited by the
 * user. Each flow is shared in viewModelScope, starts as null or an empty list, and stays active
 * for five seconds after its last subscriber leaves. saveVisit runs in viewModelScope: it copies
 * an existing visit with new fields, or else builds a new Visit. The companion wraps the assisted
 * factory so the visit id given at creation reaches the constructor.
 */
package com.talrario.ui.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.talrario.data.Prefs
import com.talrario.data.entity.Visit
import com.talrario.data.repository.VisitRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate

class VisitDataViewModel @AssistedInject constructor(
	private val repo: VisitRepository,
	private val prefs: Prefs,
	@Assisted private val visitId: Int? = null,
) : ViewModel() {
	/**
	 * Loads the visit for the constructor's visitId, which may be null, and holds null until the
	 * repository emits.
	 */
	val visit: StateFlow<Visit?> = repo.loadVisit(visitId).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
	val visits: StateFlow<List<Visit>> = repo.getVisitsFlow().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
	val latestVisit: StateFlow<Visit?> = repo.getLatestVisitFlow().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
	val latestSecondVisit: StateFlow<Visit?> = repo.getLatestSecondVisitFlow().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

	@AssistedFactory
	interface Factory {
		fun create(visitId: Int?): VisitDataViewModel
	}

	fun saveVisit(
		visitId: Int = -1,
		visitTitle: String,
		startDate: LocalDate,
		endDate: LocalDate?,
	) {
		viewModelScope.launch {
			// Set before either save path, so it is raised even when the looked-up visit turns out
			// to be null.
			prefs.shouldAutoAdjustControlDate = true
			// A negative id means a new visit is created instead of updating an existing one
			if (visitId >= 0)
				// Every value this flow emits is saved as an updated copy, and a null value
				// creates no new visit.
				repo.loadVisit(visitId).collectLatest {
					if (it != null)
						// A start or end date later than today is flagged as future; a null end date
						// is never flagged.
						repo.saveVisit(
							it.copy(
								userId = prefs.userId,
								startDate = startDate,
								isFutureStart = startDate.isAfter(LocalDate.now()),
								endDate = endDate,
								isFutureEnd = endDate?.isAfter(LocalDate.now()) ?: false,
								title = visitTitle
							)
						)
				}
			else
				repo.saveVisit(Visit(
					userId = prefs.userId,
					startDate = startDate,
					isFutureStart = startDate.isAfter(LocalDate.now()),
					endDate = endDate,
					isFutureEnd = endDate?.isAfter(LocalDate.now()) ?: false,
					title = visitTitle
				))
		}
	}

	companion object {
		fun provideFactory(
			factory: Factory,
			visitId: Int?,
		): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
			override fun <T : ViewModel> create(modelClass: Class<T>): T {
				// modelClass is not checked, so this factory must only be asked for a
				// VisitDataViewModel.
				return factory.create(visitId) as T
			}
		}
	}
}
