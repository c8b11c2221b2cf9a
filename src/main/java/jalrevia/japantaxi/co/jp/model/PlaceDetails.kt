/*
 * Holds a place's coordinate together with its name and address.
 */
package jalrevia.japantaxi.co.jp.model

data class PlaceDetails(
    val location: Coordinate,
    val name: String,
    val address: String
)
