/*
 * Models a place-autocomplete reply as nested Moshi data classes: a status string and a list of
 * predictions. Each prediction carries a description, ids, type names, terms, matched ranges and a
 * structured split of its text. The three offset-and-length classes have the same shape but are
 * separate types, so a list of one can't stand in for a list of another without mapping.
 */
package jalrevia.japantaxi.co.jp.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is required and non-null: the generated adapters throw on a missing or null key and
 * skip unknown keys.
 */
@JsonClass(generateAdapter = true)
data class AutoCompleteResponse(
    @Json(name = "predictions")
    val predictions: List<Prediction>,
    @Json(name = "status")
    val status: String
) {
    /**
     * A key that is null or absent in any one prediction, even deep inside structured_formatting,
     * fails the parse of the whole response rather than dropping that prediction.
     */
    @JsonClass(generateAdapter = true)
    data class Prediction(
        @Json(name = "description")
        val description: String,
        @Json(name = "id")
        val id: String,
        @Json(name = "matched_substrings")
        val matchedSubstrings: List<MatchedSubstring>,
        @Json(name = "place_id")
        val placeId: String,
        @Json(name = "reference")
        val reference: String,
        @Json(name = "structured_formatting")
        val structuredFormatting: StructuredFormatting,
        @Json(name = "terms")
        val terms: List<Term>,
        @Json(name = "types")
        val types: List<String>
    ) {
        /**
         * Unlike Term.offset, both fields here are read as Int, so the JSON must hold numbers for
         * them.
         */
        @JsonClass(generateAdapter = true)
        data class MatchedSubstring(
            @Json(name = "length")
            val length: Int,
            @Json(name = "offset")
            val offset: Int
        )

        /**
         * Holds the text in two parts, main and secondary, and each part has its own list of
         * matched ranges.
         */
        @JsonClass(generateAdapter = true)
        data class StructuredFormatting(
            @Json(name = "main_text")
            val mainText: String,
            @Json(name = "main_text_matched_substrings")
            val mainTextMatchedSubstrings: List<MainTextMatchedSubstring>,
            @Json(name = "secondary_text")
            val secondaryText: String,
            @Json(name = "secondary_text_matched_substrings")
            val secondaryTextMatchedSubstrings: List<SecondaryTextMatchedSubstring>
        ) {
            /**
             * Has the same two Int fields as MatchedSubstring, read from the same keys.
             */
            @JsonClass(generateAdapter = true)
            data class MainTextMatchedSubstring(
                @Json(name = "length")
                val length: Int,
                @Json(name = "offset")
                val offset: Int
            )

            /**
             * Mirrors MainTextMatchedSubstring, but it belongs to the secondary text.
             */
            @JsonClass(generateAdapter = true)
            data class SecondaryTextMatchedSubstring(
                @Json(name = "length")
                val length: Int,
                @Json(name = "offset")
                val offset: Int
            )
        }

        /**
         * offset is text, as the adapter reads it with the String adapter.
         */
        @JsonClass(generateAdapter = true)
        data class Term(
            @Json(name = "offset")
            val offset: String,
            @Json(name = "value")
            val value: String
        )
    }
}
