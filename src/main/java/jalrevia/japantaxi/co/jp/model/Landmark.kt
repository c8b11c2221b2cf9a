/*
 * A named place with its coordinate and address as plain text.
 */
package jalrevia.japantaxi.co.jp.model

data class Landmark(
    val name: String,
    val location: Coordinate,
    val address: String
)
