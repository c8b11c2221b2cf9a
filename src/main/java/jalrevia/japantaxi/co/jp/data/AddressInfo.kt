/*
 * Holds a Japanese address read from JSON, with every part nullable. The other properties expose
 * non-null views: address joins municipality, town, choume, banchi and gou once, on first access,
 * and the simple getters turn null into an empty string. Prefecture and country code are not part
 * of address.
 */
package jalrevia.japantaxi.co.jp.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The data class contains address details
 */
@JsonClass(generateAdapter = true)
data class AddressInfo(
    @Json(name = "countryCode") val _countryCode: String?,
    @Json(name = "prefecture") val _prefecture: String?,
    @Json(name = "city") val _municipality: String?,
    @Json(name = "town") val _town: String?,
    @Json(name = "choume") val _choume: String?,
    @Json(name = "banchi") val _banchi: String?,
    @Json(name = "gou") val _gou: String?
) {
    /**
     * Address string
     */
    val address: String by lazy {
        with(StringBuilder()) {
            append("${_municipality ?: ""}${_town ?: ""}")
            // Example: municipality "中央区", town "銀座", choume "4丁目", banchi "5", gou "6" gives
            // "中央区銀座4ー5ー6". With no banchi, choume stays "4丁目", giving "中央区銀座4丁目ー6".
            if (!_banchi.isNullOrEmpty()) {
                append((_choume ?: "").replace("丁目", "ー"))
                append("${_banchi ?: ""}")
            } else {
                append("${_choume ?: ""}")
            }

            // The gou suffix is added in both branches above, whether banchi is present or not.
            if (!_gou.isNullOrEmpty()) {
                append("ー${_gou ?: ""}")
            }

            toString()
        }
    }

    /**
     * The countryCode
     */
    val countryCode: String
        get() = _countryCode ?: ""

    /**
     * The prefecture
     */
    val prefecture: String
        get() = _prefecture ?: ""

    /**
     * The municipality
     */
    val municipality: String
        get() = _municipality ?: ""

    /**
     * The town
     */
    val town: String
        get() = _town ?: ""
}
