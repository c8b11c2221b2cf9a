/*
 * Moshi models for a nearby-search reply: a status string plus a list of results, each holding a
 * place's geometry, name and vicinity.
 */
package jalrevia.japantaxi.co.jp.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jalrevia.japantaxi.co.jp.model.Geometry

@JsonClass(generateAdapter = true)
data class NearBySearchResponse(
  @Json(name = "results")
  val results: List<Result>,
  @Json(name = "status")
  val status: String
) {
  @JsonClass(generateAdapter = true)
  data class Result(
    @Json(name = "geometry")
    val geometry: Geometry,
    @Json(name = "name")
    val name: String,
    @Json(name = "vicinity")
    val vicinity: String
  )
}
