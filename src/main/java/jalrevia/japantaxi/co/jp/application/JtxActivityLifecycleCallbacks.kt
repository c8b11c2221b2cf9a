/*
 * Observes every activity lifecycle event and logs its name with the activity's local class name
 * under one Timber tag. Start and stop events are also reported to Google Analytics, and resume
 * and pause events go to Adjust. When this is registered on the Application, both libraries follow
 * the foreground state of each activity without per-activity code.
 */
package jalrevia.japantaxi.co.jp.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.google.android.gms.analytics.GoogleAnalytics
import timber.log.Timber

/**
 * Logs activity lifecycle events and forwards them to Adjust and Google Analytics.
 */
class JtxActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Timber.tag(TAG).d("onActivityCreated:${activity.localClassName}")
    }

    override fun onActivityStarted(activity: Activity) {
        Timber.tag(TAG).d("onActivityStarted:${activity.localClassName}")
        // reportActivityStart here pairs with reportActivityStop in onActivityStopped, so Google
        // Analytics sees matching visible spans for each activity.
        GoogleAnalytics.getInstance(activity).reportActivityStart(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        Timber.tag(TAG).d("onActivityResumed:${activity.localClassName}")
        // Adjust.onResume here pairs with Adjust.onPause in onActivityPaused, so Adjust can tell
        // when the app is in the foreground.
        Adjust.onResume()
    }

    override fun onActivityPaused(activity: Activity) {
        Timber.tag(TAG).d("onActivityPaused:${activity.localClassName}")
        Adjust.onPause()
    }

    override fun onActivityStopped(activity: Activity) {
        Timber.tag(TAG).d("onActivityStopped:${activity.localClassName}")
        GoogleAnalytics.getInstance(activity).reportActivityStop(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Timber.tag(TAG).d("onActivitySaveInstanceState:${activity.localClassName}")
    }

    override fun onActivityDestroyed(activity: Activity) {
        Timber.tag(TAG).d("onActivityDestroyed:${activity.localClassName}")
    }

    companion object {
        /**
         * One shared tag for all seven callbacks, so every lifecycle log line can be filtered
         * together.
         */
        private const val TAG = "activity-lifecycle"
    }
}
