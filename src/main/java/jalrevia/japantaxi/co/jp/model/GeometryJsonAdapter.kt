/*
 * Converts Geometry to and from JSON. fromJson scans one object for the "location" key and passes
 * its value to a Location adapter taken from the Moshi instance. toJson writes that single key
 * back.
 */
package jalrevia.japantaxi.co.jp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GeometryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Geometry>() {

  private val options: JsonReader.Options = JsonReader.Options.of("location")

  private val locationAdapter: JsonAdapter<Geometry.Location> = moshi.adapter(Geometry.Location::class.java,
      emptySet(), "location")

  override fun toString(): String {
    return buildString(30) {
      append("GeneratedJsonAdapter(").append("Geometry").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): Geometry? {
    var location: Geometry.Location? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for "location" throws here instead of counting as a missing key.
          location = locationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
              "location", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed as a name and value together so the loop stays aligned on
          // the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "location" fails here, and if the key repeats, the last parsed value wins.
    return Geometry(
        location = location ?: throw Util.missingProperty("location", "location", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Geometry?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("location")
    locationAdapter.toJson(writer, value.location)
    writer.endObject()
  }
}
