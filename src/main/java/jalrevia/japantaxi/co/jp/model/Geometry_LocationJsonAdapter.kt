/*
 * Reads and writes Geometry.Location as a JSON object with numeric "lat" and "lng" fields, using a
 * Moshi Double adapter for both. fromJson walks the object's names once against a fixed options
 * list and needs both fields before it builds the value. toJson writes them back in a fixed order.
 */
package jalrevia.japantaxi.co.jp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Geometry_LocationJsonAdapter(moshi: Moshi) : JsonAdapter<Geometry.Location>() {
    /**
     * The order of these names sets what selectName returns: 0 is lat, 1 is lng, and -1 is any
     * other name.
     */
    private val options = JsonReader.Options.of("lat", "lng")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "lat")

    override fun toString(): String {
        val result = StringBuilder(39)
        result.append("GeneratedJsonAdapter(").append("Geometry.Location").append(')')
        return result.toString()
    }

    override fun fromJson(reader: JsonReader): Geometry.Location {
        var lat: Double? = null
        var lng: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here with unexpectedNull, which is separate from an
                // absent field, reported after the loop.
                0 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "lat", "lat", reader)
                1 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "lng", "lng", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader on the next name, so
                    // extra keys such as "alt" are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that never appeared throws missingProperty; a repeated key keeps the last value
        // read.
        return Geometry.Location(
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            lng = lng ?: throw Util.missingProperty("lng", "lng", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Geometry.Location?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output is always {"lat":…,"lng":…}, with lat first.
        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, value.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value.lng)
        writer.endObject()
    }
}
