/*
 * Models a JSON geometry whose "location" object holds a latitude and longitude, and turns that
 * location into a Coordinate in lat, lng order.
 */
package jalrevia.japantaxi.co.jp.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Geometry(
    @Json(name = "location") val location: Location
) {

    @JsonClass(generateAdapter = true)
    data class Location(
        @Json(name = "lat") val lat: Double,
        @Json(name = "lng") val lng: Double,
    ) {
        fun toCoordinate(): Coordinate = Coordinate(lat, lng)
    }
}
