/*
 * Builds Retrofit service implementations for one base URL, with Moshi converting bodies and an
 * optional header interceptor added to the OkHttp client. The client and Retrofit instance are
 * built lazily on the first create call and then reused.
 */
package jalrevia.japantaxi.co.jp.network.core

import com.squareup.moshi.Moshi
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import timber.log.Timber

class ApiFactory(
    private val baseUrl: String,
    private val headerInterceptor: Interceptor? = null
) {

    companion object {
        private const val TAG = "HTTP-LOG"
    }

    private val loggingInterceptor: Interceptor by lazy {
        HttpLoggingInterceptor(
            object : HttpLoggingInterceptor.Logger {
                override fun log(message: String) {
                    Timber.tag(TAG).d(message)
                }
            }
        ).also { it.level = HttpLoggingInterceptor.Level.BODY }
    }

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .apply {
                headerInterceptor?.let { addInterceptor(it) }
            }
            .build()
    }

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .build()
    }

    /**
     * Each call returns a new proxy for serviceClass, but all proxies share the same client,
     * converter and base URL.
     */
    fun <T> create(serviceClass: Class<T>): T = retrofit.create(serviceClass)
}
