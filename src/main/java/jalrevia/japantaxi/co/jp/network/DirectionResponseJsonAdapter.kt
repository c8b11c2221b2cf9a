/*
 * Converts the top-level directions JSON object to and from DirectionResponse. It reads the status
 * string and the routes list, and hands each route element to whatever adapter Moshi supplies for
 * DirectionResponse.Routes. Both keys are required and must not be null, and any other key is
 * skipped.
 */
package jalrevia.japantaxi.co.jp.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DirectionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DirectionResponse>() {
  /**
   * The index order here drives the branches in fromJson: status is 0, routes is 1, and selectName
   * returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "routes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val listOfRoutesAdapter: JsonAdapter<List<DirectionResponse.Routes>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DirectionResponse.Routes::class.java),
      emptySet(), "routes")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("DirectionResponse").append(')') }

  override fun fromJson(reader: JsonReader): DirectionResponse {
    var status: String? = null
    var routes: List<DirectionResponse.Routes>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again, so the last value wins.
      when (reader.selectName(options)) {
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        1 -> routes = listOfRoutesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("routes",
            "routes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Absence is checked only after the whole object is consumed, so a missing key fails with
    // missingProperty. An explicit JSON null has already failed inside the loop with
    // unexpectedNull.
    reader.endObject()
    return DirectionResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        routes = routes ?: throw Util.missingProperty("routes", "routes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DirectionResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("routes")
    listOfRoutesAdapter.toJson(writer, value.routes)
    writer.endObject()
  }
}
