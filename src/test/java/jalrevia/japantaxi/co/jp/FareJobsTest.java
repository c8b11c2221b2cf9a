/*
 * Robolectric tests that launch MainActivity, set a pickup and a drop, and check the route result:
 * the fare panel's text, which route line is drawn highlighted, and how the camera frames the two
 * points. Each test calls start() first, which fills the controller and activity fields that every
 * helper reads. assertPanel recomputes the expected fare from a route's distance with meter() and
 * compares it with the panel's text views. pixel() renders the map view into a bitmap and samples
 * the colour under a route's middle point, which mid() decodes and screen() projects. routes()
 * also requires the first route to be strictly the shortest, so index 0 always means the shortest
 * route.
 */
package jalrevia.japantaxi.co.jp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jalrevia.japantaxi.co.jp.activity.MainActivity;
import jalrevia.japantaxi.co.jp.network.DirectionResponse;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FareJobsTest {
    /**
     * Opaque ARGB colours compared with sampled pixels: the selected route is expected in BLUE and
     * the unselected ones in GREY.
     */
    private static final int BLUE = 0xFF1E88E5, GREY = 0xFF9E9E9E;
    /**
     * Set by start(); a helper called before start() would read null here.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @After
    public void tearDown() {
        // JUnit runs @After whether the test passed or failed, so a failing test still goes
        // through this cleanup.
        AppDriver.closeAll();
    }

    /** J6: both points set give the routes, the shortest highlighted and priced, the map framed to both points. */
    @Test
    public void bothPointsShowShortestRouteFareAndFrameTheMap() {
        start();
        List<DirectionResponse.Routes> routes = routes(2);
        assertPanel(routes.get(0), nightByHour());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_overlap).getVisibility());
        // Route 0 is the shortest, as checked by routes(), and starts selected, so its midpoint is
        // BLUE while the other route's is GREY.
        assertEquals(BLUE, pixel(mid(routes.get(0))));
        assertEquals(GREY, pixel(mid(routes.get(1))));
        PointF p = screen(new LatLng(app().getPickUpLat(), app().getPickUpLng()));
        PointF d = screen(new LatLng(app().getDropLat(), app().getDropLng()));
        View map = AppDriver.mapController(activity).getView();
        // If the camera centres on the midpoint of the two projected points, their x positions
        // mirror each other about the view's centre, so p.x + d.x equals the width within 2 px;
        // the next line checks the same vertically.
        assertEquals(map.getWidth(), p.x + d.x, 2);
        assertEquals(map.getHeight(), p.y + d.y, 2);
        // Both points also stay at least 149 px inside the left and right edges, so the framing
        // leaves a margin on each side.
        assertTrue(Math.min(p.x, d.x) >= 149 && Math.max(p.x, d.x) <= map.getWidth() - 149);
    }

    /** J7: a tap on the other route highlights it and shows the fare for its distance. */
    @Test
    public void tapOnOtherRouteSelectsAndPricesIt() {
        start();
        List<DirectionResponse.Routes> routes = routes(2);
        PointF at = screen(mid(routes.get(1)));
        AppDriver.tap(activity, at.x, at.y);
        // The wait ends only when processing has finished and the km text matches the tapped
        // route, so assertPanel cannot read values left over from the previous route.
        AppDriver.idle(700);
        AppDriver.await("other route fare", () -> !app().isProcessing() && text(R.id.text_km).equals(km(routes.get(1))));
        assertPanel(routes.get(1), nightByHour());
        assertEquals(BLUE, pixel(mid(routes.get(1))));
        assertEquals(GREY, pixel(mid(routes.get(0))));
    }

    /** J8: the late-night switch starts by the hour and switches the shown fare between day and night. */
    @Test
    public void lateNightSwitchTogglesFare() {
        start();
        DirectionResponse.Routes shortest = routes(2).get(0);
        CompoundButton late = activity.findViewById(R.id.switch_late_up);
        // The switch starts checked only in the hours nightByHour treats as night.
        assertEquals(nightByHour(), late.isChecked());
        // Each click flips the fare between day and night, so a second click restores the starting
        // value.
        AppDriver.click(activity, R.id.switch_late_up);
        assertPanel(shortest, !nightByHour());
        AppDriver.click(activity, R.id.switch_late_up);
        assertPanel(shortest, nightByHour());
    }

    /** J9: the highway switch recalculates with the highway route allowed, then avoided again. */
    @Test
    public void highwaySwitchRecalculatesRoutes() {
        start();
        // Holds the third route's midpoint from the first pass, so the second pass can check that
        // spot after the route is gone.
        LatLng highway = null;
        // The first click allows highways and must yield 3 routes; the second avoids them again
        // and must yield 2.
        for (int n : new int[] {3, 2}) {
            AppDriver.click(activity, R.id.switch_highway);
            AppDriver.await("recalculated", () -> !app().isProcessing() && !text(R.id.text_km).isEmpty());
            List<DirectionResponse.Routes> routes = routes(n);
            highway = n == 3 ? mid(routes.get(2)) : highway;
            assertPanel(routes.get(0), nightByHour());
            assertEquals(BLUE, pixel(mid(routes.get(0))));
            // With 3 routes the highway route is drawn unselected, so its spot is GREY; once it is
            // avoided again, that pixel must no longer be GREY.
            assertEquals(n == 3, pixel(highway) == GREY);
        }
    }

    /**
     * Keeps the controller and the activity for the helpers; the pickup and drop must be set
     * before any route check.
     */
    private void start() {
        controller = AppDriver.launch();
        activity = controller.get();
        AppDriver.setPickupAndDrop(activity, -2000, 0);
    }

    private jalrevia.japantaxi.co.jp.application.JTXApp app() {
        return AppDriver.app(activity);
    }

    /**
     * Fails unless exactly count routes are held and route 0 is strictly shorter than every other
     * route; a tie with route 0 fails, because only route 0 itself is exempt.
     */
    private List<DirectionResponse.Routes> routes(int count) {
        List<DirectionResponse.Routes> routes = AppDriver.mapController(activity).getDirectionResponse().getRoutes();
        assertEquals(count, routes.size());
        for (DirectionResponse.Routes r : routes) {
            assertTrue(routes.get(0).getDistance() < r.getDistance() || r == routes.get(0));
        }
        return routes;
    }

    /**
     * Uses the JVM's default time zone: hours 22 to 23 and 0 to 4 are night, so hour 4 gives true
     * and hour 5 gives false.
     */
    private static boolean nightByHour() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour < 5 || hour >= 22;
    }

    /**
     * 730 covers the first 2000 m and each started 280 m beyond it adds 90; for 2500 m, ceil(500 /
     * 280) = 2, giving 730 + 180 = 910.
     */
    private static int meter(double metres) {
        return 730 + (metres <= 2000 ? 0 : 90 * (int) Math.ceil((metres - 2000) / 280));
    }

    /**
     * One decimal with ".0" removed: 5200 gives "5.2 km" and 5000 gives "5 km".
     */
    private static String km(DirectionResponse.Routes route) {
        return String.format("%.1f km", route.getDistance() / 1000.0).replace(".0", "");
    }

    private void assertPanel(DirectionResponse.Routes route, boolean night) {
        // The larger of the meter for 10% more distance and the meter plus one extra 90 step; for
        // 5200 m that is max(1990, 1900) = 1990.
        int max = Math.max(meter(route.getDistance() * 1.1), meter(route.getDistance()) + 90);
        // Night adds a fifth with integer division, so 1990 becomes 2388.
        int fare = night ? max * 6 / 5 : max;
        assertEquals(km(route), text(R.id.text_km));
        // Seconds are truncated to whole minutes, so 936 s shows "15 分".
        assertEquals(route.getDuration() / 60 + " 分", text(R.id.text_min));
        assertEquals(String.format("%,d", fare), text(R.id.text_fare));
        // Per-passenger amounts are truncated integer divisions of the fare, so 1990 split by 3
        // shows "663 円".
        assertEquals(String.format("%,d 円", fare / 2), text(R.id.text_passenger2));
        assertEquals(String.format("%,d 円", fare / 3), text(R.id.text_passenger3));
        assertEquals(String.format("%,d 円", fare / 4), text(R.id.text_passenger4));
        assertTrue(activity.findViewById(R.id.text_fare).isShown());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Decodes the route's encoded overview polyline and returns the point at index size / 2, which
     * is used as a spot lying on the drawn line.
     */
    private static LatLng mid(DirectionResponse.Routes route) {
        String s = route.getOverviewPolyline().getPoints();
        List<LatLng> points = new ArrayList<>();
        long[] v = new long[2];
        // k alternates between 0 for latitude and 1 for longitude; each value is a delta added to
        // the running total in v.
        for (int i = 0, k = 0; i < s.length(); k ^= 1) {
            long r = 0;
            int shift = 0, b;
            do {
                // Each character, less 63, carries 5 bits from the low end upward; a group of 0x20
                // or more means more groups follow.
                b = s.charAt(i++) - 63;
                r |= (long) (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The low bit marks a negative value: r = 3 gives ~1 = -2, while r = 4 gives 2.
            v[k] += (r & 1) != 0 ? ~(r >> 1) : r >> 1;
            // A point is added only once its longitude is known; totals are in units of 1e-5
            // degrees.
            if (k == 1) points.add(new LatLng(v[0] / 1e5, v[1] / 1e5));
        }
        return points.get(points.size() / 2);
    }

    /**
     * Web Mercator projection: the world is 256 dp times 2^zoom, converted to pixels by the
     * density, and the point's offset from the camera target is added to the view's centre;
     * bearing and tilt are not used.
     */
    private PointF screen(LatLng p) {
        View map = AppDriver.mapController(activity).getView();
        CameraPosition camera = AppDriver.map(activity).getCameraPosition();
        double world = 256 * map.getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
        return new PointF((float) (map.getWidth() / 2.0 + (mercX(p) - mercX(camera.target)) * world),
                (float) (map.getHeight() / 2.0 + (mercY(p) - mercY(camera.target)) * world));
    }

    /**
     * Maps longitudes from -180 to 180 onto 0 to 1.
     */
    private static double mercX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    /**
     * Maps latitude onto 0 to 1 with north toward 0, matching screen y that grows downward; the
     * equator gives 0.5.
     */
    private static double mercY(LatLng p) {
        double s = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    /**
     * Draws the whole map view into a new bitmap on every call, then reads the pixel at the
     * projected point, with the coordinates truncated to int.
     */
    private int pixel(LatLng p) {
        View map = AppDriver.mapController(activity).getView();
        Bitmap bitmap = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(bitmap));
        PointF at = screen(p);
        return bitmap.getPixel((int) at.x, (int) at.y);
    }
}
