/*
 * Reads and writes the object found under "result" in a place details response, mapping
 * formatted_address, geometry and name to PlaceDetailsResponse.Result. The Moshi instance supplies
 * one String adapter, shared by both string fields, and a Geometry adapter. fromJson fills three
 * locals in whatever order the keys arrive and skips unrecognised keys. It builds the Result only
 * after the object closes, throwing if any field was absent or null.
 */
package jalrevia.japantaxi.co.jp.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jalrevia.japantaxi.co.jp.model.Geometry

class PlaceDetailsResponse_ResultJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceDetailsResponse.Result>() {

    /**
     * This order fixes the selectName indices: 0 is formatted_address, 1 is geometry and 2 is
     * name. The when branches below depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("formatted_address",
            "geometry", "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "formattedAddress")

    private val geometryAdapter: JsonAdapter<Geometry> = moshi.adapter(Geometry::class.java, emptySet(), "geometry")

    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("PlaceDetailsResponse.Result").append(')')

        }

    override fun fromJson(reader: JsonReader): PlaceDetailsResponse.Result {
        var formattedAddress: String? = null
        var geometry: Geometry? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For the input {"name":"X","extra":1,"geometry":{...},"formatted_address":"Y"}, the
            // loop takes branch 2, then -1 (skipName and skipValue drop extra), then 1, then 0.
            when (reader.selectName(options)) {
                0 -> formattedAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("formattedAddress",
                        "formatted_address", reader)
                1 -> geometry = geometryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geometry",
                        "geometry", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, its last value is kept, because each branch simply overwrites
        // the local.
        return PlaceDetailsResponse.Result(
            formattedAddress = formattedAddress ?: throw Util.missingProperty("formattedAddress",
                    "formatted_address", reader),
            geometry = geometry ?: throw Util.missingProperty("geometry", "geometry", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)

        )
    }

    override fun toJson(writer: JsonWriter, value: PlaceDetailsResponse.Result?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("formatted_address")
        stringAdapter.toJson(writer, value.formattedAddress)
        writer.name("geometry")
        geometryAdapter.toJson(writer, value.geometry)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
