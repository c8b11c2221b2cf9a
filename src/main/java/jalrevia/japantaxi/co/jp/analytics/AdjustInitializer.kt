/*
 * Starts the Adjust SDK for the given application by building a config from the application, a
 * fixed app token and the production environment, then passing it to Adjust.onCreate.
 */
package jalrevia.japantaxi.co.jp.analytics

import android.app.Application
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig

/**
 * AdjustInitializer
 * Adjust analytics utility.
 */
class AdjustInitializer(
    private val application: Application
) {

    /**
     * Initialize Adjust SDK
     */
    fun initialize() {
        val appToken = "ADJUST_APP_TOKEN"
        val environment = AdjustConfig.ENVIRONMENT_PRODUCTION
        val config = AdjustConfig(application, appToken, environment)
        Adjust.onCreate(config)
    }
}
