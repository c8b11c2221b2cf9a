/*
 * Robolectric tests for the place-search screen: free-text search, the history, station and
 * landmark tabs, and the clear and close buttons. Each test opens SearchActivity through the
 * helpers below, reads list rows by their title text, taps one row, and then checks the result
 * code, the app's current coordinates and the last entry in the saved history. Saved places
 * persist in the default SharedPreferences between the test and the activity. The first test also
 * starts from MainActivity and hands the result back to it to check that the map camera moves.
 */
package jalrevia.japantaxi.co.jp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.m4b.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.After;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jalrevia.japantaxi.co.jp.activity.MainActivity;
import jalrevia.japantaxi.co.jp.activity.SearchActivity;
import jalrevia.japantaxi.co.jp.application.JTXApp;
import jalrevia.japantaxi.co.jp.data.SearchInfo;
import jalrevia.japantaxi.co.jp.store.HistoryStore;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @After
    public void closeActivities() {
        AppDriver.closeAll();
    }
    /**
     * openAtTokyo puts the app's current position here, so the station and landmark tabs are
     * measured from this point and their expected first rows are the closest places to it.
     */
    private static final double TOKYO_LAT = 35.681236, TOKYO_LNG = 139.767125;

    private static JTXApp app() {
        return (JTXApp) RuntimeEnvironment.getApplication();
    }

    private static HistoryStore history() {
        // A fresh store over the default SharedPreferences on each call, so checks after a pick
        // read the stored list rather than an object held by the test.
        return new HistoryStore(PreferenceManager.getDefaultSharedPreferences(app()));
    }

    private static SearchActivity open(Intent intent) {
        AppDriver.server();
        return AppDriver.start(SearchActivity.class, intent).get();
    }

    private static SearchActivity openAtTokyo() {
        // Set before the activity starts, so the position is already in place on the screen's
        // first lifecycle call.
        app().setCurrentLat(TOKYO_LAT);
        app().setCurrentLng(TOKYO_LNG);
        return open(new Intent(app(), SearchActivity.class));
    }

    private static List<String> rows(ListView list) {
        List<String> titles = new ArrayList<>();
        // Builds each row with a null convertView, so no row is recycled. Without an adapter the
        // result is an empty list, which keeps the non-empty await conditions below unmet.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.SelectPlaceItem_TitleText)).getText().toString());
        }
        return titles;
    }

    private static ListView tabList(SearchActivity s, String tag) {
        // Goes through the tab's fragment because the tab lists share their list id with the
        // search list, so a plain findViewById on the activity could return the wrong one. A
        // missing fragment or view ends in a NullPointerException here.
        return s.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.SelectPlaceItem_ListView3);
    }

    private static ListView openTab(SearchActivity s, String tag) {
        TabHost host = s.findViewById(android.R.id.tabhost);
        host.setCurrentTabByTag(tag);
        // Idles before the fragment lookup, because tabList fails outright if the tab's fragment
        // or view is not there yet.
        AppDriver.idle(100);
        ListView list = tabList(s, tag);
        // Requires the list to be visible and to hold rows, so a tab whose results have not
        // arrived does not pass as empty.
        AppDriver.await(tag + " list", () -> list.getVisibility() == View.VISIBLE && !rows(list).isEmpty());
        return list;
    }

    private static void assertPicked(SearchActivity s, SearchInfo expected) {
        // A pick must finish the screen with RESULT_OK, copy the place into the app's current
        // coordinates and append it as the newest history entry.
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertEquals(expected.getLatitude(), app().getCurrentLat(), 1e-9);
        assertEquals(expected.getLongitude(), app().getCurrentLng(), 1e-9);
        List<SearchInfo> saved = history().fetch();
        // The last entry is compared with SearchInfo.equals, since the station and landmark tests
        // pass a freshly built object rather than one taken from the store.
        assertEquals(expected, saved.get(saved.size() - 1));
    }

    /** J13: search icon opens SearchActivity; typed text lists nearby matches or "not found"; a tap returns it and the map moves there. */
    @Test
    public void placeSearchListsMatchesAndMovesMapToChoice() {
        MainActivity main = AppDriver.launch().get();
        AppDriver.click(main, R.id.image_search_pick_up);
        // This consumes the recorded intent; the same intent is passed to receiveResult later so
        // the result is matched to this request.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        SearchActivity s = open(started);
        EditText edit = s.findViewById(R.id.edit_text);
        ListView list = s.findViewById(R.id.SelectPlaceItem_ListView3);
        View panel = s.findViewById(R.id.SelectPlaceItem_EmptyLayout3);
        TextView panelText = panel.findViewById(R.id.SelectPlaceItem_TitleText);
        edit.setText("zzzz");
        // A query with no matches must show the not_found text in the empty panel and hide the
        // list.
        AppDriver.await("not found", () -> panel.isShown() && s.getString(R.string.not_found).equals(panelText.getText().toString()));
        assertEquals(View.GONE, list.getVisibility());
        edit.setText("銀座");
        AppDriver.await("results", () -> list.isShown() && !rows(list).isEmpty());
        // Row order is the order the results arrive in. Tapping position 1 below picks the second
        // title.
        assertEquals(Arrays.asList("銀座一丁目駅", "銀座駅", "銀座三越"), rows(list));
        shadowOf(list).performItemClick(1);
        AppDriver.await("details", s::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertEquals(35.671989, app().getCurrentLat(), 1e-9);
        assertEquals(139.763965, app().getCurrentLng(), 1e-9);
        List<SearchInfo> saved = history().fetch();
        assertEquals("銀座駅", saved.get(saved.size() - 1).getTitle());
        assertEquals(35.671989, saved.get(saved.size() - 1).getLatitude(), 1e-9);
        // The result carries no data Intent, so the camera check only holds if the main screen
        // takes the new position from state the search screen left, not from result data.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, null);
        AppDriver.idle(600);
        LatLng target = AppDriver.map(main).getCameraPosition().target;
        assertEquals(35.671989, target.latitude, 1e-6);
        assertEquals(139.763965, target.longitude, 1e-6);
    }

    /** J14: the default history tab lists saved places newest first; a tap sets the position and returns. */
    @Test
    public void historyTabListsNewestFirstAndPicks() {
        HistoryStore store = history();
        SearchInfo marubiru = new SearchInfo(35.68139, 139.764, "丸ビル", "東京都千代田区丸の内2丁目4-1");
        SearchInfo nihonbashi = new SearchInfo(35.684, 139.7746, "日本橋", null);
        SearchInfo wako = new SearchInfo(35.6719, 139.765, "和光", "東京都中央区銀座4丁目5-11");
        store.add(marubiru);
        store.add(nihonbashi);
        store.add(wako);
        SearchActivity s = openAtTokyo();
        // No tab is switched here, so history must be the tab selected when the screen opens.
        assertEquals("history", ((TabHost) s.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        ListView list = tabList(s, "history");
        // Stored in the order marubiru, nihonbashi, wako, and shown reversed, so position 1 is
        // nihonbashi.
        assertEquals(Arrays.asList("和光", "日本橋", "丸ビル"), rows(list));
        shadowOf(list).performItemClick(1);
        assertPicked(s, nihonbashi);
        // The picked entry moves to the end and is not duplicated: three entries remain, with
        // nihonbashi now last.
        assertEquals(Arrays.asList(marubiru, wako, nihonbashi), history().fetch());
    }

    /** J15: the station tab lists nearby stations (names ending 駅), nearest first; a tap picks one. */
    @Test
    public void stationTabListsNearbyStationsAndPicks() {
        SearchActivity s = openAtTokyo();
        ListView list = openTab(s, "station");
        List<String> names = rows(list);
        // The first four rows are the stations nearest the Tokyo point, and tapping position 1
        // below picks the second of them.
        assertEquals(Arrays.asList("東京駅", "大手町駅", "二重橋前駅", "京橋駅"), names.subList(0, 4));
        // Exactly 14 rows, and each one must end with 駅.
        assertEquals(14, names.size());
        for (String name : names) {
            assertTrue(name, name.endsWith("駅"));
        }
        shadowOf(list).performItemClick(1);
        assertPicked(s, new SearchInfo(35.684856, 139.766084, "大手町駅", null));
    }

    /** J16: the landmark tab lists nearby places nearest first; a tap picks one with its address. */
    @Test
    public void landmarkTabListsNearbyLandmarksAndPicks() {
        SearchActivity s = openAtTokyo();
        ListView list = openTab(s, "landmark");
        List<String> names = rows(list);
        assertEquals(Arrays.asList("東京駅", "大丸東京店", "東京ステーションホテル", "東京ミッドタウン八重洲"), names.subList(0, 4));
        // Exactly 20 rows. The pick at position 1 must carry its address into the saved entry.
        assertEquals(20, names.size());
        shadowOf(list).performItemClick(1);
        assertPicked(s, new SearchInfo(35.681, 139.7683, "大丸東京店", "東京都千代田区丸の内1丁目9-1"));
    }

    /** J17: the clear button empties the search field; the close button closes the screen without a result. */
    @Test
    public void clearEmptiesFieldAndCloseFinishes() {
        SearchActivity s = openAtTokyo();
        EditText edit = s.findViewById(R.id.edit_text);
        edit.setText("銀座");
        AppDriver.click(s, R.id.layout_clear);
        assertEquals("", edit.getText().toString());
        assertFalse(s.isFinishing());
        AppDriver.click(s, R.id.layout_close);
        assertTrue(s.isFinishing());
        // RESULT_CANCELED is also Android's default result code, so this passes whether or not
        // close sets a result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(s).getResultCode());
    }
}
