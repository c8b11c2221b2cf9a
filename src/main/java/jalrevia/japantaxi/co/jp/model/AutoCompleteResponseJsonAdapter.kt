/*
 * Converts the autocomplete response JSON object, which holds a "predictions" array and a "status"
 * string, to and from AutoCompleteResponse. Each prediction element is handed to the adapter Moshi
 * supplies for Prediction. Reading gathers both fields, in any order, into nullable locals and
 * builds the object only after the closing brace, so both keys must be present and non-null.
 */
package jalrevia.japantaxi.co.jp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import jalrevia.japantaxi.co.jp.model.AutoCompleteResponse.Prediction

class AutoCompleteResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AutoCompleteResponse>() {
  /**
   * selectName returns indices in this order: 0 for "predictions", 1 for "status" and -1 for any
   * other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("predictions", "status")

  private val listOfPredictionAdapter: JsonAdapter<List<Prediction>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Prediction::class.java), emptySet(),
      "predictions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  override fun toString(): String {
    // The capacity 42 is the exact length of the result: 21 for the prefix, 20 for the type name
    // and 1 for the closing parenthesis.
    val builder = StringBuilder(42)
    builder.append("GeneratedJsonAdapter(").append("AutoCompleteResponse").append(')')
    return builder.toString()
  }

  override fun fromJson(reader: JsonReader): AutoCompleteResponse {
    var predictions: List<Prediction>? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          predictions = listOfPredictionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "predictions", "predictions", reader)
        }
        1 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
        }
        -1 -> {
          // The name and the value are both consumed, so an unrecognized key leaves the reader at
          // the next key, even when its value is a nested object.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key present with JSON null has already failed inside the loop, so null here means the key
    // never appeared. If a key appears twice, the last value wins.
    predictions ?: throw Util.missingProperty("predictions", "predictions", reader)
    status ?: throw Util.missingProperty("status", "status", reader)
    return AutoCompleteResponse(predictions, status)
  }

  override fun toJson(writer: JsonWriter, value: AutoCompleteResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("predictions")
    listOfPredictionAdapter.toJson(writer, value.predictions)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}
