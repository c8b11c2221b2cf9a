package jalrevia.japantaxi.co.jp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.m4b.maps.GoogleMap;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import jalrevia.japantaxi.co.jp.activity.MainActivity;
import jalrevia.japantaxi.co.jp.application.JTXApp;
import jalrevia.japantaxi.co.jp.controller.MapController;
import localapi.LocalApiServer;

/**
 * Drives the app the way the host and a person do: the local API server from stubs/, the launcher
 * activity, the looper, connectivity callbacks and touches on the map area.
 */
public final class AppDriver {
    private static final List<ActivityController<?>> LAUNCHED = new ArrayList<>();

    private AppDriver() {
    }

    /**
     * Starts the local API server once per JVM and points the app's settings at it, unless they
     * already point at a server (one started by hand, given as -D settings).
     */
    public static synchronized void server() {
        if (System.getProperty("JAPANTAXI_BASE_URL") == null) {
            String url = LocalApiServer.start(0).baseUrl();
            System.setProperty("JAPANTAXI_BASE_URL", url);
            System.setProperty("GOOGLE_MAPS_BASE_URL", url);
        }
    }

    /** Launches MainActivity on the real JTXApp and lets the delayed panels appear. */
    public static ActivityController<MainActivity> launch() {
        server();
        ActivityController<MainActivity> controller = start(MainActivity.class, null);
        idle(700);
        return controller;
    }

    /** Creates, starts and resumes the activity as the system does, and remembers it for closeAll. */
    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        LAUNCHED.add(controller);
        return controller;
    }

    /**
     * Ends every activity started here. The app's event bus outlives a test, so an activity left
     * running would hear the next test's events.
     */
    public static void closeAll() {
        for (ActivityController<?> controller : LAUNCHED) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        LAUNCHED.clear();
    }

    public static JTXApp app(FragmentActivity activity) {
        return (JTXApp) activity.getApplication();
    }

    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds; network calls finish on real threads. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Tells every registered network callback that the network is up (true) or lost (false). */
    public static void network(Context context, boolean up) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            if (up) {
                callback.onAvailable(cm.getActiveNetwork());
            } else {
                callback.onLost(cm.getActiveNetwork());
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static MapController mapController(FragmentActivity activity) {
        return (MapController) activity.getSupportFragmentManager().findFragmentById(R.id.map);
    }

    /** The map the MapController was handed, read through the public getMapAsync. */
    public static GoogleMap map(FragmentActivity activity) {
        GoogleMap[] map = new GoogleMap[1];
        mapController(activity).getMapAsync(googleMap -> map[0] = googleMap);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /** A finger drag on the map area from its centre by (dx, dy) pixels. */
    public static void drag(FragmentActivity activity, float dx, float dy) {
        View area = mapController(activity).mTouchView;
        float x = area.getWidth() / 2f;
        float y = area.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(area, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 4; i++) {
            touch(area, down, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4);
        }
        touch(area, down, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** A finger tap on the map area at (x, y). */
    public static void tap(FragmentActivity activity, float x, float y) {
        View area = mapController(activity).mTouchView;
        long down = SystemClock.uptimeMillis();
        touch(area, down, MotionEvent.ACTION_DOWN, x, y);
        touch(area, down, MotionEvent.ACTION_UP, x, y);
    }

    public static void touch(View view, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the pickup at the map centre, drags the map by (dx, dy), sets the drop there and waits
     * until the fare result is in.
     */
    public static void setPickupAndDrop(FragmentActivity activity, float dx, float dy) {
        network(activity, true);
        click(activity, R.id.button_pickup);
        await("pickup address", () -> !app(activity).getPickUpAddress().isEmpty());
        drag(activity, dx, dy);
        idle(700);
        click(activity, R.id.button_drop);
        await("fare result", () -> !app(activity).isProcessing() && app(activity).getFare() > 0);
    }

    /** Clicks the view with that id in the activity's window. */
    public static void click(FragmentActivity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            fail("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
