/*
 * Maps one autocomplete prediction object with eight keys to Prediction and back. Nested values
 * (matched substrings, structured formatting and terms) go to adapters obtained from the Moshi
 * instance, and the four plain string fields share one string adapter. fromJson accepts the keys
 * in any order and ignores unknown ones. It requires all eight and rejects both JSON null and
 * absence. toJson writes all eight in a fixed order.
 */
package jalrevia.japantaxi.co.jp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import jalrevia.japantaxi.co.jp.model.AutoCompleteResponse.Prediction
import jalrevia.japantaxi.co.jp.model.AutoCompleteResponse.Prediction.MatchedSubstring
import jalrevia.japantaxi.co.jp.model.AutoCompleteResponse.Prediction.StructuredFormatting
import jalrevia.japantaxi.co.jp.model.AutoCompleteResponse.Prediction.Term

class AutoCompleteResponse_PredictionJsonAdapter(moshi: Moshi) :
    JsonAdapter<Prediction>() {
  /**
   * The JSON keys use snake_case while the Kotlin properties use camelCase. Each name's position
   * here is the branch number handled in fromJson, so reordering this list means renumbering those
   * branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description", "id",
      "matched_substrings", "place_id", "reference", "structured_formatting", "terms", "types")

  /**
   * Shared by description, id, place_id and reference, so one lookup serves all four string
   * fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  private val listOfMatchedSubstringAdapter: JsonAdapter<List<MatchedSubstring>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MatchedSubstring::class.java),
      emptySet(), "matchedSubstrings")

  private val structuredFormattingAdapter: JsonAdapter<StructuredFormatting> =
      moshi.adapter(StructuredFormatting::class.java, emptySet(), "structuredFormatting")

  private val listOfTermAdapter: JsonAdapter<List<Term>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Term::class.java), emptySet(),
      "terms")

  /**
   * The "types" array is read as plain strings, with no further check on their values.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "types")

  override fun toString(): String {
    // 53 is 21 for "GeneratedJsonAdapter(", plus 31 for "AutoCompleteResponse.Prediction", plus 1
    // for ")".
    val builder = StringBuilder(53)
    builder.append("GeneratedJsonAdapter(").append("AutoCompleteResponse.Prediction").append(')')
    return builder.toString()
  }

  override fun fromJson(reader: JsonReader): Prediction {
    // Each field starts as null so that, after the loop, null means the key was absent. A
    // duplicated key overwrites the earlier value.
    var description: String? = null
    var id: String? = null
    var matchedSubstrings: List<MatchedSubstring>? = null
    var placeId: String? = null
    var reference: String? = null
    var structuredFormatting: StructuredFormatting? = null
    var terms: List<Term>? = null
    var types: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
        }
        1 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        2 -> {
          // Each array element is parsed by the MatchedSubstring adapter. A JSON null for the
          // whole array throws here, and the error names both the property and the
          // "matched_substrings" key.
          matchedSubstrings = listOfMatchedSubstringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("matchedSubstrings", "matched_substrings", reader)
        }
        3 -> {
          placeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placeId",
              "place_id", reader)
        }
        4 -> {
          reference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference",
              "reference", reader)
        }
        5 -> {
          // Only the whole structured_formatting value is checked for null here. What is required
          // inside it is decided by the adapter Moshi returns for StructuredFormatting.
          structuredFormatting = structuredFormattingAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("structuredFormatting", "structured_formatting", reader)
        }
        6 -> {
          terms = listOfTermAdapter.fromJson(reader) ?: throw Util.unexpectedNull("terms", "terms",
              reader)
        }
        7 -> {
          types = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("types_",
              "types", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing properties are checked in argument order. When several keys are absent, the error
    // reports description first, then id, and so on down the list.
    return Prediction(
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        matchedSubstrings = matchedSubstrings ?: throw Util.missingProperty("matchedSubstrings",
            "matched_substrings", reader),
        placeId = placeId ?: throw Util.missingProperty("placeId", "place_id", reader),
        reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
        structuredFormatting = structuredFormatting ?: throw Util.missingProperty("structuredFormatting",
            "structured_formatting", reader),
        terms = terms ?: throw Util.missingProperty("terms", "terms", reader),
        types = types ?: throw Util.missingProperty("types_", "types", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Prediction?) {
    // A caller writing a nullable Prediction must wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in the same snake_case spelling that fromJson matches, so toJson output can
    // be read back by fromJson.
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("matched_substrings")
    listOfMatchedSubstringAdapter.toJson(writer, value.matchedSubstrings)
    writer.name("place_id")
    stringAdapter.toJson(writer, value.placeId)
    writer.name("reference")
    stringAdapter.toJson(writer, value.reference)
    writer.name("structured_formatting")
    structuredFormattingAdapter.toJson(writer, value.structuredFormatting)
    writer.name("terms")
    listOfTermAdapter.toJson(writer, value.terms)
    writer.name("types")
    listOfStringAdapter.toJson(writer, value.types)
    writer.endObject()
  }
}
