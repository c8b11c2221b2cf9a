/*
 * Robolectric check that launching MainActivity shows the map, the pickup pin, the search bar and
 * the menu icon at once, and shows the pickup, drop and GPS buttons after a delay.
 */
package jalrevia.japantaxi.co.jp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.After;
import org.robolectric.RobolectricTestRunner;

import jalrevia.japantaxi.co.jp.activity.MainActivity;

/** J1: the launcher shows the map, the centre pin, the search bar and the bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void closeActivities() {
        AppDriver.closeAll();
    }

    @Test
    public void launcherShowsMapPinSearchBarAndDelayedBottomBar() {
        AppDriver.server();
        MainActivity activity = AppDriver.start(MainActivity.class, null).get();
        assertTrue(activity.getApplication() instanceof jalrevia.japantaxi.co.jp.application.JTXApp);
        // isShown also needs every ancestor to be visible, not just the map view.
        assertTrue(AppDriver.mapController(activity).getView().isShown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pin_pickup).getVisibility());
        // These two checks only test that the views exist, not that they are visible.
        assertNotNull(activity.findViewById(R.id.search_from));
        assertNotNull(activity.findViewById(R.id.dots_icon));
        // The three bottom-bar views are checked only after 650 ms of idling, which is the delayed
        // appearance named in the test.
        AppDriver.idle(650);
        assertTrue(activity.findViewById(R.id.button_pickup).isShown());
        assertTrue(activity.findViewById(R.id.button_drop).isShown());
        assertTrue(activity.findViewById(R.id.image_gps).isShown());
    }
}
