/*
 * Converts a matched-substring object holding two integers, "length" and "offset", to
 * MatchedSubstring and back. Both keys are required and may come in any order. Unknown keys are
 * skipped, and writing always emits length before offset.
 */
package jalrevia.japantaxi.co.jp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jalrevia.japantaxi.co.jp.model.AutoCompleteResponse.Prediction.MatchedSubstring

class AutoCompleteResponse_Prediction_MatchedSubstringJsonAdapter(moshi: Moshi) :
    JsonAdapter<MatchedSubstring>() {
  private val options: JsonReader.Options = JsonReader.Options.of("length", "offset")

  /**
   * One int adapter reads and writes both fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "length")

  override fun toString(): String {
    // 70 is 21 for the prefix, plus 48 for "AutoCompleteResponse.Prediction.MatchedSubstring",
    // plus 1 for ")".
    val builder = StringBuilder(70)
    builder.append("GeneratedJsonAdapter(").append("AutoCompleteResponse.Prediction.MatchedSubstring").append(')')
    return builder.toString()
  }

  override fun fromJson(reader: JsonReader): MatchedSubstring {
    var length: Int? = null
    var offset: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          length = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("length", "length",
              reader)
        }
        1 -> {
          offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A JSON null has already been rejected inside the loop, so only absent keys fail here. For
    // {"offset": 3} alone, length is still null and missingProperty reports "length".
    return MatchedSubstring(
        length = length ?: throw Util.missingProperty("length", "length", reader),
        offset = offset ?: throw Util.missingProperty("offset", "offset", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MatchedSubstring?) {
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
