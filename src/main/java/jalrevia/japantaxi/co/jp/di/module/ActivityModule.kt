/*
 * Generates Android injectors for MainActivity and SearchActivity, so each can receive its fields
 * from the application graph.
 */
package jalrevia.japantaxi.co.jp.di.module

import dagger.Module
import dagger.android.ContributesAndroidInjector
import jalrevia.japantaxi.co.jp.activity.MainActivity
import jalrevia.japantaxi.co.jp.activity.SearchActivity

@Module
abstract class ActivityModule {

    @ContributesAndroidInjector
    abstract fun contributeMainActivity(): MainActivity

    @ContributesAndroidInjector()
    abstract fun contributeSearchActivity(): SearchActivity
}
