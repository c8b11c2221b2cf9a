/*
 * Reads and writes a SecondaryTextMatchedSubstring as a JSON object with integer length and offset
 * keys. fromJson collects both into nullable locals, skips keys it does not know, and builds the
 * instance only if both are present and non-null. toJson writes length and then offset.
 */
package jalrevia.japantaxi.co.jp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AutoCompleteResponse_Prediction_StructuredFormatting_SecondaryTextMatchedSubstringJsonAdapter(
  moshi: Moshi
) :
    JsonAdapter<AutoCompleteResponse.Prediction.StructuredFormatting.SecondaryTextMatchedSubstring>()
    {
  /**
   * Index 0 is length and index 1 is offset. The when branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("length", "offset")

  /**
   * One primitive int adapter is shared by length and offset.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "length")

  /**
   * 104 characters: 21 for "GeneratedJsonAdapter(", 82 for the nested type name and 1 for ')'.
   */
  override fun toString(): String = buildString(104) {
      append("GeneratedJsonAdapter(").append("AutoCompleteResponse.Prediction.StructuredFormatting.SecondaryTextMatchedSubstring").append(')')
      }

  override
      fun fromJson(reader: JsonReader):
      AutoCompleteResponse.Prediction.StructuredFormatting.SecondaryTextMatchedSubstring {
    var length: Int? = null
    var offset: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit null throws unexpectedNull. An absent key is reported separately after
            // the loop.
            length = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("length", "length",
                reader)
          }
        1 -> {
            offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
                reader)
          }
        -1 -> {
            // Skipping both the name and the value keeps the reader aligned on the next key.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // For example, {"length":5} leaves offset null, so construction throws missingProperty naming
    // offset.
    return AutoCompleteResponse.Prediction.StructuredFormatting.SecondaryTextMatchedSubstring(
        length = length ?: throw Util.missingProperty("length", "length", reader),
        offset = offset ?: throw Util.missingProperty("offset", "offset", reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      value: AutoCompleteResponse.Prediction.StructuredFormatting.SecondaryTextMatchedSubstring?) {
    // Null values must go through nullSafe() instead.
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
