/*
 * Decides which fragments occupy the activity's content_base container for the current screen
 * status. The CenterFragment is added once in the constructor and stays there, while the search,
 * title, map-select and fare-result fragments are swapped in and out. setStatus removes every
 * status fragment, flushes the pending transactions, records the new status, and then adds the
 * pair that belongs to it. showFragmentWithDelay posts the same add step to run after
 * MAP_DISPLAY_DURATION, and hideFragment cancels any such post before it removes anything. Every
 * add and remove first looks up its fragment by tag, so repeated calls do not stack duplicates.
 */
package jalrevia.japantaxi.co.jp.controller;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import jalrevia.japantaxi.co.jp.R;
import jalrevia.japantaxi.co.jp.application.JTXApp;
import jalrevia.japantaxi.co.jp.constant.Constants;
import jalrevia.japantaxi.co.jp.fragment.CenterFragment;
import jalrevia.japantaxi.co.jp.fragment.FareResultFragment;
import jalrevia.japantaxi.co.jp.fragment.MapSelectFragment;
import jalrevia.japantaxi.co.jp.fragment.SearchFragment;
import jalrevia.japantaxi.co.jp.fragment.TitleFragment;

import timber.log.Timber;

public class FragmentController {

    private static final String TAG = "FragmentController";

    /**
     * Tags are the only way this class finds its fragments, including instances the fragment
     * manager restores after the activity is recreated.
     */
    private static final String TAG_SEARCH_FRAGMENT = "search_fragment";
    private static final String TAG_TITLE_FRAGMENT = "title_fragment";
    private static final String TAG_CENTER_FRAGMENT = "center_fragment";
    private static final String TAG_MAP_SELECT_FRAGMENT = "map_select_fragment";
    private static final String TAG_FARE_RESULT_FRAGMENT = "fare_result_fragment";

    private FragmentActivity mActivity;

    /**
     * Defaults to 0, which equals STATUS_SELECT_MAP, so calling updateFragment before setStatus
     * shows the search and map-select fragments.
     */
    private int mCurrentStatus;

    private CenterFragment mCenterFragment;

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the controller
     * must be built on a thread that has one, such as the main thread.
     */
    private Handler mHandler;

    public FragmentController(FragmentActivity activity) {
        Timber.d(TAG, "FragmentController instance");
        mActivity = activity;
        mHandler = new Handler();
        // Reuses a center fragment the manager already holds, such as after recreation, instead of
        // adding a second one.
        mCenterFragment = (CenterFragment) mActivity.getSupportFragmentManager().findFragmentByTag(TAG_CENTER_FRAGMENT);
        if (mCenterFragment == null) {
            mCenterFragment = new CenterFragment();
            // commit() only schedules the add, so the fragment is not attached when the
            // constructor returns.
            mActivity.getSupportFragmentManager().beginTransaction().add(R.id.content_base, mCenterFragment, TAG_CENTER_FRAGMENT).commit();
        }
    }

    /**
     * For example, setStatus(STATUS_FARE_RESULT) while the map is selected removes the search and
     * map-select fragments, clears the center address, then adds the title and fare-result
     * fragments.
     */
    public void setStatus(final int status) {
        hideFragment();
        // The removals run now, so the lookups below no longer find the fragments being removed.
        mActivity.getSupportFragmentManager().executePendingTransactions();
        mCurrentStatus = status;
        updateFragment();
    }

    public void updateFragment() {
        // Any other status value adds nothing, which leaves only the center fragment in the
        // container.
        switch (mCurrentStatus) {
            case Constants.STATUS_SELECT_MAP:
                addSearchFragment();
                addMapSelectFragment();
                break;
            case Constants.STATUS_FARE_RESULT:
                addTitleFragment();
                addFareResultFragment();
                break;
        }
    }

