/*
 * Loads train stations near a coordinate by passing the fixed type "train_station" to the
 * nearby-search use case, and returns the outcome as LiveData of State.
 */
package jalrevia.japantaxi.co.jp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import jalrevia.japantaxi.co.jp.model.Coordinate
import jalrevia.japantaxi.co.jp.model.Landmark
import jalrevia.japantaxi.co.jp.usecase.FetchNearBySearchUseCase
import jalrevia.japantaxi.co.jp.utils.State

class StationViewModel @Inject constructor(
    private val fetchNearBySearchUseCase: FetchNearBySearchUseCase
) : ViewModel() {

    fun fetch(location: Coordinate): LiveData<State<List<Landmark>>> {
        // The LiveData starts empty, and Loading is set only once the coroutine runs. Each call
        // launches on its own, so earlier fetches are not cancelled.
        val landmarkLiveData = MutableLiveData<State<List<Landmark>>>()
        viewModelScope.launch {
            landmarkLiveData.value = State.Loading
            landmarkLiveData.value = try {
                val landmarks = fetchNearBySearchUseCase(location, "train_station")
                State.Success(landmarks)
            } catch (ex: Throwable) {
                // Every throwable, cancellation included, becomes Failure.
                State.Failure(ex)
            }
        }
        return landmarkLiveData
    }
}
