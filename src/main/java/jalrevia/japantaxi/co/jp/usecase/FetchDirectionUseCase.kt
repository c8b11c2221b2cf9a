/*
 * Wraps the direction repository call in a suspend operator that runs on the IO dispatcher, so
 * callers can await directions from any coroutine context.
 */
package jalrevia.japantaxi.co.jp.usecase

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import jalrevia.japantaxi.co.jp.network.DirectionRepository
import jalrevia.japantaxi.co.jp.network.DirectionResponse

class FetchDirectionUseCase @Inject constructor(private val repository: DirectionRepository) {
	/**
	 * A null avoid is forwarded to the repository unchanged.
	 */
	suspend operator fun invoke(
		origin: String,
		destination: String,
		key: String,
		avoid: String?,
	): DirectionResponse = withContext(Dispatchers.IO) { repository.get(origin, destination, key, avoid) }
}
