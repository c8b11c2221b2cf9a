/*
 * Reads and writes a Term as a JSON object with offset and value keys, both read and written as
 * strings. fromJson gathers the two into nullable locals, ignores other keys, and requires both to
 * be present and non-null. toJson writes offset and then value.
 */
package jalrevia.japantaxi.co.jp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AutoCompleteResponse_Prediction_TermJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AutoCompleteResponse.Prediction.Term>() {
  /**
   * selectName yields 0 for offset and 1 for value, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("offset", "value")

  /**
   * offset is handled as a String, not an Int, and this one adapter is shared with value.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "offset")

  /**
   * 58 characters: 21 for the prefix, 36 for "AutoCompleteResponse.Prediction.Term" and 1 for ')'.
   */
  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("AutoCompleteResponse.Prediction.Term").append(')')
      }

  override fun fromJson(reader: JsonReader): AutoCompleteResponse.Prediction.Term {
    var offset: String? = null
    var value: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            offset = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
                reader)
          }
        1 -> {
            // Error messages name the property "value_" while the JSON key is "value". Both names
            // appear in the exception text.
            value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value_", "value",
                reader)
          }
        -1 -> {
            // Unknown keys are skipped with their values.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // Either key missing throws missingProperty. For example, {"value":"x"} fails on offset.
    return AutoCompleteResponse.Prediction.Term(
        offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
        value = value ?: throw Util.missingProperty("value_", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AutoCompleteResponse.Prediction.Term?) {
    // Writing null requires a nullSafe() wrapper around this adapter.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offset")
    stringAdapter.toJson(writer, value.offset)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.endObject()
  }
}
