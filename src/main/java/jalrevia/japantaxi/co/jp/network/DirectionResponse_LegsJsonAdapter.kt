/*
 * Converts a leg object with required distance and duration entries to and from
 * DirectionResponse.Legs. Both entries go through one nested adapter for DirectionResponse.Value
 * obtained from Moshi, and fromJson collects them in any order before building the leg.
 */
package jalrevia.japantaxi.co.jp.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DirectionResponse_LegsJsonAdapter(moshi: Moshi) : JsonAdapter<DirectionResponse.Legs>() {
  private val options: JsonReader.Options = JsonReader.Options.of("distance", "duration")

  /**
   * A single instance reads and writes both distance and duration, since they share a type.
   */
  private val valueAdapter: JsonAdapter<DirectionResponse.Value> =
      moshi.adapter(DirectionResponse.Value::class.java, emptySet(), "distance")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("DirectionResponse.Legs").append(')') }

  override fun fromJson(reader: JsonReader): DirectionResponse.Legs {
    var distance: DirectionResponse.Value? = null
    var duration: DirectionResponse.Value? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may arrive in either order, and each branch stores into its own local. An
      // unrecognized key falls to -1, where both its name and its value are skipped, so extra
      // fields do not stop parsing.
      when (reader.selectName(options)) {
        0 -> distance = valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distance",
            "distance", reader)
        1 -> duration = valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
            "duration", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DirectionResponse.Legs(
        distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
        duration = duration ?: throw Util.missingProperty("duration", "duration", reader)
    )
  }

  /**
   * Writes distance before duration whatever order they were read in, and throws at once on a null
   * leg instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: DirectionResponse.Legs?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("distance")
    valueAdapter.toJson(writer, value.distance)
    writer.name("duration")
    valueAdapter.toJson(writer, value.duration)
    writer.endObject()
  }
}
