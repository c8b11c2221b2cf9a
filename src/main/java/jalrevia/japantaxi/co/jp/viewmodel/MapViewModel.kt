/*
 * Fetches address details for a map point and a fare between pickup and dropoff, each as a
 * viewModelScope coroutine that pushes progress to a fresh LiveData. A new request cancels the
 * previous one of its kind, while spot and fare requests run side by side.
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

import jalrevia.japantaxi.co.jp.controller.CalculateFareState
import jalrevia.japantaxi.co.jp.data.AddressInfo
import jalrevia.japantaxi.co.jp.model.Coordinate
import jalrevia.japantaxi.co.jp.usecase.FetchDirectionUseCase
import jalrevia.japantaxi.co.jp.usecase.FetchFareUseCase
import jalrevia.japantaxi.co.jp.usecase.FetchSpotInfoUseCase
import jalrevia.japantaxi.co.jp.utils.State

import timber.log.Timber

/**
 * 地図上で指定した地点の情報取得、料金計算の結果で利用するViewModel
 * 地点情報と料金計算はタスクが異なるので、並列して実行できる様にする
 */
class MapViewModel @Inject constructor(
    private val fetchSpotInfoUseCase: FetchSpotInfoUseCase,
    private val fetchFareUseCase: FetchFareUseCase,
    private val fetchDirectionUseCase: FetchDirectionUseCase
) : ViewModel() {

    /**
     * These hold the last launched job of each kind, so the next call or cancelCalculateFare can
     * cancel it.
     */
    private var jobFetchCalculateFare: Job? = null
    private var jobFetchSpotInfo: Job? = null

    fun fetchSpotInfo(latitude: Double, longitude: Double): LiveData<State<AddressInfo>> {
        val state = MutableLiveData<State<AddressInfo>>(State.Loading)

        // A cancelled older job leaves its LiveData at Loading, because cancellation is rethrown
        // rather than posted.
        jobFetchSpotInfo?.cancel()
        jobFetchSpotInfo = viewModelScope.launch {
            val result = runCatching { fetchSpotInfoUseCase(latitude, longitude) }
            state.value = result.fold(
                onSuccess = {
                    State.Success(it)
                },
                onFailure = {
                    if (it is CancellationException) throw it
                    Timber.w(it)
                    State.Failure(it)
                }
            )
        }
        return state
    }

    fun fetchCalculateFare(
        pickup: Coordinate,
        dropoff: Coordinate,
        key: String,
        avoid: String?,
        selectedRouteDistance: String?,
    ): LiveData<CalculateFareState> {
        val state = MutableLiveData<CalculateFareState>(CalculateFareState.Loading)

        jobFetchCalculateFare?.cancel()
        jobFetchCalculateFare = viewModelScope.launch {
            try {
                // A distance from the caller skips the direction call, so OnDirectionResponse is
                // posted only when the route is fetched here.
                val dist = selectedRouteDistance ?: fetchDirectionUseCase(
                    pickup.queryParameter,
                    dropoff.queryParameter,
                    key,
                    avoid,
                ).also {
                    state.value = CalculateFareState.OnDirectionResponse(it)
                }.let {
                    // Only the first route's distance is sent on, as text, to the fare request.
                    it.routes[0].distance.toString()
                }
                val fare = fetchFareUseCase(pickup.latitude, pickup.longitude, dist)
                state.value = CalculateFareState.OnFareResponse(fare)
            } catch (e: Exception) {
                // Any other error, including an empty routes list, becomes Failure.
                if (e is CancellationException) throw e
                state.value = CalculateFareState.Failure(e)
            }
        }
        return state
    }

    /**
     * The LiveData from the stopped calculation keeps its last value.
     */
    fun cancelCalculateFare() {
        jobFetchCalculateFare?.cancel()
        jobFetchCalculateFare = null
    }
}
