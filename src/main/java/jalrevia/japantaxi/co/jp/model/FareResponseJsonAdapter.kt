/*
 * Converts FareResponse to and from JSON with Moshi. fromJson walks one object, hands the "fees"
 * array to a list adapter for Fare elements taken from the Moshi instance, and builds the result.
 * toJson writes that single key back.
 */
package jalrevia.japantaxi.co.jp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FareResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FareResponse>() {

  /**
   * selectName returns 0 for "fees" because of its position here, and the when branches depend on
   * that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fees")

  private val listOfFareAdapter: JsonAdapter<List<FareResponse.Fare>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      FareResponse.Fare::class.java), emptySet(), "fares")

  override fun toString(): String {
    return buildString(34) {
      append("GeneratedJsonAdapter(").append("FareResponse").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): FareResponse? {
    var fares: List<FareResponse.Fare>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for "fees" is rejected here instead of being treated as a
          // missing key.
          fares = listOfFareAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("fares", "fees", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and value are both consumed so the loop stays aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "fees" never appeared, fares is still null and the missing-property exception is thrown.
    // A repeated key keeps the last value.
    return FareResponse(
        fares = fares ?: throw Util.missingProperty("fares", "fees", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: FareResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fees")
    listOfFareAdapter.toJson(writer, value.fares)
    writer.endObject()
  }
}
