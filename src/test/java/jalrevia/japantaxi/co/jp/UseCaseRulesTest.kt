/*
 * Unit tests for the three network use cases. Each test uses a fake repository that returns a
 * fixed response, with a status variable read on every call. The tests check how a response is
 * mapped to Landmark, Place and PlaceDetails values, and that a status other than OK ends in
 * IllegalArgumentException. Some fakes also assert or record the arguments they receive.
 */
package jalrevia.japantaxi.co.jp

import jalrevia.japantaxi.co.jp.model.AutoCompleteResponse
import jalrevia.japantaxi.co.jp.model.AutoCompleteResponse.Prediction
import jalrevia.japantaxi.co.jp.model.Coordinate
import jalrevia.japantaxi.co.jp.model.Geometry
import jalrevia.japantaxi.co.jp.model.Landmark
import jalrevia.japantaxi.co.jp.model.Place
import jalrevia.japantaxi.co.jp.model.PlaceDetails
import jalrevia.japantaxi.co.jp.network.AutoCompleteRepository
import jalrevia.japantaxi.co.jp.network.NearBySearchRepository
import jalrevia.japantaxi.co.jp.network.NearBySearchResponse
import jalrevia.japantaxi.co.jp.network.PlaceDetailsRepository
import jalrevia.japantaxi.co.jp.network.PlaceDetailsResponse
import jalrevia.japantaxi.co.jp.usecase.FetchNearBySearchUseCase
import jalrevia.japantaxi.co.jp.usecase.FetchPlaceDetailsUseCase
import jalrevia.japantaxi.co.jp.usecase.FetchPlacesUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UseCaseRulesTest {
    /**
     * Every fake expects this point as the location string "35.68,139.76".
     */
    private val at = Coordinate(35.68, 139.76)
    private fun geo(lat: Double, lng: Double) = Geometry(Geometry.Location(lat, lng))

    /** J15/J16: nearby results need status OK; stations keep only names ending 駅, other types pass unfiltered. */
    @Test
    fun nearbyStatusAndStationFilter() = runBlocking<Unit> {
        // The fake reads this variable on each call, so one repository serves the OK case first
        // and the failing case after the change below.
        var status = "OK"
        // Holds one "location|type" entry per repository call, so the check below proves each
        // use-case call makes exactly one request with the type passed through.
        val asked = mutableListOf<String>()
        val repo = object : NearBySearchRepository {
            override suspend fun get(location: String, radius: Int, type: String, language: String, sensor: Boolean) =
                NearBySearchResponse(listOf(
                    NearBySearchResponse.Result(geo(35.681, 139.767), "東京駅", "丸の内1丁目"),
                    NearBySearchResponse.Result(geo(35.682, 139.768), "東京駅八重洲口", "八重洲1丁目"),
                    NearBySearchResponse.Result(geo(35.684, 139.766), "大手町駅", "大手町1丁目")), status)
                    .also { asked += "$location|$type" }
        }
        val useCase = FetchNearBySearchUseCase(repo)
        // For train_station the second result is dropped because its name does not end with 駅. The
        // other two keep their order, and each result's third field becomes the Landmark's third
        // field.
        assertEquals(listOf(Landmark("東京駅", Coordinate(35.681, 139.767), "丸の内1丁目"),
            Landmark("大手町駅", Coordinate(35.684, 139.766), "大手町1丁目")), useCase(at, "train_station"))
        // Any other type keeps all three names unfiltered.
        assertEquals(listOf("東京駅", "東京駅八重洲口", "大手町駅"), useCase(at, "point_of_interest").map { it.name })
        assertEquals(listOf("35.68,139.76|train_station", "35.68,139.76|point_of_interest"), asked)
        status = "ZERO_RESULTS"
        // assertThrows takes a plain lambda, so the suspend call runs in its own runBlocking.
        assertThrows(IllegalArgumentException::class.java) { runBlocking { useCase(at, "train_station") } }
    }

    /** J13: place predictions need status OK; the name is the first term, stripped with 日本 from the address. */
    @Test
    fun placesStatusAndDescriptionStripping() = runBlocking<Unit> {
        var status = "OK"
        val repo = object : AutoCompleteRepository {
            override suspend fun get(language: String, location: String, radius: Int, input: String, sensor: Boolean) =
                AutoCompleteResponse(listOf(prediction("p1", "日本、東京駅、東京都千代田区丸の内1丁目", "東京駅")), status)
                    .also { assertEquals("35.68,139.76|東京", "$location|$input") }
        }
        val useCase = FetchPlacesUseCase(repo)
        // The description "日本、東京駅、東京都千代田区丸の内1丁目" loses both the name term and 日本, but keeps both
        // separators: "、、東京都千代田区丸の内1丁目".
        assertEquals(listOf(Place("p1", "東京駅", "、、東京都千代田区丸の内1丁目")), useCase(at, "東京"))
        status = "ZERO_RESULTS"
        assertThrows(IllegalArgumentException::class.java) { runBlocking { useCase(at, "東京") } }
    }

    /** J13: place details need status OK and give location, name and the address without 日本. */
    @Test
    fun placeDetailsStatusAndAddress() = runBlocking<Unit> {
        var status = "OK"
        val repo = object : PlaceDetailsRepository {
            override suspend fun get(sensor: Boolean, language: String, placeId: String) = PlaceDetailsResponse(
                PlaceDetailsResponse.Result("日本、東京都千代田区丸の内1丁目", geo(35.681, 139.767), "東京駅"), status)
                .also { assertEquals("p1", placeId) }
        }
        val useCase = FetchPlaceDetailsUseCase(repo)
        // Only 日本 is removed from the address "日本、東京都千代田区丸の内1丁目", so the leading separator stays:
        // "、東京都千代田区丸の内1丁目".
        assertEquals(PlaceDetails(Coordinate(35.681, 139.767), "東京駅", "、東京都千代田区丸の内1丁目"), useCase("p1"))
        status = "NOT_FOUND"
        assertThrows(IllegalArgumentException::class.java) { runBlocking { useCase("p1") } }
    }

    /**
     * The id fills several id fields, and the terms list the name first and 日本 second. This
     * matches the first-term rule for the name and the removal of 日本 checked above.
     */
    private fun prediction(id: String, description: String, name: String) = Prediction(description, id, emptyList(), id, id,
        Prediction.StructuredFormatting(name, emptyList(), "", emptyList()),
        listOf(Prediction.Term("3", name), Prediction.Term("0", "日本")), emptyList())
}
