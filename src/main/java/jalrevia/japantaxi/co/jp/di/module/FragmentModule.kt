/*
 * Generates Android injectors for MapController and for the history, landmark and station tab
 * fragments, so each can receive dependencies from the application graph. A class that is not
 * listed here gets no injector from this module.
 */
package jalrevia.japantaxi.co.jp.di.module

import dagger.Module
import dagger.android.ContributesAndroidInjector
import jalrevia.japantaxi.co.jp.controller.MapController
import jalrevia.japantaxi.co.jp.fragment.TabHistoryFragment
import jalrevia.japantaxi.co.jp.fragment.TabLandmarkFragment
import jalrevia.japantaxi.co.jp.fragment.TabStationFragment

@Module
abstract class FragmentModule {

    @ContributesAndroidInjector
    abstract fun contributeMapController(): MapController

    @ContributesAndroidInjector
    abstract fun contributeTabHistoryFragment(): TabHistoryFragment

    @ContributesAndroidInjector()
    abstract fun contributeTabLandmarkFragment(): TabLandmarkFragment

    @ContributesAndroidInjector()
    abstract fun contributeTabStationFragment(): TabStationFragment
}
