package jalrevia.japantaxi.co.jp.network

import retrofit2.http.GET
import retrofit2.http.Query

interface NearBySearchRepository {
  /**
   * type has no default and follows defaulted parameters, so callers pass it by name.
   */
  @GET("/maps/place/nearbysearch") suspend fun get(
    @Query("location") location: String,
    @Query("radius") radius: Int = 2000,
    @Query("type") type: String,
    @Query("language") language: String = "ja",
    @Query("sensor") sensor: Boolean = false
  ): NearBySearchResponse
}
