/*
 * Exposes an app-open count stored as an int preference, read as 0 until first written.
 */
package jalrevia.japantaxi.co.jp.store

import android.content.SharedPreferences
import androidx.core.content.edit

class OpenAppCountStore(private val sharedPreferences: SharedPreferences) {

    var value: Int
        get() = sharedPreferences.getInt(DefaultSharedPreferencesKey.OPEN_APP_COUNT.value, 0)
        set(value) {
            sharedPreferences.edit {
                putInt(DefaultSharedPreferencesKey.OPEN_APP_COUNT.value, value)
            }
        }
}
