/*
 * Robolectric tests of MainActivity's map screen, each on its own launched activity. They cover
 * dragging the camera, the GPS button with and without location permission, setting the pickup and
 * the drop from the camera centre, hiding the panels while the map is touched, and skipping
 * address lookups while offline. Expected addresses come from expectedAddress, which picks the row
 * of stubs/server/places.tsv nearest the camera target. Pins are found by reading GoogleMap's
 * private markers field through reflection.
 */
package jalrevia.japantaxi.co.jp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import jalrevia.japantaxi.co.jp.activity.MainActivity;
import jalrevia.japantaxi.co.jp.application.JTXApp;
import jalrevia.japantaxi.co.jp.data.SearchInfo;
import jalrevia.japantaxi.co.jp.store.HistoryStore;
import jalrevia.japantaxi.co.jp.store.LastLocationStore;

/** J2, J3, J4, J5, J20, J23: the map selection jobs of the launched MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MapSelectionJobsTest {
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    @After
    public void closeActivities() {
        AppDriver.closeAll();
    }

    /** J2: after a drag with the network up, the centre's reverse-geocoded address shows under the pin. */
    @Test
    public void centreAddressShowsUnderPinAfterDrag() throws Exception {
        MainActivity a = AppDriver.launch().get();
        JTXApp app = AppDriver.app(a);
        AppDriver.network(a, true);
        AppDriver.drag(a, -90, 60);
        AppDriver.await("centre address", () -> !app.getCurrentAddress().isEmpty());
        LatLng c = target(a);
        // A delta of 0 means the stored current point must equal the camera target exactly.
        assertEquals(c.latitude, app.getCurrentLat(), 0);
        assertEquals(c.longitude, app.getCurrentLng(), 0);
        assertEquals(expectedAddress(c), app.getCurrentAddress());
        assertEquals(expectedAddress(c), text(a, R.id.text_address));
        assertTrue(a.findViewById(R.id.text_address).isShown());
    }

    /** J3: the map opens at the default point; a GPS fix is stored and the GPS button moves the camera there at zoom 18. */
    @Test
    public void fixIsStoredAndGpsButtonMovesToIt() {
        // The permission is granted before launch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        MainActivity a = AppDriver.launch().get();
        // Even with permission, the camera opens at the default point at zoom 15, before any fix
        // arrives.
        assertCamera(a, 35.6821718, 139.7661567, 15f, 1e-9);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.6895);
        fix.setLongitude(139.6917);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        AppDriver.idle(100);
        LastLocationStore store = new LastLocationStore(PreferenceManager.getDefaultSharedPreferences(a.getApplication()));
        // The store keeps coordinates as strings, so the exact text is compared.
        assertEquals("35.6895", store.getLatitude());
        assertEquals("139.6917", store.getLongitude());
        AppDriver.click(a, R.id.image_gps);
        // A looser delta than the 1e-9 used at launch, allowing small differences after the camera
        // move.
        assertCamera(a, 35.6895, 139.6917, 18f, 1e-4);
    }

    /** J3: without the permission the map opens at the stored fix; the GPS button asks (code 12) and moves there on grant. */
    @Test
    public void gpsButtonAsksForPermissionAndMovesOnGrant() {
        // The fix is stored before launch, so the map opens there without any permission.
        LastLocationStore store = new LastLocationStore(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        store.setLatitude("35.675069");
        store.setLongitude("139.763328");
        MainActivity a = AppDriver.launch().get();
        assertCamera(a, 35.675069, 139.763328, 15f, 1e-9);
        // Dragging away first makes a later move back to the fix observable.
        AppDriver.drag(a, 100, 100);
        AppDriver.idle(700);
        AppDriver.click(a, R.id.image_gps);
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // Without the permission the button asks with request code 12 and leaves the camera where
        // it is, which the check after this one confirms.
        assertEquals(12, request.requestCode);
        assertArrayEquals(new String[]{FINE}, request.requestedPermissions);
        assertNotEquals(35.675069, target(a).latitude, 1e-4);
        // The shadow is granted before the callback is invoked directly, so any permission check
        // the callback makes also passes.
        shadowOf(a.getApplication()).grantPermissions(FINE);
        a.onRequestPermissionsResult(12, new String[]{FINE}, new int[]{PackageManager.PERMISSION_GRANTED});
        AppDriver.idle(100);
        assertCamera(a, 35.675069, 139.763328, 18f, 1e-4);
    }

    /** J4: the pickup button sets the pickup to the centre with a pin, shows its address in "from" and adds it to history. */
    @Test
    public void pickupButtonSetsCentreAsPickup() throws Exception {
        MainActivity a = AppDriver.launch().get();
        JTXApp app = AppDriver.app(a);
        AppDriver.drag(a, 70, -50);
        // The network comes up only after the drag has settled.
        AppDriver.idle(700);
        AppDriver.network(a, true);
        // The centre is captured before the click, so the pickup can be compared with it exactly.
        LatLng c = target(a);
        AppDriver.click(a, R.id.button_pickup);
        AppDriver.await("pickup address", () -> !app.getPickUpAddress().isEmpty());
        assertEquals(c.latitude, app.getPickUpLat(), 0);
        assertEquals(c.longitude, app.getPickUpLng(), 0);
        assertEquals(expectedAddress(c), app.getPickUpAddress());
        assertEquals(expectedAddress(c), text(a, R.id.search_from));
        assertPin(a, R.drawable.pin_pickup, c);
        assertHistoryEndsWith(a, expectedAddress(c), c);
        // With only one point set, the status stays 0.
        assertEquals(0, app.getStatus());
    }

    /** J5: the drop button sets the drop likewise ("to" field, pin, history); with both points set the fare result starts. */
    @Test
    public void dropButtonSetsCentreAsDropAndBothStartFare() throws Exception {
        MainActivity a = AppDriver.launch().get();
        JTXApp app = AppDriver.app(a);
        AppDriver.drag(a, -60, 80);
        AppDriver.idle(700);
        AppDriver.network(a, true);
        LatLng c = target(a);
        AppDriver.click(a, R.id.button_drop);
        AppDriver.await("drop address", () -> !app.getDropAddress().isEmpty());
        assertEquals(c.latitude, app.getDropLat(), 0);
        assertEquals(c.longitude, app.getDropLng(), 0);
        assertEquals(expectedAddress(c), app.getDropAddress());
        assertEquals(expectedAddress(c), text(a, R.id.search_to));
        assertPin(a, R.drawable.pin_destination, c);
        assertHistoryEndsWith(a, expectedAddress(c), c);
        assertEquals(0, app.getStatus());
        // With only the drop set, the result layout is not in the view hierarchy at all.
        assertNull(a.findViewById(R.id.layout_result));
        // Moving elsewhere and pressing pickup sets both points, which switches the status to 1.
        AppDriver.drag(a, 150, -100);
        AppDriver.idle(700);
        AppDriver.click(a, R.id.button_pickup);
        assertEquals(1, app.getStatus());
        AppDriver.await("fare result", () -> !app.isProcessing() && app.getFare() > 0);
        assertTrue(a.findViewById(R.id.layout_result).isShown());
    }

    /** J20: a finger down on the map hides the search and bottom bars; after it lifts they return after 650 ms, not before. */
    @Test
    public void touchHidesPanelsAndReleaseShowsThemAfterDelay() {
        MainActivity a = AppDriver.launch().get();
        View area = AppDriver.mapController(a).mTouchView;
        long down = SystemClock.uptimeMillis();
        AppDriver.touch(area, down, MotionEvent.ACTION_DOWN, 100, 100);
        AppDriver.idle(1000);
        // While the finger is down the bars are gone from the hierarchy, not merely invisible, so
        // findViewById returns null.
        assertNull(a.findViewById(R.id.search_from));
        assertNull(a.findViewById(R.id.button_pickup));
        AppDriver.touch(area, down, MotionEvent.ACTION_UP, 100, 100);
        // Still absent at 600 ms after the lift and present at 660 ms, so the delay falls between
        // the two.
        AppDriver.idle(600);
        assertNull(a.findViewById(R.id.search_from));
        assertNull(a.findViewById(R.id.button_pickup));
        AppDriver.idle(60);
        assertTrue(a.findViewById(R.id.search_from).isShown());
        assertTrue(a.findViewById(R.id.button_pickup).isShown());
    }

    /** J23: with the network lost a map move looks up no address; once it is back a move does. */
    @Test
    public void addressLookupOnlyWhileNetworkUp() throws Exception {
        MainActivity a = AppDriver.launch().get();
        JTXApp app = AppDriver.app(a);
        // The network goes up and then down, so the state under test is a lost connection.
        AppDriver.network(a, true);
        AppDriver.network(a, false);
        AppDriver.drag(a, 80, 40);
        // A real sleep as well as idling leaves time for any lookup to finish before the empty
        // address is asserted.
        Thread.sleep(500);
        AppDriver.idle(700);
        assertEquals("", app.getCurrentAddress());
        assertEquals("", text(a, R.id.text_address));
        AppDriver.network(a, true);
        AppDriver.drag(a, -40, 90);
        AppDriver.await("centre address", () -> !app.getCurrentAddress().isEmpty());
        assertEquals(expectedAddress(target(a)), text(a, R.id.text_address));
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static LatLng target(MainActivity a) {
        return AppDriver.map(a).getCameraPosition().target;
    }

    private static void assertCamera(MainActivity a, double lat, double lng, float zoom, double delta) {
        CameraPosition p = AppDriver.map(a).getCameraPosition();
        assertEquals(lat, p.target.latitude, delta);
        assertEquals(lng, p.target.longitude, delta);
        // The zoom is compared exactly.
        assertEquals(zoom, p.zoom, 0f);
    }

    @SuppressWarnings("unchecked")
    private static void assertPin(MainActivity a, int icon, LatLng at) throws Exception {
        Field f = GoogleMap.class.getDeclaredField("markers");
        f.setAccessible(true);
        List<Marker> pins = ((List<Marker>) f.get(AppDriver.map(a))).stream()
                .filter(m -> m.isVisible() && m.getIcon().getResourceId() == icon).collect(Collectors.toList());
        assertEquals(1, pins.size());
        assertEquals(at.latitude, pins.get(0).getPosition().latitude, 0);
        assertEquals(at.longitude, pins.get(0).getPosition().longitude, 0);
    }

    private static void assertHistoryEndsWith(MainActivity a, String title, LatLng at) {
        // A new HistoryStore reads the default preferences, so this checks what was persisted.
        List<SearchInfo> history = new HistoryStore(PreferenceManager.getDefaultSharedPreferences(a.getApplication())).fetch();
        SearchInfo last = history.get(history.size() - 1);
        assertEquals(title, last.getTitle());
        assertEquals(at.latitude, last.getLatitude(), 0);
        assertEquals(at.longitude, last.getLongitude(), 0);
    }

    /** The address the app builds from the server's nearest place in stubs/server/places.tsv. */
    private static String expectedAddress(LatLng at) throws Exception {
        String[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (String line : Files.readAllLines(Paths.get("stubs/server/places.tsv"))) {
            // Blank lines and lines starting with # are skipped; splitting with -1 keeps trailing
            // empty columns, so column 10 exists even when empty.
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t", -1);
            // Columns 3 and 4 hold the place's latitude and longitude.
            double lat = Double.parseDouble(f[3]), lng = Double.parseDouble(f[4]);
            // h is the haversine term, which grows with great-circle distance, so comparing h
            // alone finds the nearest place; the strict < keeps the first of equal rows.
            double h = Math.pow(Math.sin(Math.toRadians(lat - at.latitude) / 2), 2) + Math.cos(Math.toRadians(at.latitude))
                    * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(Math.toRadians(lng - at.longitude) / 2), 2);
            if (h < bestDistance) {
                bestDistance = h;
                best = f;
            }
        }
        // Same join as AddressInfo.address: with a value in column 9, 丁目 in column 8 becomes ー,
        // and a non-empty column 10 adds ー and its value, so "1丁目", "2", "3" gives "1ー2ー3".
        return best[6] + best[7] + (best[9].isEmpty() ? best[8] : best[8].replace("丁目", "ー") + best[9])
                + (best[10].isEmpty() ? "" : "ー" + best[10]);
    }
}
