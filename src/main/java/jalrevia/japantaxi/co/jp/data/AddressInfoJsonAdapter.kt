/*
 * Converts AddressInfo to and from JSON by hand with Moshi's streaming reader and writer. fromJson
 * matches each key against a fixed list of options by index and reads every value through one
 * nullable String adapter. It builds AddressInfo after the object closes. toJson writes all seven
 * keys in the same order, and the JSON key "city" maps to _municipality in both directions.
 */
package jalrevia.japantaxi.co.jp.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ModelJsonAdapter for moshi
 */
class AddressInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AddressInfo>() {

    /**
     * The order here must match the indices 0–6 in fromJson's when. Reordering one without the
     * other stores values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "countryCode", "prefecture", "city", "town",
        "choume", "banchi", "gou"
    )
    /**
     * All seven fields are String?, so one adapter serves them all, and a JSON null reads back as
     * Kotlin null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, kotlin.collections.emptySet(), "_countryCode")

    override fun toString(): String = "GeneratedJsonAdapter(AddressInfo)"

    override fun fromJson(reader: JsonReader): AddressInfo {
        var countryCode: String? = null
        var prefecture: String? = null
        var city: String? = null
        var town: String? = null
        var choume: String? = null
        var banchi: String? = null
        var gou: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that is missing leaves its field null. If a key appears twice, the later value
            // wins.
            when (reader.selectName(options)) {
                0 -> countryCode = nullableStringAdapter.fromJson(reader)
                1 -> prefecture = nullableStringAdapter.fromJson(reader)
                2 -> city = nullableStringAdapter.fromJson(reader)
                3 -> town = nullableStringAdapter.fromJson(reader)
                4 -> choume = nullableStringAdapter.fromJson(reader)
                5 -> banchi = nullableStringAdapter.fromJson(reader)
                6 -> gou = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for a key not in options, so both the key and its
                    // value are skipped and parsing goes on.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AddressInfo(
            countryCode,
            prefecture,
            city,
            town,
            choume,
            banchi,
            gou
        )
    }

    override fun toJson(writer: JsonWriter, value: AddressInfo?) {
        // A null AddressInfo throws instead of writing JSON null. Callers that need nulls must use
        // a nullSafe wrapper.
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value._countryCode)
        writer.name("prefecture")
        nullableStringAdapter.toJson(writer, value._prefecture)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value._municipality)
        writer.name("town")
        nullableStringAdapter.toJson(writer, value._town)
        writer.name("choume")
        nullableStringAdapter.toJson(writer, value._choume)
        writer.name("banchi")
        nullableStringAdapter.toJson(writer, value._banchi)
        writer.name("gou")
        nullableStringAdapter.toJson(writer, value._gou)
        writer.endObject()
    }
}
