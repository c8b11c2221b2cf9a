/*
 * Provides the app's default SharedPreferences once, plus three singleton stores built on that
 * same instance. History, open-app count and last location therefore all read and write one
 * preference file.
 */
package jalrevia.japantaxi.co.jp.di.module

import android.app.Application
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import jalrevia.japantaxi.co.jp.store.HistoryStore
import jalrevia.japantaxi.co.jp.store.LastLocationStore
import jalrevia.japantaxi.co.jp.store.OpenAppCountStore

@Module
class StoreModule {

    /**
     * Uses the Application from the component, so the preferences are tied to the application
     * context rather than to a screen.
     */
    @Provides
    @Singleton
    fun provideDefaultSharedPreferences(application: Application): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(application)

    @Provides
    @Singleton
    fun provideHistoryStore(sharedPreferences: SharedPreferences): HistoryStore =
        HistoryStore(sharedPreferences)

    @Provides
    @Singleton
    fun provideOpenAppCountStore(sharedPreferences: SharedPreferences): OpenAppCountStore =
        OpenAppCountStore(sharedPreferences)

    @Provides
    @Singleton
    fun provideLastLocationStore(sharedPreferences: SharedPreferences): LastLocationStore =
        LastLocationStore(sharedPreferences)
}
