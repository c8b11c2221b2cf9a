/*
 * Binds ViewModelFactory as the graph's ViewModelProvider.Factory and adds four ViewModels to a
 * multibound map. Dagger gathers the IntoMap bindings into one map keyed by each ViewModelKey
 * class, so a ViewModel with no entry here is absent from that map.
 */
package jalrevia.japantaxi.co.jp.di.module

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import jalrevia.japantaxi.co.jp.viewmodel.LandmarkViewModel
import jalrevia.japantaxi.co.jp.viewmodel.MapViewModel
import jalrevia.japantaxi.co.jp.viewmodel.SearchViewModel
import jalrevia.japantaxi.co.jp.viewmodel.StationViewModel
import jalrevia.japantaxi.co.jp.viewmodel.factory.ViewModelFactory

@Module
interface ViewModelModule {
    /**
     * Binds makes any request for ViewModelProvider.Factory return the ViewModelFactory instance
     * without a provider body.
     */
    @Binds
    fun bindViewModelFactory(factory: ViewModelFactory) : ViewModelProvider.Factory

    @Binds
    @IntoMap
    @ViewModelKey(MapViewModel::class)
    fun bindMapViewModel(mapViewModel: MapViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LandmarkViewModel::class)
    fun bindLandmarkViewModel(landmarkViewModel: LandmarkViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(StationViewModel::class)
    fun bindStationViewModel(stationViewModel: StationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SearchViewModel::class)
    fun bindSearchViewModel(searchViewModel: SearchViewModel): ViewModel
}
