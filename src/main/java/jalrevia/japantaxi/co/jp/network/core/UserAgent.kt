/*
 * Builds a user-agent string from the app name resource, a fixed version, and the device's Android
 * release, model and build ID.
 */
package jalrevia.japantaxi.co.jp.network.core

import android.content.Context
import android.os.Build
import jalrevia.japantaxi.co.jp.R

class UserAgent(private val context: Context) {

    companion object {
        private const val USER_AGENT_FORMAT = "%s/%s (Android %s; %s Build/%s)"
    }

    fun create(): String {
        return String.format(USER_AGENT_FORMAT,
            context.getString(R.string.http_app_name),
            "1.7.12",
            Build.VERSION.RELEASE,
            Build.MODEL,
            Build.ID)
    }
}
