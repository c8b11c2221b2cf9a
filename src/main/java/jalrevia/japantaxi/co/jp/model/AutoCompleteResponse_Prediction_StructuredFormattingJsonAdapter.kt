/*
 * Converts a StructuredFormatting to and from a JSON object with Moshi. fromJson walks the
 * object's keys, maps each one to an index through options, and hands the value to a String
 * adapter or to one of two list adapters. The values are held in nullable locals, and the instance
 * is built only after endObject, once all four keys are known to be present. toJson writes the
 * same four keys in a fixed order. Parsing of the list elements is left to whatever adapters the
 * Moshi instance supplies for the two substring types.
 */
package jalrevia.japantaxi.co.jp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AutoCompleteResponse_Prediction_StructuredFormattingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AutoCompleteResponse.Prediction.StructuredFormatting>() {
  /**
   * The order here sets the indices that selectName returns: 0 main_text, 1
   * main_text_matched_substrings, 2 secondary_text, 3 secondary_text_matched_substrings.
   * Reordering the names means renumbering the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("main_text", "main_text_matched_substrings", "secondary_text",
      "secondary_text_matched_substrings")

  /**
   * A single String adapter is shared by main_text and secondary_text, in both reading and
   * writing.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mainText")

  /**
   * The element type is passed as a parameterized List type because List::class.java alone would
   * lose MainTextMatchedSubstring to erasure, and Moshi could not pick an element adapter.
   */
  private val listOfMainTextMatchedSubstringAdapter:
      JsonAdapter<List<AutoCompleteResponse.Prediction.StructuredFormatting.MainTextMatchedSubstring>>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      AutoCompleteResponse.Prediction.StructuredFormatting.MainTextMatchedSubstring::class.java),
      emptySet(), "mainTextMatchedSubstrings")

  private val listOfSecondaryTextMatchedSubstringAdapter:
      JsonAdapter<List<AutoCompleteResponse.Prediction.StructuredFormatting.SecondaryTextMatchedSubstring>>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      AutoCompleteResponse.Prediction.StructuredFormatting.SecondaryTextMatchedSubstring::class.java),
      emptySet(), "secondaryTextMatchedSubstrings")

  /**
   * The capacity 74 fits the result exactly: 21 characters for "GeneratedJsonAdapter(", 52 for the
   * type name and 1 for ')'.
   */
  override fun toString(): String = buildString(74) {
      append("GeneratedJsonAdapter(").append("AutoCompleteResponse.Prediction.StructuredFormatting").append(')')
      }

  override fun fromJson(reader: JsonReader): AutoCompleteResponse.Prediction.StructuredFormatting {
    // Null here means the key has not been read yet. The check after the loop relies on this to
    // detect missing keys.
    var mainText: String? = null
    var mainTextMatchedSubstrings: List<AutoCompleteResponse.Prediction.StructuredFormatting.MainTextMatchedSubstring>? =
        null
    var secondaryText: String? = null
    var secondaryTextMatchedSubstrings:
        List<AutoCompleteResponse.Prediction.StructuredFormatting.SecondaryTextMatchedSubstring>?
        = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may come in any order. If a key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null fails here through unexpectedNull, not later as a missing
            // property, so the two cases give different errors.
            mainText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mainText",
                "main_text", reader)
          }
        1 -> {
            mainTextMatchedSubstrings =
                listOfMainTextMatchedSubstringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("mainTextMatchedSubstrings",
                "main_text_matched_substrings", reader)
          }
        2 -> {
            secondaryText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "secondaryText", "secondary_text", reader)
          }
        3 -> {
            secondaryTextMatchedSubstrings =
                listOfSecondaryTextMatchedSubstringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("secondaryTextMatchedSubstrings",
                "secondary_text_matched_substrings", reader)
          }
        -1 -> {
            // An unknown key is skipped together with its whole value, including nested objects or
            // arrays, so extra fields in the response are ignored.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // None of the four fields has a default. For example, an object without secondary_text reaches
    // this point with secondaryText still null and throws missingProperty.
    return AutoCompleteResponse.Prediction.StructuredFormatting(
        mainText = mainText ?: throw Util.missingProperty("mainText", "main_text", reader),
        mainTextMatchedSubstrings = mainTextMatchedSubstrings ?: throw
            Util.missingProperty("mainTextMatchedSubstrings", "main_text_matched_substrings",
            reader),
        secondaryText = secondaryText ?: throw Util.missingProperty("secondaryText",
            "secondary_text", reader),
        secondaryTextMatchedSubstrings = secondaryTextMatchedSubstrings ?: throw
            Util.missingProperty("secondaryTextMatchedSubstrings",
            "secondary_text_matched_substrings", reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      value: AutoCompleteResponse.Prediction.StructuredFormatting?) {
    // Nullable input is allowed only through a nullSafe() wrapper, which handles null before this
    // adapter runs.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("main_text")
    stringAdapter.toJson(writer, value.mainText)
    writer.name("main_text_matched_substrings")
    listOfMainTextMatchedSubstringAdapter.toJson(writer, value.mainTextMatchedSubstrings)
    writer.name("secondary_text")
    stringAdapter.toJson(writer, value.secondaryText)
    writer.name("secondary_text_matched_substrings")
    listOfSecondaryTextMatchedSubstringAdapter.toJson(writer, value.secondaryTextMatchedSubstrings)
    writer.endObject()
  }
}
