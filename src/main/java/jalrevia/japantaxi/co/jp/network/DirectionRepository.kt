/*
 * Declares a suspending Retrofit call that sends origin, destination and key as query parameters
 * and decodes the reply into a DirectionResponse.
 */
package jalrevia.japantaxi.co.jp.network

import retrofit2.http.GET
import retrofit2.http.Query

interface DirectionRepository {
    /**
     * Retrofit leaves a null avoid out of the query.
     */
    @GET("/maps/api/directions/json?parameters")
    suspend fun get(
            @Query("origin") origin: String,
            @Query("destination") destination: String,
            @Query("key") key: String,
            @Query("avoid") avoid: String? = null,
            @Query("sensor") sensor: Boolean = false,
            @Query("alternatives") alternatives: Boolean = true
    ): DirectionResponse
}
