/*
 * Converts SearchInfo to and from a JSON object with the keys latitude, longitude, title and
 * detail. fromJson reads the keys in any order into local nullable slots. It then builds the
 * object through a reflective constructor that takes an extra bit mask, and caches that
 * constructor in constructorRef after its first use. toJson writes the four keys back in a fixed
 * order, using the same per-type adapters.
 */
package jalrevia.japantaxi.co.jp.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class SearchInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SearchInfo>() {

    /**
     * The order of keys here fixes the index that selectName returns: 0 latitude, 1 longitude, 2
     * title, 3 detail. The when branches in fromJson depend on these indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "latitude",
        "longitude",
        "title",
        "detail"
    )

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter<Double>(Double::class.javaPrimitiveType, emptySet(), "latitude")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "title")
    /**
     * detail goes through a nullable adapter, so a JSON null is kept as null rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "detail")

    /**
     * Filled lazily on the first fromJson call and marked Volatile so other threads see the stored
     * constructor. Two threads may both look it up at once, and either result is stored.
     */
    @Volatile
    private var constructorRef: Constructor<SearchInfo>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("SearchInfo").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SearchInfo? {
        var latitude: Double? = null
        var longitude: Double? = null
        var title: String? = null
        var detail: String? = null
        // Each set bit asks the constructor to use that parameter's declared default, where it has
        // one. Starting at -1 leaves every bit set.
        var mask0 = -1
        reader.beginObject()
        // A repeated key overwrites its earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // latitude
                    latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "latitude", "latitude", reader
                    )
                }
                1 -> {
                    // longitude
                    longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "longitude", "longitude", reader
                    )
                }
                2 -> {
                    // title
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title", "title", reader
                    )
                }
                3 -> {
                    // detail
                    detail = nullableStringAdapter.fromJson(reader)
                    // Clears bit 3 (0x8) so the detail that was read, even a null, replaces its
                    // default. For example, -1 becomes -9.
                    mask0 = mask0 and 0x00000008.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // are skipped to reach the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter list is the two doubles, the two strings, the int mask and the marker
        // type. The marker gets the trailing null passed below.
        val constructor = constructorRef ?: SearchInfo::class.java.getDeclaredConstructor(
            Double::class.javaPrimitiveType,
            Double::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // A key that never appeared leaves its slot null, so the first missing required key throws
        // missingProperty here. A key that was present with a JSON null already threw
        // unexpectedNull above.
        return constructor.newInstance(
            latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            detail,
            mask0,
            null
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: SearchInfo?) {
        // This adapter does not accept null, so a caller that needs null support must wrap it with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("detail")
        nullableStringAdapter.toJson(writer, value.detail)
        writer.endObject()
    }
}
