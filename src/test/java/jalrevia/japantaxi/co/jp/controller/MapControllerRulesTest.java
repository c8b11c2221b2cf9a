/*
 * Tests two MapController rules without any activity: decoding an encoded polyline into points,
 * and choosing the shortest of several routes. The private route selector is reached through
 * reflection and fed routes built by a helper.
 */
package jalrevia.japantaxi.co.jp.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.m4b.maps.model.LatLng;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jalrevia.japantaxi.co.jp.network.DirectionResponse;

@RunWith(RobolectricTestRunner.class)
public class MapControllerRulesTest {

    /** J6: route lines are decoded from the encoded overview polyline; a cut-off string gives null. */
    @Test
    public void decodesPolylineAndRejectsTruncatedOne() {
        MapController controller = new MapController();
        String encoded = "_p~iF~ps|U_ulLnnqC_mqNvxq`@";
        List<LatLng> path = controller.decodePolyline(encoded);
        double[][] expected = {{38.5, -120.2}, {40.7, -120.95}, {43.252, -126.453}};
        // The known string must decode to exactly three points, each matching to 1e-9.
        assertEquals(expected.length, path.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], path.get(i).latitude, 1e-9);
            assertEquals(expected[i][1], path.get(i).longitude, 1e-9);
        }
        // Cutting the last two characters leaves the final point incomplete, which gives null. A
        // string holding one coordinate with no partner also gives null. An empty string gives an
        // empty list, not null.
        assertNull(controller.decodePolyline(encoded.substring(0, encoded.length() - 2)));
        assertNull(controller.decodePolyline("_p~iF"));
        assertTrue(controller.decodePolyline("").isEmpty());
    }

    /** J6: the shortest route is chosen for the fare; a tie keeps the earlier route. */
    @Test
    public void selectsShortestRouteKeepingEarlierOnTie() throws Exception {
        // The selector is private, so it is called through reflection. invoke boxes the returned
        // index, and it is compared as an Integer.
        Method select = MapController.class.getDeclaredMethod("selectMinDistanceRoute", DirectionResponse.class);
        select.setAccessible(true);
        MapController controller = new MapController();
        // Distances 5200, 4800, 4800 give 1: routes 1 and 2 tie, and the earlier one wins.
        // Distances 3000, 2000, 1000 give 2. Distances 700, 700, 900 give 0.
        assertEquals(1, select.invoke(controller, directions(5200, 4800, 4800)));
        assertEquals(2, select.invoke(controller, directions(3000, 2000, 1000)));
        assertEquals(0, select.invoke(controller, directions(700, 700, 900)));
    }

    private static DirectionResponse directions(int... distances) {
        List<DirectionResponse.Routes> routes = new ArrayList<>();
        for (int d : distances) {
            // Each route gets one leg whose distance is d, written as a string, and a fixed
            // duration of 60. The polyline is empty, so only distance can decide the choice.
            DirectionResponse.Legs leg = new DirectionResponse.Legs(
                    new DirectionResponse.Value(String.valueOf(d)), new DirectionResponse.Value("60"));
            routes.add(new DirectionResponse.Routes(List.of(leg), new DirectionResponse.OverviewPolyline("")));
        }
        return new DirectionResponse("OK", routes);
    }
}
