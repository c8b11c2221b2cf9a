package jalrevia.japantaxi.co.jp.di.module

import android.app.Application
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import jalrevia.japantaxi.co.jp.R
import jalrevia.japantaxi.co.jp.network.core.ApiFactory
import jalrevia.japantaxi.co.jp.network.core.JapanTaxiHeader
import jalrevia.japantaxi.co.jp.network.core.UserAgent

@Module
class ApiFactoryModule {

    @Provides
    @Singleton
    @ApiType(Api.JAPANTAXI)
    fun provideJapanTaxiApiFactory(application: Application): ApiFactory = ApiFactory(
        "https://api.japantaxi.net",
        JapanTaxiHeader(
            {
                "YOUR_APP_ID"
            },
            languageGetter = {
                application.getString(R.string.language)
            },
            userAgentGetter = {
                UserAgent(application).create()
            }
        ).interceptor
    )

    /**
     * This factory gets no header interceptor, unlike the JAPANTAXI one.
     */
    @Provides
    @Singleton
    @ApiType(Api.GOOGLE)
    fun provideGoogleApiFactory(): ApiFactory = ApiFactory(
        "https://maps.google.com"
    )
}