    private void addSearchFragment() {
        // The lookup sees only fragments whose transactions have already executed, which is why
        // setStatus flushes pending transactions before it calls updateFragment.
        SearchFragment searchFragment = (SearchFragment) mActivity.getSupportFragmentManager().findFragmentByTag(TAG_SEARCH_FRAGMENT);
        if (searchFragment == null) {
            try {
                searchFragment = new SearchFragment();
                FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
                // Search and title enter and leave from the top, while map-select and fare-result
                // use the bottom animations, and each removal uses the same pair as its add.
                fragmentTransaction.setCustomAnimations(R.anim.top_in_transition, R.anim.top_out_transition);
                fragmentTransaction.add(R.id.content_base, searchFragment, TAG_SEARCH_FRAGMENT).commit();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    private void addTitleFragment() {
        TitleFragment titleFragment = (TitleFragment) mActivity.getSupportFragmentManager().findFragmentByTag(TAG_TITLE_FRAGMENT);
        if (titleFragment == null) {
            try {
                titleFragment = new TitleFragment();
                FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.top_in_transition, R.anim.top_out_transition);
                fragmentTransaction.add(R.id.content_base, titleFragment, TAG_TITLE_FRAGMENT).commit();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    private void addMapSelectFragment() {
        MapSelectFragment mapSelectFragment = (MapSelectFragment) mActivity.getSupportFragmentManager().findFragmentByTag(TAG_MAP_SELECT_FRAGMENT);
        if (mapSelectFragment == null) {
            try {
                mapSelectFragment = new MapSelectFragment();
                FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.bottom_in_transition, R.anim.bottom_out_transition);
                fragmentTransaction.add(R.id.content_base, mapSelectFragment, TAG_MAP_SELECT_FRAGMENT).commit();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    private void addFareResultFragment() {
        FareResultFragment fareResultFragment = (FareResultFragment) mActivity.getSupportFragmentManager().findFragmentByTag(TAG_FARE_RESULT_FRAGMENT);
        if (fareResultFragment == null) {
            try {
                fareResultFragment = new FareResultFragment();
                FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.bottom_in_transition, R.anim.bottom_out_transition);
                fragmentTransaction.add(R.id.content_base, fareResultFragment, TAG_FARE_RESULT_FRAGMENT).commit();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    public void hideFragment() {
        // Cancels a delayed updateFragment first so that it cannot re-add fragments right after
        // they are removed here.
        mHandler.removeCallbacksAndMessages(null);
        removeSearchFragment();
        removeTitleFragment();
        removeMapSelectFragment();
        removeFareResultFragment();
        // The center fragment is never removed; only its address text is cleared.
        removeCenterAddress();
    }

    private void removeCenterAddress() {
        CenterFragment centerFragment = (CenterFragment) mActivity.getSupportFragmentManager().findFragmentByTag(TAG_CENTER_FRAGMENT);
        if (centerFragment == null) return;
        centerFragment.setAddress("");
    }

    private void removeSearchFragment() {
        SearchFragment searchFragment = (SearchFragment) mActivity.getSupportFragmentManager().findFragmentByTag(TAG_SEARCH_FRAGMENT);
        if (searchFragment != null) {
            try {
                FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.top_in_transition, R.anim.top_out_transition);
                fragmentTransaction.remove(searchFragment).commit();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    private void removeTitleFragment() {
        TitleFragment titleFragment = (TitleFragment) mActivity.getSupportFragmentManager().findFragmentByTag(TAG_TITLE_FRAGMENT);
        if (titleFragment != null) {
            try {
                FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.top_in_transition, R.anim.top_out_transition);
                fragmentTransaction.remove(titleFragment).commit();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    private void removeMapSelectFragment() {
        MapSelectFragment mapSelectFragment = (MapSelectFragment) mActivity.getSupportFragmentManager().findFragmentByTag(TAG_MAP_SELECT_FRAGMENT);
        if (mapSelectFragment != null) {
            try {
                FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.bottom_in_transition, R.anim.bottom_out_transition);
                fragmentTransaction.remove(mapSelectFragment).commit();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    private void removeFareResultFragment() {
        FareResultFragment fareResultFragment = (FareResultFragment) mActivity.getSupportFragmentManager().findFragmentByTag(TAG_FARE_RESULT_FRAGMENT);
        if (fareResultFragment != null) {
            try {
                FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.bottom_in_transition, R.anim.bottom_out_transition);
                fragmentTransaction.remove(fareResultFragment).commit();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }


    //display fragment after some delay (show animation )
    public void showFragmentWithDelay() {
        // Drops any earlier delayed show, so at most one is pending and the delay restarts from
        // this call.
        mHandler.removeCallbacksAndMessages(null);
        Runnable delay = new Runnable() {
            @Override
            public void run() {
                // The delayed run may fire after the activity is finishing or destroyed, and
                // adding fragments at that point would fail, so it returns early.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                if (mActivity.isDestroyed()) {
                    return;
                }
                updateFragment();
            }
        };
        // The status fragments appear MAP_DISPLAY_DURATION (650) milliseconds after this call.
        mHandler.postDelayed(delay, Constants.MAP_DISPLAY_DURATION);
    }

    public int getStatus() {
        return mCurrentStatus;
    }

    public void setCenterImage(final int centerImageType) {
        // Uses the instance kept since construction rather than a tag lookup; the expected values
        // are CENTER_IMAGE_NONE or CENTER_IMAGE_PIN.
        mCenterFragment.setCenterImage(centerImageType);
    }

    public void setAddress(int markersKinds) {
        // The cast requires the manifest application class to be JTXApp; otherwise it throws a
        // ClassCastException.
        JTXApp app = (JTXApp) mActivity.getApplication();
        // Pickup and drop text go to the search fragment, and any other kind, including
        // MARKER_CENTER, goes to the center fragment. When the target fragment is absent, as the
        // search fragment is in the fare-result status, the update is silently dropped.
        if (markersKinds == Constants.MARKER_PICKUP) {
            SearchFragment searchFragment = (SearchFragment) mActivity.getSupportFragmentManager().findFragmentByTag(TAG_SEARCH_FRAGMENT);
            if (searchFragment == null) return;
            searchFragment.setPickUpText(app.getPickUpAddress());
        } else if (markersKinds == Constants.MARKER_DROP) {
            SearchFragment searchFragment = (SearchFragment) mActivity.getSupportFragmentManager().findFragmentByTag(TAG_SEARCH_FRAGMENT);
            if (searchFragment == null) return;
            searchFragment.setDropText(app.getDropAddress());
        } else {
            CenterFragment centerFragment = (CenterFragment) mActivity.getSupportFragmentManager().findFragmentByTag(TAG_CENTER_FRAGMENT);
            if (centerFragment == null) return;
            centerFragment.setAddress(app.getCurrentAddress());
        }
    }

}
