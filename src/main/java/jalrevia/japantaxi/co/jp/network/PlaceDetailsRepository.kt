/*
 * Retrofit endpoint that fetches place details by ID as a suspend call, asking for Japanese with
 * sensor off unless the caller overrides them.
 */
package jalrevia.japantaxi.co.jp.network

import retrofit2.http.GET
import retrofit2.http.Query

interface PlaceDetailsRepository {
  @GET("/maps/place/details") suspend fun get(
    @Query("sensor") sensor: Boolean = false,
    @Query("language") language: String = "ja",
    @Query("placeid") placeId: String
  ): PlaceDetailsResponse
}
