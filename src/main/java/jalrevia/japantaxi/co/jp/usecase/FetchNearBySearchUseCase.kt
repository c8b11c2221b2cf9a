/*
 * Searches for places of one type near a coordinate on the IO dispatcher, checks the response
 * status and maps each kept result to a Landmark.
 */
package jalrevia.japantaxi.co.jp.usecase

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import jalrevia.japantaxi.co.jp.model.Coordinate
import jalrevia.japantaxi.co.jp.model.Landmark
import jalrevia.japantaxi.co.jp.network.NearBySearchRepository

class FetchNearBySearchUseCase @Inject constructor(private val repository: NearBySearchRepository) {
	suspend operator fun invoke(location: Coordinate, type: String): List<Landmark> = withContext(Dispatchers.IO) {
		val response = repository.get(location.queryParameter, type = type)
		// Any status other than "OK" throws IllegalArgumentException instead of returning a list.
		require(response.status == "OK")
		
		
		// For train_station only names ending in 駅 are kept; other types keep every result.
		val results = if (type == "train_station") {
			response.results.filter { it.name.endsWith("駅") }
		} else {
			response.results
		}
		
		results.map {
			Landmark(it.name, it.geometry.location.toCoordinate(), it.vicinity)
		}
	}
}
