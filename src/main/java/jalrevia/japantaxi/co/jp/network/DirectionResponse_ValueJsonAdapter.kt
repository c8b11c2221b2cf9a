/*
 * Wraps a single required string under the key value into DirectionResponse.Value, the type that
 * the legs adapter uses for both distance and duration.
 */
package jalrevia.japantaxi.co.jp.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DirectionResponse_ValueJsonAdapter(moshi: Moshi) : JsonAdapter<DirectionResponse.Value>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("DirectionResponse.Value").append(')') }

  override fun fromJson(reader: JsonReader): DirectionResponse.Value {
    var value: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors name the property value_ alongside the JSON key value. An explicit null fails
        // here, before the object closes.
        0 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value_", "value",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object that lacks the key, such as {}, reaches this point with value still null and
    // throws missingProperty.
    return DirectionResponse.Value(
        value = value ?: throw Util.missingProperty("value_", "value", reader)
    )
  }

  /**
   * The parameter named value is the whole DirectionResponse.Value, and value.value is its inner
   * string.
   */
  override fun toJson(writer: JsonWriter, value: DirectionResponse.Value?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.endObject()
  }
}
