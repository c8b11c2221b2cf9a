package jalrevia.japantaxi.co.jp.network

import retrofit2.http.GET
import retrofit2.http.Query
import jalrevia.japantaxi.co.jp.model.AutoCompleteResponse

interface AutoCompleteRepository {
  /**
   * location is the "lat,lng" text of Coordinate.queryParameter, and radius is in metres.
   */
  @GET("/maps/place/autocomplete") suspend fun get(
    @Query("language") language: String,
    @Query("location") location: String,
    @Query("radius") radius: Int,
    @Query("input") input: String,
    @Query("sensor") sensor: Boolean = false
  ): AutoCompleteResponse
}
