/*
 * Plain JUnit tests, without Robolectric, for three models. They check the address string built by
 * AddressInfo, and Moshi parsing of FareResponse and DirectionResponse through one Moshi instance
 * that has no extra adapters added. Each parse test also feeds bodies with required fields missing
 * and expects JsonDataException.
 */
package jalrevia.japantaxi.co.jp

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import jalrevia.japantaxi.co.jp.data.AddressInfo
import jalrevia.japantaxi.co.jp.model.FareResponse
import jalrevia.japantaxi.co.jp.network.DirectionResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ModelRulesTest {
    private val moshi = Moshi.Builder().build()

    /**
     * Country and prefecture are fixed, and no expected result contains the prefecture, so the
     * address starts at the city.
     */
    private fun addr(city: String?, town: String?, choume: String?, banchi: String?, gou: String?) =
        AddressInfo("JP", "東京都", city, town, choume, banchi, gou).address

    /** J2/J4: the shown address joins choume, banchi and gou with ー, keeping 丁目 only without a banchi. */
    @Test
    fun addressJoinsParts() {
        assertEquals("渋谷区道玄坂1ー2ー3", addr("渋谷区", "道玄坂", "1丁目", "2", "3"))
        // An empty gou and a null gou give the same result.
        assertEquals("渋谷区道玄坂1ー2", addr("渋谷区", "道玄坂", "1丁目", "2", ""))
        assertEquals("渋谷区道玄坂1ー2", addr("渋谷区", "道玄坂", "1丁目", "2", null))
        // Without a banchi, 丁目 stays, whether the banchi is null or empty.
        assertEquals("渋谷区道玄坂1丁目", addr("渋谷区", "道玄坂", "1丁目", null, null))
        assertEquals("渋谷区道玄坂1丁目", addr("渋谷区", "道玄坂", "1丁目", "", null))
        assertEquals("千代田区丸の内", addr("千代田区", "丸の内", null, null, null))
        assertEquals("道玄坂5", addr(null, "道玄坂", null, "5", null))
        // All parts null gives an empty string.
        assertEquals("", addr(null, null, null, null, null))
    }

    /** J6/J8: the fare API body parses; day and late-night fares come from the first fee entry's maxima. */
    @Test
    fun fareReadsFirstEntryMaxima() {
        val adapter = moshi.adapter(FareResponse::class.java)
        // The unknown key "x" is ignored, and a second entry with a null companyId still parses.
        val fare = adapter.fromJson("""{"fees":[{"companyId":"a","min":1180,"minMidnight":1416,"max":1270,"maxMidnight":1524,"x":1},
            {"companyId":null,"min":1,"minMidnight":2,"max":3,"maxMidnight":4}],"extra":[]}""")!!
        // Only the first entry's max and maxMidnight feed fare and lateUpFare, though both entries
        // are kept in fares.
        assertEquals(1270, fare.fare)
        assertEquals(1524, fare.lateUpFare)
        assertEquals(2, fare.fares.size)
        // A missing fees list fails, and so does an entry without its max fields.
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"other":1}""") }
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"fees":[{"companyId":"a","min":1}]}""") }
    }

    /** J6: a directions body gives each route's first-leg distance and duration and its polyline; missing fields fail. */
    @Test
    fun directionsParseFirstLegAndPolyline() {
        val adapter = moshi.adapter(DirectionResponse::class.java)
        // Builds one leg's JSON with the given distance in metres and duration in seconds.
        fun leg(d: Int, s: Int) = """{"distance":{"text":"x","value":$d},"duration":{"text":"y","value":$s}}"""
        val body = """{"geocoded_waypoints":[],"status":"OK","routes":[
            {"summary":"a","legs":[${leg(5200, 936)},${leg(1, 1)}],"overview_polyline":{"points":"_p~iF~ps|U"}},
            {"legs":[${leg(4800, 864)}],"overview_polyline":{"points":"abc"}}]}"""
        val r = adapter.fromJson(body)!!
        assertEquals("OK", r.status)
        // Route "a" has two legs, 5200 and 1, and reports only the first; the second route has no
        // summary and still parses.
        assertEquals(listOf(5200, 4800), r.routes.map { it.distance })
        assertEquals(listOf(936, 864), r.routes.map { it.duration })
        assertEquals(listOf("_p~iF~ps|U", "abc"), r.routes.map { it.overviewPolyline.points })
        assertThrows(JsonDataException::class.java) {
            // A route without overview_polyline fails, and so does a body without status.
            adapter.fromJson("""{"status":"OK","routes":[{"legs":[${leg(1, 1)}]}]}""")
        }
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"routes":[]}""") }
    }
}
