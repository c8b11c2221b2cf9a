/*
 * Turns the two ApiFactory singletons into repository interfaces, one singleton each. Five
 * repositories are created from the JapanTaxi factory, and only DirectionRepository uses the
 * Google one. Changing a qualifier here therefore moves that repository to the other backend's
 * base URL.
 */
package jalrevia.japantaxi.co.jp.di.module

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import jalrevia.japantaxi.co.jp.network.AutoCompleteRepository
import jalrevia.japantaxi.co.jp.network.DirectionRepository
import jalrevia.japantaxi.co.jp.network.FareRepository
import jalrevia.japantaxi.co.jp.network.NearBySearchRepository
import jalrevia.japantaxi.co.jp.network.PlaceDetailsRepository
import jalrevia.japantaxi.co.jp.network.SpotInfoRepository
import jalrevia.japantaxi.co.jp.network.core.ApiFactory

@Module
class ApiModule {

    /**
     * Each provider asks the qualified factory to create the given interface. The ApiType
     * annotation on the parameter picks which factory Dagger supplies; an unqualified ApiFactory
     * parameter would find no binding in this graph.
     */
    @Provides
    @Singleton
    fun provideSpotInfoRepository(@ApiType(Api.JAPANTAXI) apiFactory: ApiFactory): SpotInfoRepository =
        apiFactory.create(SpotInfoRepository::class.java)

    @Provides
    @Singleton
    fun provideAutoCompleteRepository(@ApiType(Api.JAPANTAXI) apiFactory: ApiFactory): AutoCompleteRepository =
        apiFactory.create(AutoCompleteRepository::class.java)

    @Provides
    @Singleton
    fun provideNearBySearchRepository(@ApiType(Api.JAPANTAXI) apiFactory: ApiFactory): NearBySearchRepository =
        apiFactory.create(NearBySearchRepository::class.java)

    @Provides
    @Singleton
    fun providePlaceDetailsRepository(@ApiType(Api.JAPANTAXI) apiFactory: ApiFactory): PlaceDetailsRepository =
        apiFactory.create(PlaceDetailsRepository::class.java)

    @Provides
    @Singleton
    fun provideFareRepository(@ApiType(Api.JAPANTAXI) apiFactory: ApiFactory): FareRepository =
        apiFactory.create(FareRepository::class.java)

    /**
     * Uses the Google factory, so DirectionRepository calls go to the Google Maps base URL.
     */
    @Provides
    @Singleton
    fun provideDirectionRepository(@ApiType(Api.GOOGLE) apiFactory: ApiFactory): DirectionRepository =
        apiFactory.create(DirectionRepository::class.java)
}
