package jalrevia.japantaxi.co.jp.controller

import jalrevia.japantaxi.co.jp.model.FareResponse
import jalrevia.japantaxi.co.jp.network.DirectionResponse

/**
 * State of the fare calculation
 */
sealed class CalculateFareState {

    /**
     * Loading state
     */
    object Loading : CalculateFareState()

    /**
     * Invoke when the fare is returned
     */
    class OnFareResponse(val response: FareResponse) : CalculateFareState()

    /**
     * Invoke when the direction is returned
     */
    class OnDirectionResponse(val response: DirectionResponse) : CalculateFareState()

    /**
     * Invoke when an error occurs
     */
    class Failure(val throwable: Throwable) : CalculateFareState()
}
