package jalrevia.japantaxi.co.jp.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jalrevia.japantaxi.co.jp.model.Geometry

/**
 * A place details response. This response contains the result of making a place details request.
 */
@JsonClass(generateAdapter = true)
data class PlaceDetailsResponse(
    @Json(name = "result")
    val result: Result,
    @Json(name = "status")
    val status: String
) {

    /**
     * All three fields are non-null, so a missing or null formatted_address, geometry or name
     * fails the whole parse.
     */
    @JsonClass(generateAdapter = true)
    data class Result(
        @Json(name = "formatted_address")
        val formattedAddress: String,
        @Json(name = "geometry")
        val geometry: Geometry,
        @Json(name = "name")
        val name: String
    )

}
