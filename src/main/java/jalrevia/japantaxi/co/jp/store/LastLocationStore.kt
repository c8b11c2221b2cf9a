/*
 * Persists the last latitude and longitude as separate string preferences.
 */
package jalrevia.japantaxi.co.jp.store

import android.content.SharedPreferences
import androidx.core.content.edit

class LastLocationStore(private val sharedPreferences: SharedPreferences) {

    var latitude: String
        get() = sharedPreferences.getString(DefaultSharedPreferencesKey.LAST_LOCATION_LATITUDE.value, null) ?: ""
        set(value) {
            // Each setter saves on its own, so a read between the two assignments can see a new
            // latitude with an old longitude.
            sharedPreferences.edit {
                putString(DefaultSharedPreferencesKey.LAST_LOCATION_LATITUDE.value, value)
            }
        }

    var longitude: String
        get() = sharedPreferences.getString(DefaultSharedPreferencesKey.LAST_LOCATION_LONGITUDE.value, null) ?: ""
        set(value) {
            sharedPreferences.edit {
                putString(DefaultSharedPreferencesKey.LAST_LOCATION_LONGITUDE.value, value)
            }
        }
}
