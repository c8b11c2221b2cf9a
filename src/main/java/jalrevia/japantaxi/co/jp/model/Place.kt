/*
 * Identifies a place by id and holds its name and address.
 */
package jalrevia.japantaxi.co.jp.model

data class Place(
    val id: String,
    val name: String,
    val address: String
)
