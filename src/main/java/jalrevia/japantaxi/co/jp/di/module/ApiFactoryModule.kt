/*
 * Builds one singleton ApiFactory per backend, each keyed by an ApiType. Each base URL comes from
 * a JVM system property when that property is set, and from BuildConfig otherwise.
 */
package jalrevia.japantaxi.co.jp.di.module

import android.app.Application
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import jalrevia.japantaxi.co.jp.BuildConfig
import jalrevia.japantaxi.co.jp.R
import jalrevia.japantaxi.co.jp.network.core.ApiFactory
import jalrevia.japantaxi.co.jp.network.core.JapanTaxiHeader
import jalrevia.japantaxi.co.jp.network.core.UserAgent

@Module
class ApiFactoryModule {

    /**
     * The JapanTaxi factory adds the interceptor from JapanTaxiHeader. That header is given
     * lambdas for the API key, the language string resource and a user agent, so these values are
     * read when the lambdas run, not here.
     */
    @Provides
    @Singleton
    @ApiType(Api.JAPANTAXI)
    fun provideJapanTaxiApiFactory(application: Application): ApiFactory = ApiFactory(
        System.getProperty("JAPANTAXI_BASE_URL", BuildConfig.JAPANTAXI_BASE_URL),
        JapanTaxiHeader(
            {
                BuildConfig.APP_API_KEY
            },
            language = {
                application.getString(R.string.language)
            },
            userAgent = {
                UserAgent(application).create()
            }
        ).interceptor
    )

    @Provides
    @Singleton
    @ApiType(Api.GOOGLE)
    fun provideGoogleApiFactory(): ApiFactory = ApiFactory(
        System.getProperty("GOOGLE_MAPS_BASE_URL", BuildConfig.GOOGLE_MAPS_BASE_URL)
    )
}
