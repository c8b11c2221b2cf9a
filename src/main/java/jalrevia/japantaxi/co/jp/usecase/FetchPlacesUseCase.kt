/*
 * Requests autocomplete predictions for typed text near a coordinate on the IO dispatcher and
 * turns each prediction into a Place.
 */
package jalrevia.japantaxi.co.jp.usecase

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import jalrevia.japantaxi.co.jp.model.Coordinate
import jalrevia.japantaxi.co.jp.model.Place
import jalrevia.japantaxi.co.jp.network.AutoCompleteRepository

class FetchPlacesUseCase @Inject constructor(private val autoCompleteRepository: AutoCompleteRepository) {
	suspend operator fun invoke(coordinate: Coordinate, inputText: String): List<Place> = withContext(Dispatchers.IO) {
		// "ja" and 10000 are fixed arguments alongside the coordinate and input.
		val response = autoCompleteRepository.get("ja", coordinate.queryParameter, 10000, inputText)
		require(response.status == "OK")
		
		response.predictions.map {
			// A prediction with no terms throws, failing the whole list; the first term's value
			// becomes the name and is removed from the description along with 日本.
			val value = requireNotNull(it.terms.firstOrNull()?.value)
			Place(it.placeId, value, it.description.replace("日本", "").replace(value, ""))
		}
	}
}
