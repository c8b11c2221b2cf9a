/*
 * Fetches one place by id on the IO dispatcher and builds PlaceDetails from its coordinate, name
 * and formatted address.
 */
package jalrevia.japantaxi.co.jp.usecase

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import jalrevia.japantaxi.co.jp.model.PlaceDetails
import jalrevia.japantaxi.co.jp.network.PlaceDetailsRepository

class FetchPlaceDetailsUseCase @Inject constructor(private val repository: PlaceDetailsRepository) {
	suspend operator fun invoke(placeId: String): PlaceDetails = withContext(Dispatchers.IO) {
		val response = repository.get(placeId = placeId)
		// Any status other than "OK" throws IllegalArgumentException.
		require(response.status == "OK")
		
		// replace removes every occurrence of 日本 from the address, not only a leading one.
		PlaceDetails(
			response.result.geometry.location.toCoordinate(),
			response.result.name,
			response.result.formattedAddress.replace("日本", "")
		)
	}
}
