package jalrevia.japantaxi.co.jp.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The data class contains search info.
 */
@JsonClass(generateAdapter = true)
data class SearchInfo(
    @Json(name = "latitude") val latitude: Double,
    @Json(name = "longitude") val longitude: Double,
    @Json(name = "title") val title: String,
    @Json(name = "detail") val detail: String? = null
)
