/*
 * Reads and writes the overview polyline object, whose single required string entry points becomes
 * DirectionResponse.OverviewPolyline.points, and skips any other entry.
 */
package jalrevia.japantaxi.co.jp.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DirectionResponse_OverviewPolylineJsonAdapter(moshi: Moshi) :
    JsonAdapter<DirectionResponse.OverviewPolyline>() {
  private val options: JsonReader.Options = JsonReader.Options.of("points")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "points")

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("DirectionResponse.OverviewPolyline").append(')') }

  override fun fromJson(reader: JsonReader): DirectionResponse.OverviewPolyline {
    var points: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Only points matches index 0, so every other key is skipped. A repeated points key keeps
      // the last string read.
      when (reader.selectName(options)) {
        0 -> points = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("points", "points",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {} throws missingProperty here, while {"points":null} has already thrown
    // unexpectedNull inside the loop.
    return DirectionResponse.OverviewPolyline(
        points = points ?: throw Util.missingProperty("points", "points", reader)
    )
  }

  /**
   * The string is written back under the same points key, so the output parses again through
   * fromJson. A null object throws rather than producing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: DirectionResponse.OverviewPolyline?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("points")
    stringAdapter.toJson(writer, value.points)
    writer.endObject()
  }
}
