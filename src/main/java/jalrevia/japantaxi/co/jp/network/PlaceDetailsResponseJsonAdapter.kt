/*
 * Converts between JSON objects with "result" and "status" keys and PlaceDetailsResponse. The
 * nested result is handed to an adapter taken from the Moshi instance, and the status goes to a
 * String adapter. fromJson accepts the keys in any order and skips unknown ones. It throws if
 * either key is absent or null. toJson always writes result first and then status.
 */
package jalrevia.japantaxi.co.jp.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlaceDetailsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaceDetailsResponse>() {
    /**
     * The position of each name here is the case number selectName returns in fromJson, so
     * reordering these strings changes which branch fills which field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result", "status")

    private val resultAdapter: JsonAdapter<PlaceDetailsResponse.Result> = moshi.adapter(PlaceDetailsResponse.Result::class.java, emptySet(), "result")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("PlaceDetailsResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): PlaceDetailsResponse {
        var result: PlaceDetailsResponse.Result? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected at this point, while a key that never appears
                // is only caught after the loop, by missingProperty.
                0 -> result = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result",
                        "result", reader)
                1 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlaceDetailsResponse(
            result = result ?: throw Util.missingProperty("result", "result", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PlaceDetailsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        resultAdapter.toJson(writer, value.result)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
