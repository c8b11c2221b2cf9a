package jalrevia.japantaxi.co.jp.model

/**
 * Equality compares latitude and longitude together.
 */
data class Coordinate(
    val latitude: Double,
    val longitude: Double
) {
    /**
     * "lat,lng" as the directions and places APIs take it, e.g. "35.681236,139.767125".
     */
    val queryParameter: String
        get() = "$latitude,$longitude"
}
