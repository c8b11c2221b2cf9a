/*
 * Exposes place search and place-details lookups as LiveData of State, each running its use case
 * in viewModelScope. Each method returns a fresh LiveData already holding Loading, then sets
 * Success or Failure from the coroutine. The two job fields keep at most one query of each kind
 * running, because starting a new one cancels the last.
 */
package jalrevia.japantaxi.co.jp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import jalrevia.japantaxi.co.jp.model.Coordinate
import jalrevia.japantaxi.co.jp.model.Place
import jalrevia.japantaxi.co.jp.model.PlaceDetails
import jalrevia.japantaxi.co.jp.usecase.FetchPlaceDetailsUseCase
import jalrevia.japantaxi.co.jp.usecase.FetchPlacesUseCase
import jalrevia.japantaxi.co.jp.utils.State
import timber.log.Timber

class SearchViewModel @Inject constructor(
    private val fetchPlacesUseCase: FetchPlacesUseCase,
    private val fetchPlaceDetailsUseCase: FetchPlaceDetailsUseCase,
) : ViewModel() {

    /**
     * Holds the latest place search. It stays null until the first fetchPlaces call.
     */
    private var jobFetchPlaces: Job? = null
    private var jobFetchPlaceDetails: Job? = null

    fun fetchPlaces(location: Coordinate, text: String): LiveData<State<List<Place>>> {
        val data = MutableLiveData<State<List<Place>>>(State.Loading)
        // Cancelling first stops an earlier search that is still running, and that search's
        // LiveData then stays at Loading.
        jobFetchPlaces?.cancel()
        jobFetchPlaces = viewModelScope.launch {
            // Any throwable but cancellation is logged and becomes Failure instead of propagating;
            // a cancelled query leaves its LiveData as it was.
            data.value = try {
                State.Success(fetchPlacesUseCase(location, text))
            } catch (ex: Throwable) {
                // Rethrowing keeps a cancellation from being reported as Failure and lets the
                // coroutine end as cancelled.
                if (ex is CancellationException) throw ex
                Timber.e(ex)
                State.Failure(ex)
            }
        }
        return data
    }

    fun fetchPlaceDetails(id: String): LiveData<State<PlaceDetails>> {
        val data = MutableLiveData<State<PlaceDetails>>(State.Loading)
        jobFetchPlaceDetails?.cancel()
        jobFetchPlaceDetails = viewModelScope.launch {
            data.value = try {
                State.Success(fetchPlaceDetailsUseCase(id))
            } catch (ex: Throwable) {
                if (ex is CancellationException) throw ex
                Timber.e(ex)
                State.Failure(ex)
            }
        }
        return data
    }
}
