/*
 * Lists the SharedPreferences keys the stores use, each saved under its value string.
 */
package jalrevia.japantaxi.co.jp.store

enum class DefaultSharedPreferencesKey(val value: String) {
    SEARCH_HISTORY("history_json"),
    OPEN_APP_COUNT("open_app"),
    LAST_LOCATION_LATITUDE("last_location_lat"),
    LAST_LOCATION_LONGITUDE("last_location_lng")
}
