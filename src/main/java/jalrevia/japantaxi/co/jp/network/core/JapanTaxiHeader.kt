/*
 * Supplies an OkHttp interceptor that adds API key, language and user-agent headers to every
 * request.
 */
package jalrevia.japantaxi.co.jp.network.core

import okhttp3.Interceptor

class JapanTaxiHeader(
    private val apiKey: () -> String,
    private val language: () -> String,
    private val userAgent:  () -> String
) {

    val interceptor: Interceptor by lazy {
        // The suppliers run again on each request, so changed values apply to the next call.
        Interceptor { chain ->
            val request = chain.request().newBuilder().apply {
                addHeader("APIKey", apiKey())
                addHeader("Language", language())
                addHeader("User-Agent", userAgent())
            }.build()

            chain.proceed(request)
        }
    }
}
