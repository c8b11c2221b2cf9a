/*
 * Runs a nearby landmark search for a coordinate and reports it through a LiveData that moves from
 * Loading to Success with the list, or Failure with the thrown error.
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

class LandmarkViewModel @Inject constructor(
    private val fetchNearBySearchUseCase: FetchNearBySearchUseCase
) : ViewModel() {

    fun fetch(location: Coordinate): LiveData<State<List<Landmark>>> {
        // Each call gets its own LiveData and coroutine, and earlier calls are not cancelled, so
        // several searches can run at once.
        val state = MutableLiveData<State<List<Landmark>>>()
        viewModelScope.launch {
            state.value = State.Loading
            val result = runCatching { fetchNearBySearchUseCase(location, "") }
            state.value = result.fold(
                onSuccess = { State.Success(it) },
                onFailure = { State.Failure(it) },
            )
        }
        return state
    }
}
