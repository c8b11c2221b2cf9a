/*
 * Robolectric tests of the fare flow, driven through AppDriver against the local API server. Some
 * tests point the maps base URL at a socket that drops every connection, so route lookups fail
 * while the call is in flight. Each test launches MainActivity and sets pickup and drop by button
 * presses and a map drag. It then checks the shared JTXApp state (status, points, addresses,
 * distance, fare) and the views shown. The @After step closes every launched activity and restores
 * the maps URL, because both system properties and the app's event bus outlive a single test.
 */
package jalrevia.japantaxi.co.jp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.stream.Collectors;

import jalrevia.japantaxi.co.jp.activity.MainActivity;
import jalrevia.japantaxi.co.jp.application.JTXApp;
import jalrevia.japantaxi.co.jp.event.BusHolder;
import jalrevia.japantaxi.co.jp.event.MapEvent;
import jalrevia.japantaxi.co.jp.network.DirectionResponse;

/** J10, J11, J12, J21, J22: failure, back, order, re-creation and analytics around the fare result. */
@RunWith(RobolectricTestRunner.class)
public class FareFlowJobsTest {
    /**
     * Set only by launchAndAskWithDeadDirections; when it is not null, closeActivities closes it
     * and restores mapsUrl.
     */
    private ServerSocket dead;
    /**
     * The maps base URL from before the swap. Putting it back lets later tests in the same JVM
     * reach the local server again.
     */
    private String mapsUrl;

    @After
    public void closeActivities() throws Exception {
        AppDriver.closeAll();
        // Activities are closed first, then the socket. Closing the socket makes accept throw,
        // which ends the listener thread.
        if (dead != null) {
            dead.close();
            System.setProperty("GOOGLE_MAPS_BASE_URL", mapsUrl);
        }
    }

    /**
     * Launches the app with a directions service that drops every connection unanswered, after
     * the delay a network takes, sets the pickup, drags the map and presses the drop button.
     */
    private MainActivity launchAndAskWithDeadDirections() throws Exception {
        // server() runs first so that GOOGLE_MAPS_BASE_URL already holds the local server's
        // address when it is saved below.
        AppDriver.server();
        // Port 0 lets the operating system choose a free port.
        dead = new ServerSocket(0);
        // A local copy for the lambda, which needs an effectively final variable while the field
        // can change.
        ServerSocket socket = dead;
        new Thread(() -> {
            while (!socket.isClosed()) {
                // Each connection is held for 200 ms and closed with nothing written. The HTTP
                // client therefore sees a dropped connection rather than a refused one, and the
                // back-key test has time to cancel while the request is pending.
                try (Socket accepted = socket.accept()) {
                    Thread.sleep(200);
                } catch (Exception e) {
                    // Any exception ends the thread, including the one accept throws once the
                    // socket is closed.
                    return;
                }
            }
        }).start();
        mapsUrl = System.getProperty("GOOGLE_MAPS_BASE_URL");
        // Only the maps URL is redirected; JAPANTAXI_BASE_URL still names the local server. It is
        // set before launch().
        System.setProperty("GOOGLE_MAPS_BASE_URL", "http://127.0.0.1:" + dead.getLocalPort() + "/");
        MainActivity activity = AppDriver.launch().get();
        JTXApp app = AppDriver.app(activity);
        AppDriver.network(activity, true);
        AppDriver.click(activity, R.id.button_pickup);
        AppDriver.await("pickup address", () -> !app.getPickUpAddress().isEmpty());
        AppDriver.drag(activity, 120, -80);
        AppDriver.idle(700);
        // Returns right after the click while the route request is still stalled. Each caller then
        // either waits for the alert or presses back.
        AppDriver.click(activity, R.id.button_drop);
        return activity;
    }

