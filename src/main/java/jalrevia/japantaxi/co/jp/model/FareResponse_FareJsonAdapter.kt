/*
 * Converts FareResponse.Fare to and from JSON. fromJson collects the five fields into nullable
 * locals while it scans the keys, then builds the Fare. toJson writes all five keys in a fixed
 * order.
 */
package jalrevia.japantaxi.co.jp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FareResponse_FareJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FareResponse.Fare>() {

  /**
   * selectName returns each key's position here, from 0 for "companyId" to 4 for "maxMidnight",
   * and this matches the when branches. Any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("companyId", "min",
      "minMidnight", "max", "maxMidnight")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "companyID")

  /**
   * One Int adapter serves all four numeric fields, and "min" only labels it.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "min")

  override fun toString(): String {
    return buildString(39) {
      append("GeneratedJsonAdapter(").append("FareResponse.Fare").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): FareResponse.Fare? {
    // Each local starts as null so that, after the loop, an absent key can be told apart from a
    // parsed value.
    var companyID: String? = null
    var min: Int? = null
    var minMidnight: Int? = null
    var max: Int? = null
    var maxMidnight: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // companyId is the only field that may be null or missing, and it stays null in either
        // case.
        0 -> companyID = nullableStringAdapter.fromJson(reader)
        1 -> {
          // A JSON null for a numeric field throws at once instead of being kept as absent.
          min = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("min", "min",
              reader)
        }
        2 -> {
          minMidnight = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("minMidnight", "minMidnight", reader)
        }
        3 -> {
          max = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("max", "max",
              reader)
        }
        4 -> {
          maxMidnight = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("maxMidnight", "maxMidnight", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A numeric local that is still null means its key never appeared, so the object is rejected.
    // For example, {"min":1,"max":2} fails on minMidnight, the first missing field checked in this
    // order.
    return FareResponse.Fare(
        companyID = companyID,
        min = min ?: throw Util.missingProperty("min", "min", reader),
        minMidnight = minMidnight ?: throw Util.missingProperty("minMidnight", "minMidnight",
            reader),
        max = max ?: throw Util.missingProperty("max", "max", reader),
        maxMidnight = maxMidnight ?: throw Util.missingProperty("maxMidnight", "maxMidnight",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: FareResponse.Fare?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("companyId")
    nullableStringAdapter.toJson(writer, value.companyID)
    writer.name("min")
    intAdapter.toJson(writer, value.min)
    writer.name("minMidnight")
    intAdapter.toJson(writer, value.minMidnight)
    writer.name("max")
    intAdapter.toJson(writer, value.max)
    writer.name("maxMidnight")
    intAdapter.toJson(writer, value.maxMidnight)
    writer.endObject()
  }
}
