/*
 * Robolectric tests of the dots menu and the review prompt on MainActivity. The menu test opens
 * the popup from the dots icon, then checks the version dialog and the privacy-policy intent. The
 * review test relaunches the activity through launchReview, which destroys the previous one and
 * returns the review dialog if one is shown. Meanwhile an OpenAppCountStore over the same default
 * preferences follows the launch count.
 */
package jalrevia.japantaxi.co.jp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.After;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import jalrevia.japantaxi.co.jp.activity.MainActivity;
import jalrevia.japantaxi.co.jp.dialog.AlertDialogFragment;
import jalrevia.japantaxi.co.jp.store.OpenAppCountStore;

@RunWith(RobolectricTestRunner.class)
public class MenuAndReviewTest {

    @After
    public void closeActivities() {
        AppDriver.closeAll();
    }

    private static void grantLocation() {
        AppDriver.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Fails unless the latest popup menu is showing.
     */
    private static PopupMenu openMenu(MainActivity main) {
        AppDriver.click(main, R.id.dots_icon);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(menu).isShowing());
        return menu;
    }

    /**
     * last is a one-element array so this helper can replace the controller the caller holds; the
     * previous activity is paused, stopped and destroyed before the next start. Returns null when
     * no "review" fragment exists.
     */
    private static AlertDialog launchReview(ActivityController<MainActivity>[] last) {
        if (last[0] != null) {
            last[0].pause().stop().destroy();
        }
        last[0] = AppDriver.start(MainActivity.class, null);
        AppDriver.idle(100);
        DialogFragment review = (DialogFragment) last[0].get().getSupportFragmentManager().findFragmentByTag("review");
        return review == null ? null : (AlertDialog) review.getDialog();
    }

    /** J18: the dots menu shows the app version dialog and opens the privacy policy page. */
    @Test
    public void menuShowsVersionAndOpensPrivacyPolicy() {
        grantLocation();
        MainActivity main = AppDriver.launch().get();
        openMenu(main).getMenu().performIdentifierAction(R.id.app_version, 0);
        AppDriver.idle(100);
        DialogFragment version = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("app_version");
        AlertDialog dialog = (AlertDialog) version.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals(BuildConfig.VERSION_NAME, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle(100);
        // The version dialog's OK button starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        openMenu(main).getMenu().performIdentifierAction(R.id.privacy_policy, 0);
        // The privacy-policy item starts a VIEW intent for the URL held in a string resource.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse(main.getString(R.string.privacy_policy_url)), page.getData());
    }

    /** J19: the third launch asks for a review; cancel resets the launch count, OK opens the store page. */
    @Test
    public void thirdLaunchAsksForReview() {
        grantLocation();
        // A generic array can only be created from the raw type, hence the unchecked warning.
        @SuppressWarnings("unchecked")
        ActivityController<MainActivity>[] last = new ActivityController[1];
        OpenAppCountStore count = new OpenAppCountStore(
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        // The first two launches show no review; the third does, with the count at 3.
        assertNull(launchReview(last));
        assertNull(launchReview(last));
        AlertDialog dialog = launchReview(last);
        assertNotNull(dialog);
        assertTrue(last[0].get().getSupportFragmentManager().findFragmentByTag("review") instanceof AlertDialogFragment);
        assertEquals(3, count.getValue());
        // Cancel resets the count to 0 and starts nothing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppDriver.idle(100);
        assertEquals(0, count.getValue());
        assertNull(shadowOf(last[0].get()).getNextStartedActivity());
        // After the reset it again takes three launches before the prompt returns.
        assertNull(launchReview(last));
        assertNull(launchReview(last));
        dialog = launchReview(last);
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle(100);
        Intent store = shadowOf(last[0].get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + last[0].get().getPackageName()), store.getData());
    }
}
