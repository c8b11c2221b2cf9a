/*
 * Resolves a latitude and longitude to AddressInfo through the spot info repository on the IO
 * dispatcher, returning its result without any check.
 */
package jalrevia.japantaxi.co.jp.usecase

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import jalrevia.japantaxi.co.jp.data.AddressInfo
import jalrevia.japantaxi.co.jp.network.SpotInfoRepository

class FetchSpotInfoUseCase @Inject constructor(private val repository: SpotInfoRepository) {
	suspend operator fun invoke(latitude: Double, longitude: Double): AddressInfo =
		withContext(Dispatchers.IO) {
			repository.get(latitude, longitude)
		}
}
