/*
 * Retrofit endpoint that reverse-geocodes a latitude and longitude, both placed in the URL path,
 * into AddressInfo. get is suspend, so it must be called from a coroutine.
 */
package jalrevia.japantaxi.co.jp.network

import retrofit2.http.GET
import retrofit2.http.Path
import jalrevia.japantaxi.co.jp.data.AddressInfo

interface SpotInfoRepository {

    @GET("/v3/geocoding/reverse/{latitude}/{longitude}")
    suspend fun get(
        @Path("latitude") latitude: Double,
        @Path("longitude") longitude: Double
    ): AddressInfo

}
