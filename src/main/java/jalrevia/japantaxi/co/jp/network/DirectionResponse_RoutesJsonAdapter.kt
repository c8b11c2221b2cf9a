/*
 * Maps one route object to DirectionResponse.Routes. Its legs array becomes a list parsed element
 * by element by Moshi's adapter for DirectionResponse.Legs, and its overview_polyline object
 * becomes DirectionResponse.OverviewPolyline. The JSON key overview_polyline is bound to the
 * Kotlin property overviewPolyline in both directions, and both entries are required.
 */
package jalrevia.japantaxi.co.jp.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DirectionResponse_RoutesJsonAdapter(moshi: Moshi) : JsonAdapter<DirectionResponse.Routes>() {
  /**
   * Options holds the JSON spellings, so the snake_case overview_polyline must appear here rather
   * than the property name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("legs", "overview_polyline")

  private val listOfLegsAdapter: JsonAdapter<List<DirectionResponse.Legs>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DirectionResponse.Legs::class.java),
      emptySet(), "legs")

  private val overviewPolylineAdapter: JsonAdapter<DirectionResponse.OverviewPolyline> =
      moshi.adapter(DirectionResponse.OverviewPolyline::class.java, emptySet(),
      "overviewPolyline")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("DirectionResponse.Routes").append(')') }

  override fun fromJson(reader: JsonReader): DirectionResponse.Routes {
    var legs: List<DirectionResponse.Legs>? = null
    var overviewPolyline: DirectionResponse.OverviewPolyline? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> legs = listOfLegsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("legs", "legs",
            reader)
        // Error reports pass both names, the property overviewPolyline and the JSON key
        // overview_polyline, so a failure message can point at either.
        1 -> overviewPolyline = overviewPolylineAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("overviewPolyline", "overview_polyline", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DirectionResponse.Routes(
        legs = legs ?: throw Util.missingProperty("legs", "legs", reader),
        overviewPolyline = overviewPolyline ?: throw Util.missingProperty("overviewPolyline",
            "overview_polyline", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DirectionResponse.Routes?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("legs")
    listOfLegsAdapter.toJson(writer, value.legs)
    // Serialization restores the snake_case key, so the output matches what fromJson expects.
    writer.name("overview_polyline")
    overviewPolylineAdapter.toJson(writer, value.overviewPolyline)
    writer.endObject()
  }
}
