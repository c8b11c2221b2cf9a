/*
 * Declares a Retrofit suspend call that fills latitude, longitude and distance into the fee URL
 * path and returns the parsed FareResponse.
 */
package jalrevia.japantaxi.co.jp.network

import retrofit2.http.GET
import retrofit2.http.Path

import jalrevia.japantaxi.co.jp.model.FareResponse

interface FareRepository {
    @GET("/v3/fees/pickup_at/{latitude}/{longitude}/distance/{distance}")
    suspend fun get(
        @Path("latitude")  latitude : Double,
        @Path("longitude") longitude: Double,
        @Path("distance")  distance: String
    ): FareResponse
}
