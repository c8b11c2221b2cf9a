/*
 * Models a fare reply that holds a list of per-company Fare ranges, read from the JSON key "fees"
 * through Moshi, and offers the first entry's upper bounds as shortcuts.
 */
package jalrevia.japantaxi.co.jp.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class FareResponse(
    @Json(name = "fees") val fares: List<Fare>
) : Serializable {

    /**
     * Reads only the first entry, so an empty list throws IndexOutOfBoundsException.
     */
    val fare: Int
        get() = fares[0].max

    val lateUpFare: Int
        get() = fares[0].maxMidnight

    @JsonClass(generateAdapter = true)
    data class Fare(
        @Json(name = "companyId") val companyID: String?,
        @Json(name = "min") val min: Int,
        @Json(name = "minMidnight") val minMidnight: Int,
        @Json(name = "max") val max: Int,
        @Json(name = "maxMidnight") val maxMidnight: Int
    ) : Serializable
}
