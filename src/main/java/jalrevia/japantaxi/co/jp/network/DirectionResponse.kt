/*
 * Models a directions reply as a status and a list of routes, each route holding legs and an
 * encoded overview polyline, with JSON names mapped by @Json and all classes Serializable.
 */
package jalrevia.japantaxi.co.jp.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class DirectionResponse(
 @Json(name = "status") val status: String,
 @Json(name = "routes") val routes: List<Routes>
) : Serializable {

    @JsonClass(generateAdapter = true)
    data class Routes(
        @Json(name = "legs") val legs: List<Legs>,
        @Json(name = "overview_polyline") val overviewPolyline: OverviewPolyline
    ) : Serializable {
        /**
         * Only the first leg is used. An empty legs list throws NoSuchElementException, and a
         * value string that is not an integer throws NumberFormatException.
         */
        val duration get() = legs.first().duration.value.toInt()
        val distance get() = legs.first().distance.value.toInt()
    }

    @JsonClass(generateAdapter = true)
    data class Legs(
        @Json(name = "distance") val distance: Value,
        @Json(name = "duration") val duration: Value
    ) : Serializable

    @JsonClass(generateAdapter = true)
    data class Value(
        @Json(name = "value") val value: String
    ) : Serializable

    @JsonClass(generateAdapter = true)
    data class OverviewPolyline(
        @Json(name = "points") val points: String
    ) : Serializable
}