    /** J10: a failed route lookup shows the alert, returns to selection and clears the drop. */
    @Test
    public void failureShowsAlertAndClearsLastPoint() throws Exception {
        MainActivity activity = launchAndAskWithDeadDirections();
        JTXApp app = AppDriver.app(activity);
        // The failure arrives from a network thread, so await keeps idling the looper until the
        // alert fragment is added.
        AppDriver.await("alert", () -> activity.getSupportFragmentManager().findFragmentByTag("alertDialog") != null);
        AppDriver.idle(700);
        DialogFragment alert = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("alertDialog");
        // Reads the title and message through the AlertDialog's own view ids: androidx alertTitle
        // and android message.
        assertEquals(activity.getString(R.string.dialog_title),
                ((TextView) alert.getDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(activity.getString(R.string.dialog_failed),
                ((TextView) alert.getDialog().findViewById(android.R.id.message)).getText().toString());
        // In these tests status 0 goes with the search fields shown, and status 1 with the fare
        // result (see the re-creation test).
        assertEquals(0, app.getStatus());
        assertTrue(activity.findViewById(R.id.search_from).isShown());
        // findViewById returns null once the result layout that holds the back button is gone.
        assertNull(activity.findViewById(R.id.button_back));
        assertEquals(0.0, app.getDropLat(), 0);
        assertEquals(0.0, app.getDropLng(), 0);
        assertEquals("", app.getDropAddress());
        assertEquals(activity.getString(R.string.search_to), text(activity, R.id.search_to));
        // The pickup survives the failure; only the drop is cleared.
        assertNotEquals(0.0, app.getPickUpLat(), 0);
        assertEquals(app.getPickUpAddress(), text(activity, R.id.search_from));
    }

    /** J10: a failure while the framed result is shown moves the camera back to the drop just cleared. */
    @Test
    public void failureOnResultMovesCameraToLastPoint() {
        MainActivity activity = AppDriver.launch().get();
        JTXApp app = AppDriver.app(activity);
        AppDriver.setPickupAndDrop(activity, 120, -80);
        // Saves the drop before the failure clears it in JTXApp.
        double dLat = app.getDropLat(), dLng = app.getDropLng();
        AppDriver.idle(700);
        // Precondition: while the result is framed, the camera is not centred on the drop, so the
        // equality checked later proves that the camera moved.
        assertNotEquals(dLat, AppDriver.map(activity).getCameraPosition().target.latitude, 1e-6);
        // Posts the calculation error straight on the bus, so the failure lands while the result
        // is shown rather than while the request is pending.
        BusHolder.get().post(new MapEvent(MapEvent.MAP_ERROR_CALCULATE));
        AppDriver.idle(700);
        assertEquals(0, app.getStatus());
        assertEquals(0.0, app.getDropLat(), 0);
        LatLng target = AppDriver.map(activity).getCameraPosition().target;
        assertEquals(dLat, target.latitude, 1e-6);
        assertEquals(dLng, target.longitude, 1e-6);
    }

    /** J11: the back key while the route is still asked cancels it with no alert; the app stays open. */
    @Test
    public void backWhileCalculatingCancelsQuietly() throws Exception {
        MainActivity activity = launchAndAskWithDeadDirections();
        JTXApp app = AppDriver.app(activity);
        activity.onBackPressed();
        // Idles for about 500 ms of wall time, which is longer than the 200 ms drop. Any alert the
        // failed call would raise therefore has had time to appear before the check.
        for (long end = System.currentTimeMillis() + 500; System.currentTimeMillis() < end; Thread.sleep(20)) {
            AppDriver.idle(0);
        }
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("alertDialog"));
        assertFalse(activity.isFinishing());
        assertEquals(0, app.getStatus());
        assertNotEquals(0.0, app.getPickUpLat(), 0);
        assertEquals(0.0, app.getDropLat(), 0);
    }

    /** J11: title back from the result clears the drop; back key in selection clears both and leaves. */
    @Test
    public void backFromResultThenFromSelection() {
        MainActivity activity = AppDriver.launch().get();
        JTXApp app = AppDriver.app(activity);
        AppDriver.setPickupAndDrop(activity, 120, -80);
        // setPickupAndDrop waits only for the fare, and the drop address can arrive later.
        AppDriver.await("drop address", () -> !app.getDropAddress().isEmpty());
        double pickLat = app.getPickUpLat();
        AppDriver.click(activity, R.id.button_back);
        AppDriver.idle(700);
        assertEquals(0, app.getStatus());
        assertNull(activity.findViewById(R.id.button_back));
        assertEquals(activity.getString(R.string.search_to), text(activity, R.id.search_to));
        assertEquals(app.getPickUpAddress(), text(activity, R.id.search_from));
        assertEquals(0.0, app.getDropLat(), 0);
        assertEquals(0.0, app.getDropLng(), 0);
        assertEquals("", app.getDropAddress());
        assertEquals(pickLat, app.getPickUpLat(), 0);
        // No looper idling follows, so the points must be cleared and finishing set within
        // onBackPressed itself.
        activity.onBackPressed();
        assertEquals(0.0, app.getPickUpLat(), 0);
        assertEquals(0.0, app.getPickUpLng(), 0);
        assertEquals("", app.getPickUpAddress());
        assertTrue(activity.isFinishing());
    }

    /** J12: the order button opens the store page, or the installed dispatch app with the points. */
    @Test
    public void orderOpensStoreOrDispatchApp() {
        MainActivity activity = AppDriver.launch().get();
        JTXApp app = AppDriver.app(activity);
        AppDriver.setPickupAndDrop(activity, 120, -80);
        String pkg = activity.getString(R.string.package_name);
        AppDriver.click(activity, R.id.button_order);
        // The dispatch package is not installed yet, so the click opens its market details page.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + pkg, store.getDataString());

        // Installs that package with a MAIN/LAUNCHER activity, so the second click finds the app
        // and starts it.
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        AppDriver.click(activity, R.id.button_order);
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(main, order.getComponent());
        // The points travel as String extras, and the assertions expect String.valueOf of each
        // double.
        assertEquals(String.valueOf(app.getPickUpLat()), order.getStringExtra("pickuplat"));
        assertEquals(String.valueOf(app.getPickUpLng()), order.getStringExtra("pickuplng"));
        assertEquals(String.valueOf(app.getDropLat()), order.getStringExtra("getofflat"));
        assertEquals(String.valueOf(app.getDropLng()), order.getStringExtra("getofflng"));
        assertEquals("JalreVia", order.getStringExtra("callappname"));
        // Guards against a pass in which pickup and drop are the same point.
        assertNotEquals(app.getPickUpLat(), app.getDropLat(), 1e-6);
    }

    /** J21: re-creation with another route chosen keeps points, addresses, status, route and fare shown. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void recreationKeepsChosenRouteAndResult() {
        ActivityController<MainActivity> controller = AppDriver.launch();
        MainActivity activity = controller.get();
        JTXApp app = AppDriver.app(activity);
        // The test reads routes.get(1), so the stubbed reply for this 600 px drag must offer at
        // least two routes.
        AppDriver.setPickupAndDrop(activity, 600, 0);
        AppDriver.await("addresses", () -> !app.getDropAddress().isEmpty());
        DirectionResponse response = AppDriver.mapController(activity).getDirectionResponse();
        // Distance in metres, the unit km() expects.
        int detour = response.getRoutes().get(1).getDistance();
        double oLat = app.getPickUpLat(), oLng = app.getPickUpLng(), dLat = app.getDropLat(), dLng = app.getDropLng();
        // Scales for longitude degrees shrinking with latitude; at 35.7° k is about 0.81.
        double k = Math.cos(Math.toRadians((oLat + dLat) / 2));
        // The tap point is the midpoint moved by 0.3 of the pickup-to-drop offset turned 90
        // degrees. For a drop due east (dLat 0, dLng 0.01) it lies 0.003·k degrees of latitude
        // north of the midpoint, off the straight line, where the second route is expected to be
        // picked.
        float[] p = screen(activity, (oLat + dLat) / 2 + 0.3 * (dLng - oLng) * k, (oLng + dLng) / 2 - 0.3 * (dLat - oLat) / k);
        AppDriver.tap(activity, p[0], p[1]);
        String km = km(detour);
        // The two routes must give different km texts, or the await below could pass without a
        // switch.
        assertNotEquals(km(response.getRoutes().get(0).getDistance()), km);
        AppDriver.await("detour fare", () -> !app.isProcessing() && km.equals(app.getDistanceKm()));
        AppDriver.idle(700);
        String before = resultTexts(activity);
        int fare = app.getFare();
        String from = app.getPickUpAddress(), to = app.getDropAddress();

        // The activity is rebuilt while JTXApp lives on, so the checks below compare the new views
        // with values read before.
        controller.recreate();
        MainActivity again = controller.get();
        // Checked before idling, so the result view must exist as soon as re-creation ends.
        assertNotNull(again.findViewById(R.id.text_fare));
        AppDriver.idle(700);
        assertNotEquals(activity, again);
        assertEquals(1, app.getStatus());
        assertEquals(before, resultTexts(again));
        assertTrue(again.findViewById(R.id.text_fare).isShown());
        assertNull(again.findViewById(R.id.search_from));
        assertEquals(km, app.getDistanceKm());
        assertEquals(fare, app.getFare());
        // %1$,d groups the thousands by locale, e.g. 1200 shows as "1,200" in an English locale.
        assertEquals(String.format("%1$,d", fare), text(again, R.id.text_fare));
        assertEquals(oLat, app.getPickUpLat(), 0);
        assertEquals(oLng, app.getPickUpLng(), 0);
        assertEquals(dLat, app.getDropLat(), 0);
        assertEquals(dLng, app.getDropLng(), 0);
        assertEquals(from, app.getPickUpAddress());
        assertEquals(to, app.getDropAddress());
    }

    /** J22: calculation, order button and activity start reach the analytics stand-in. */
    @Test
    public void analyticsHitsForCalculateOrderAndLifecycle() {
        MainActivity activity = AppDriver.launch().get();
        assertTrue(analytics().contains("activity start " + MainActivity.class.getName()));
        AppDriver.setPickupAndDrop(activity, 120, -80);
        assertTrue(analytics().contains("&ec=Log, &ea=Calculate, &el=normal"));
        // Before the order click there must be no button push logged.
        assertFalse(analytics().contains("&ec=Button, &ea=Push"));
        AppDriver.click(activity, R.id.button_order);
        assertTrue(analytics().contains("&ec=Button, &ea=Push, &el=Order Button"));
    }

    private static String analytics() {
        // Joins every message logged under the tag "Analytics", so one contains() checks them all.
        return ShadowLog.getLogsForTag("Analytics").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    private static String km(int meters) {
        // Uses one decimal and then drops ".0": 5000 gives "5.0 km", then "5 km"; 5300 stays "5.3
        // km". %.1f follows the default locale.
        return String.format("%.1f km", meters / 1000.0).replace(".0", "");
    }

    private static String text(MainActivity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        return ((TextView) view).getText().toString();
    }

    /**
     * Joins the six result texts with "|" so that one string compares them before and after
     * re-creation.
     */
    private static String resultTexts(MainActivity a) {
        return text(a, R.id.text_km) + "|" + text(a, R.id.text_min) + "|" + text(a, R.id.text_fare) + "|"
                + text(a, R.id.text_passenger2) + "|" + text(a, R.id.text_passenger3) + "|" + text(a, R.id.text_passenger4);
    }

    /**
     * Maps a point to pixels on mTouchView with Web Mercator. The world is 256 dp wide at zoom 0
     * and doubles with each zoom level, with the camera target at the view's centre and no tilt or
     * bearing taken into account. At zoom 15 and density 3, ws is 25,165,824 px, so 0.001° of
     * longitude is about 69.9 px.
     */
    private static float[] screen(MainActivity a, double lat, double lng) {
        CameraPosition c = AppDriver.map(a).getCameraPosition();
        View v = AppDriver.mapController(a).mTouchView;
        double ws = 256 * a.getResources().getDisplayMetrics().density * Math.pow(2, c.zoom);
        return new float[]{(float) (v.getWidth() / 2.0 + ((lng - c.target.longitude) / 360) * ws),
                (float) (v.getHeight() / 2.0 + (mercY(lat) - mercY(c.target.latitude)) * ws)};
    }

    /**
     * Mercator y as a fraction of the world's height. It is 0.5 at the equator and grows toward
     * the south, which matches screen y growing downward.
     */
    private static double mercY(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
