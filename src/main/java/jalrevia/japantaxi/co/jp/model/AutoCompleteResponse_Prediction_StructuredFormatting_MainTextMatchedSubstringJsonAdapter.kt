/*
 * Reads and writes a MainTextMatchedSubstring as a JSON object with integer length and offset
 * keys. fromJson collects both into nullable locals and skips unknown keys. Both keys are required
 * and must not be null. toJson writes length and then offset.
 */
package jalrevia.japantaxi.co.jp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AutoCompleteResponse_Prediction_StructuredFormatting_MainTextMatchedSubstringJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AutoCompleteResponse.Prediction.StructuredFormatting.MainTextMatchedSubstring>() {
  /**
   * selectName returns 0 for length and 1 for offset, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("length", "offset")

  /**
   * javaPrimitiveType asks Moshi for the primitive int adapter. That one adapter serves both
   * fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "length")

  /**
   * 99 characters: 21 for the prefix, 77 for the nested type name and 1 for ')'.
   */
  override fun toString(): String = buildString(99) {
      append("GeneratedJsonAdapter(").append("AutoCompleteResponse.Prediction.StructuredFormatting.MainTextMatchedSubstring").append(')')
      }

  override fun fromJson(reader: JsonReader):
      AutoCompleteResponse.Prediction.StructuredFormatting.MainTextMatchedSubstring {
    var length: Int? = null
    var offset: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for length throws here instead of defaulting to 0.
            length = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("length", "length",
                reader)
          }
        1 -> {
            offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
                reader)
          }
        -1 -> {
            // Unknown keys are dropped along with their values.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // Input such as {"offset":3} leaves length null, so this line throws missingProperty naming
    // length.
    return AutoCompleteResponse.Prediction.StructuredFormatting.MainTextMatchedSubstring(
        length = length ?: throw Util.missingProperty("length", "length", reader),
        offset = offset ?: throw Util.missingProperty("offset", "offset", reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      value: AutoCompleteResponse.Prediction.StructuredFormatting.MainTextMatchedSubstring?) {
    // Null can be written only through a nullSafe() wrapper.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("length")
    intAdapter.toJson(writer, value.length)
    writer.name("offset")
    intAdapter.toJson(writer, value.offset)
    writer.endObject()
  }
}
