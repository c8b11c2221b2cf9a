/*
 * Runs the fare repository lookup on the IO dispatcher and returns its response unchanged, with no
 * status check.
 */
package jalrevia.japantaxi.co.jp.usecase

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import jalrevia.japantaxi.co.jp.model.FareResponse
import jalrevia.japantaxi.co.jp.network.FareRepository

class FetchFareUseCase @Inject constructor(private val repository: FareRepository) {
	/**
	 * The distance stays a string and is passed through as given.
	 */
	suspend operator fun invoke(latitude: Double, longitude: Double, distance: String): FareResponse =
		withContext(Dispatchers.IO) {
			repository.get(latitude, longitude, distance)
		}
}
