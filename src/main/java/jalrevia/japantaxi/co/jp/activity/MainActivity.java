/*
 * Runs the fare-estimate map screen. The pick-up and drop points, status and fare data live in the
 * JTXApp application object; they are saved to and restored from the instance-state Bundle, and
 * bus events drive a MapController fragment and a FragmentController. The pick-up and drop buttons
 * set a point from the app's current coordinates, request its address and call calculateFare,
 * which moves to the result state once both points are non-zero. Back presses and calculation
 * errors undo the point set last. Bus events are handled only between onStart and onStop, and
 * location updates run from onResume to onPause, with each fix stored in LastLocationStore.
 */
package jalrevia.japantaxi.co.jp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.squareup.otto.Subscribe;

import dagger.android.AndroidInjection;

import java.util.Arrays;
import java.util.Calendar;

import javax.inject.Inject;

import jalrevia.japantaxi.co.jp.R;
import jalrevia.japantaxi.co.jp.application.JTXApp;
import jalrevia.japantaxi.co.jp.constant.Constants;
import jalrevia.japantaxi.co.jp.controller.FragmentController;
import jalrevia.japantaxi.co.jp.controller.MapController;
import jalrevia.japantaxi.co.jp.data.SearchInfo;
import jalrevia.japantaxi.co.jp.dialog.AlertDialogFragment;
import jalrevia.japantaxi.co.jp.dialog.DialogListener;
import jalrevia.japantaxi.co.jp.event.BusHolder;
import jalrevia.japantaxi.co.jp.event.ClickEvent;
import jalrevia.japantaxi.co.jp.event.MapEvent;
import jalrevia.japantaxi.co.jp.network.DirectionResponse;
import jalrevia.japantaxi.co.jp.store.HistoryStore;
import jalrevia.japantaxi.co.jp.store.LastLocationStore;
import jalrevia.japantaxi.co.jp.store.OpenAppCountStore;
import jalrevia.japantaxi.co.jp.utils.StringUtils;
import jalrevia.japantaxi.co.jp.view.TouchableWrapper;

import timber.log.Timber;

/**
 * The activity is its own listener for the location client's callbacks, the touch wrapper's down
 * and up callbacks, view clicks and the review dialog's buttons.
 */
public class MainActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, TouchableWrapper.TouchActionDown, TouchableWrapper.TouchActionUp, View.OnClickListener, DialogListener {
    private static final String TAG = "MainActivity";

    /**
     * Permission request codes: 11 is used at start-up, and 12 from the GPS button, which also
     * moves the camera once the permission is granted.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 11;
    private static final int REQUEST_LOCATION_PERMISSION_AFTER_STARTUP = 12;
    /**
     * The elements are boxed Integers so that Arrays.asList(PERMISSIONS).contains(requestCode)
     * compares values after autoboxing; an int[] would become a one-element List<int[]> and never
     * match.
     */
    private static final Integer PERMISSIONS[] = {REQUEST_LOCATION_PERMISSION, REQUEST_LOCATION_PERMISSION_AFTER_STARTUP};

    /**
     * The client is built lazily by setUpLocationClientIfNeeded, connected in resumeNowLocation
     * and disconnected in onDestroy.
     */
    private GoogleApiClient mLocationClient = null;
    private FusedLocationProviderApi mFusedLocationProviderApi = LocationServices.FusedLocationApi;
    /**
     * One shared request, with a 10-second interval and high accuracy, is passed on every request
     * for updates.
     */
    private static final LocationRequest REQUEST = LocationRequest.create()
            .setInterval(10000)
            .setFastestInterval(16)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    private static final String DIALOG_REVIEW = "review";

    /**
     * onSaveInstanceState writes each of these Bundle keys and onCreate reads each back with a
     * default, so a key added in one place must be added in the other.
     */
    private static final String KEY_STATUS = "status";
    private static final String KEY_PICK_UP_LAT = "pick_up_lat";
    private static final String KEY_PICK_UP_LNG = "pick_up_lng";
    private static final String KEY_PICK_UP_ADDR = "pick_up_addr";
    private static final String KEY_DROP_LAT = "drop_lat";
    private static final String KEY_DROP_LNG = "drop_lng";
    private static final String KEY_DROP_ADDR = "drop_addr";
    private static final String KEY_FARE = "fare";
    private static final String KEY_DURATION = "duration";
    private static final String KEY_DISTANCE = "distance";
    private static final String KEY_LATE_UP = "late_up";
    private static final String KEY_HIGHWAY = "highway";
    private static final String KEY_LAST_PUSH = "last_push";
    private static final String KEY_RESPONSE = "response";

    private FragmentController mFragmentController;
    private MapController mMapControllerFragment;
    private RelativeLayout mLayoutOverLap;
    /**
     * True when the pick-up button was the last point button pressed. Back handling and
     * calculation errors use it to pick which point to undo, and it survives recreation through
     * KEY_LAST_PUSH.
     */
    private boolean mIsLastPushButtonPickUp = false;
    /**
     * Paddings reported by the overlay fragments through MAP_PADDING events. The two result values
     * are applied together, and the button value is reused when calculateFare returns early.
     */
    private float mPaddingResultTop = 0;
    private float mPaddingResultBottom = 0;
    private float mPaddingButton = 0;

    /**
     * The label state for the next fare calculation. onActivityResult sets SEARCHED, a
     * centre-address event turns that into SEARCHED_MOVED, and calculateFare resets it to NORMAL
     * after logging.
     */
    private int mLogEvent = Constants.LOG_EVENT_NORMAL;

    @Inject
    HistoryStore historyStore;

    @Inject
    OpenAppCountStore openAppCountStore;

    @Inject
    LastLocationStore lastLocationStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the three stores are set before the launch
        // count is read below.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        Timber.d(TAG, "onCreate");

        setContentView(R.layout.activity_main);
        // 起動3回目にレビュー依頼のアラートを出す
        int openAppCountStoreValue = openAppCountStore.getValue() + (savedInstanceState == null ? 1 : 0);
        // The count rises only on a fresh start and not on recreation, so each launch counts once.
        // For example, a stored 2 plus 1 gives 3 and shows the prompt; after that the count keeps
        // rising past 3 unless onNegativeClick resets it to 0.
        openAppCountStore.setValue(openAppCountStoreValue);
        if (savedInstanceState == null && openAppCountStoreValue == 3) {
            AlertDialogFragment reviewDialogFragment = AlertDialogFragment.newInstance(getString(R.string.dialog_review_title), getString(R.string.dialog_review_message), true);
            reviewDialogFragment.show(getSupportFragmentManager(), DIALOG_REVIEW);
            // This activity gets the dialog's button callbacks, and those callbacks do not check
            // the tag.
            reviewDialogFragment.setDialogListener(this);
        }

        // Defaults for a fresh start: no saved route, and the map selection status.
        DirectionResponse response = null;
        int status = Constants.STATUS_SELECT_MAP;
        // 起動時のステータス値に応じて画面表示
        if (savedInstanceState != null) {
            Timber.d(TAG, "onCreate savedInstanceState != null");
            // Every restored value is written back into the application object, which the rest of
            // this class reads instead of the Bundle.
            JTXApp app = (JTXApp) getApplication();

            // A missing status falls back to the map selection state.
            status = savedInstanceState.getInt(KEY_STATUS, Constants.STATUS_SELECT_MAP);
            app.setStatus(savedInstanceState.getInt(KEY_STATUS, Constants.STATUS_SELECT_MAP));
            app.setPickUpLat(savedInstanceState.getDouble(KEY_PICK_UP_LAT, 0));
            app.setPickUpLng(savedInstanceState.getDouble(KEY_PICK_UP_LNG, 0));
            app.setPickUpAddress(savedInstanceState.getString(KEY_PICK_UP_ADDR, ""));
            app.setDropLat(savedInstanceState.getDouble(KEY_DROP_LAT, 0));
            app.setDropLng(savedInstanceState.getDouble(KEY_DROP_LNG, 0));
            app.setDropAddress(savedInstanceState.getString(KEY_DROP_ADDR, ""));
            app.setFare(savedInstanceState.getInt(KEY_FARE, 0));
            app.setDuration(savedInstanceState.getInt(KEY_DURATION, 0));
            app.setDistanceKm(savedInstanceState.getString(KEY_DISTANCE, ""));
            app.setLateUp(savedInstanceState.getBoolean(KEY_LATE_UP, false));
            app.setHighWay(savedInstanceState.getBoolean(KEY_HIGHWAY, false));
            mIsLastPushButtonPickUp = savedInstanceState.getBoolean(KEY_LAST_PUSH, false);
            // Null when no route was saved; only a non-null response is handed to the map fragment
            // below.
            response = (DirectionResponse) savedInstanceState.getSerializable(KEY_RESPONSE);

        }

        mLayoutOverLap = findViewById(R.id.layout_overlap);
        // Registering a click listener makes the overlay clickable, so while it is visible it
        // absorbs taps meant for the views beneath it. onClick itself does nothing.
        mLayoutOverLap.setOnClickListener(this);
        // The overlay starts hidden and is shown only between MAP_START_CALCULATE and
        // MAP_END_CALCULATE.
        mLayoutOverLap.setVisibility(View.GONE);

        mMapControllerFragment = (MapController) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        if (mMapControllerFragment != null && response != null) {
            mMapControllerFragment.setResponse(response);
        }

        mFragmentController = new FragmentController(this);
        // The controller starts in the restored status, or in map selection on a fresh start,
        // before any address is shown.
        mFragmentController.setStatus(status);

        JTXApp app = (JTXApp) getApplication();
        // Only non-empty addresses are re-shown.
        if (!StringUtils.isNullOrEmpty(app.getPickUpAddress())) {
            mFragmentController.setAddress(Constants.MARKER_PICKUP);
        }
        if (!StringUtils.isNullOrEmpty(app.getDropAddress())) {
            mFragmentController.setAddress(Constants.MARKER_DROP);
        }

        // ステータスに応じて適切なピンを表示
        mMapControllerFragment.resetMarker();

        // 5時から21時台以外は深夜扱い
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        // For example, hour 21 (even 21:59) is not late, while 22:00 and 04:59 are late. The clock
        // overrides any late-up flag restored from the Bundle.
        if (currentHour >= 5 && currentHour <= 21) {
            app.setLateUp(false);
        } else {
            app.setLateUp(true);
        }

        // Either fine or coarse permission counts as granted, but only fine is requested. The
        // answer comes back with code 11, which starts updates without moving the camera.
        if (!isAllowedAccessLocation()) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_LOCATION_PERMISSION);
        }

        // The overlay fragments appear after the controller's delay, the same path used when a
        // touch ends.
        mFragmentController.showFragmentWithDelay();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        JTXApp app = (JTXApp) getApplication();
        // The status is taken from the fragment controller, not from the application object.
        outState.putInt(KEY_STATUS, mFragmentController.getStatus());
        outState.putDouble(KEY_PICK_UP_LAT, app.getPickUpLat());
        outState.putDouble(KEY_PICK_UP_LNG, app.getPickUpLng());
        outState.putString(KEY_PICK_UP_ADDR, app.getPickUpAddress());
        outState.putDouble(KEY_DROP_LAT, app.getDropLat());
        outState.putDouble(KEY_DROP_LNG, app.getDropLng());
        outState.putString(KEY_DROP_ADDR, app.getDropAddress());
        outState.putInt(KEY_FARE, app.getFare());
        outState.putInt(KEY_DURATION, app.getDuration());
        outState.putString(KEY_DISTANCE, app.getDistanceKm());
        outState.putBoolean(KEY_LATE_UP, app.isLateUp());
        outState.putBoolean(KEY_HIGHWAY, app.isHighWay());
        outState.putBoolean(KEY_LAST_PUSH, mIsLastPushButtonPickUp);
        // Without a map fragment, KEY_RESPONSE is left unset, and onCreate then reads it back as
        // null.
        if (mMapControllerFragment != null) {
            outState.putSerializable(KEY_RESPONSE, mMapControllerFragment.getDirectionResponse());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Otto does not queue events, so map or click events posted while the activity is stopped
        // are not handled here.
        BusHolder.get().register(this);
    }

    @Override
    protected void onStop() {
        BusHolder.get().unregister(this);
        super.onStop();
    }

    protected void resumeNowLocation() {
        // If the client is not yet connected, connect() is called and updates start in onConnected
        // instead of here.
        setUpLocationClientIfNeeded();
        if (!mLocationClient.isConnected()) {
            mLocationClient.connect();
        } else if (isAllowedAccessLocation()) {
            mFusedLocationProviderApi.requestLocationUpdates(mLocationClient, REQUEST, mLocationListener);
        }
    }

    protected void removeNowLocation() {
        // Covers a pause that comes before the first connection, when there is nothing to remove.
        if (mLocationClient != null && mLocationClient.isConnected()) {
            mFusedLocationProviderApi.removeLocationUpdates(mLocationClient, mLocationListener);
        }
    }

    private void setUpLocationClientIfNeeded() {
        if (mLocationClient == null) {
            mLocationClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The permission may still be missing when the connection completes; updates then start
        // after a grant, through onRequestPermissionsResult.
        if (isAllowedAccessLocation()) {
            mFusedLocationProviderApi.requestLocationUpdates(mLocationClient, REQUEST, mLocationListener);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Ignores request codes this activity did not send.
        if (!Arrays.asList(PERMISSIONS).contains(requestCode)) {
            return;
        }

        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only the first result is read because each request asks for the single fine-location
            // permission.
            resumeNowLocation();
            // Code 12 comes from the GPS button, so after the grant the camera also moves to the
            // GPS position.
            if (requestCode == REQUEST_LOCATION_PERMISSION_AFTER_STARTUP) {
                mMapControllerFragment.moveGPSCameraPosition();
            }
        }
    }

    private boolean isAllowedAccessLocation() {
        // Returns false only when both fine and coarse permissions are denied.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Timber.d(TAG, "onResume");
        resumeNowLocation();

        // 料金計算済みの状態なら中央画像を合わせる
        if (mFragmentController.getStatus() == Constants.STATUS_FARE_RESULT) {
            mFragmentController.setCenterImage(Constants.CENTER_IMAGE_NONE);
        }
        if (mMapControllerFragment != null) {
            mMapControllerFragment.resetMarker();
        }
    }

    @Override
    protected void onPause() {
        // Updates stop while paused and onResume restarts them; the client stays connected until
        // onDestroy.
        removeNowLocation();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer takes the back press, and nothing else changes.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            // In the result state, back returns to map selection and undoes only the point set
            // last, keeping the other one. For example, after pick-up then drop, back clears the
            // drop and centres the camera where the drop was.
            if (mFragmentController.getStatus() == Constants.STATUS_FARE_RESULT) {
                setMapSelectScreen(true);
                JTXApp app = (JTXApp) getApplication();
                mMapControllerFragment.cancelCalculateFare();
                mMapControllerFragment.clearMap();
                mMapControllerFragment.setPadding(0, 0);
                mLayoutOverLap.setVisibility(View.GONE);

                if (mIsLastPushButtonPickUp) {
                    // The clear kinds have no case in this class's OnMapChange switch.
                    BusHolder.get().post(new MapEvent(MapEvent.MAP_CLEAR_ADDRESS_PICK_UP));
                    mMapControllerFragment.setPinMarker(false);
                    // The camera moves before the coordinates are zeroed, because it reads them
                    // from the application object.
                    mMapControllerFragment.moveCameraPosition(app.getPickUpLat(), app.getPickUpLng());
                    app.setPickUpAddress("");
                    app.setPickUpLat(0.0);
                    app.setPickUpLng(0.0);
                } else {
                    BusHolder.get().post(new MapEvent(MapEvent.MAP_CLEAR_ADDRESS_DROP));
                    mMapControllerFragment.setPinMarker(true);
                    mMapControllerFragment.moveCameraPosition(app.getDropLat(), app.getDropLng());
                    app.setDropAddress("");
                    app.setDropLat(0.0);
                    app.setDropLng(0.0);
                }
            } else {
                // Outside the result state, back clears both points and both pins, then lets the
                // system handle back as usual.
                JTXApp app = (JTXApp) getApplication();
                app.setPickUpLat(0.0);
                app.setPickUpLng(0.0);
                app.setDropLat(0.0);
                app.setDropLng(0.0);
                app.setPickUpAddress("");
                app.setDropAddress("");

                mMapControllerFragment.removePinMarker(true);
                mMapControllerFragment.removePinMarker(false);
                super.onBackPressed();
            }
        }
    }

    private void setMapSelectScreen(boolean needZoom) {
        ((JTXApp)getApplication()).setStatus(Constants.STATUS_SELECT_MAP);
        mFragmentController.setCenterImage(Constants.CENTER_IMAGE_PIN);
        mFragmentController.setStatus(Constants.STATUS_SELECT_MAP);
        mMapControllerFragment.setMapSelect(needZoom);
    }

    @Subscribe
    public void OnMapChange(MapEvent e) {
        JTXApp app = (JTXApp) getApplication();
        switch (e.kind) {
            case MapEvent.MAP_ERROR_CALCULATE:
                // The usual back handling runs first, so the camera can still move to the most
                // recently set point; then that point is cleared.
                onBackPressed();
                if (mIsLastPushButtonPickUp) {
                    app.setPickUpAddress("");
                    app.setPickUpLat(0.0);
                    app.setPickUpLng(0.0);
                } else {
                    app.setDropAddress("");
                    app.setDropLat(0.0);
                    app.setDropLng(0.0);
                }
                if (mIsLastPushButtonPickUp) {
                    BusHolder.get().post(new MapEvent(MapEvent.MAP_CLEAR_ADDRESS_PICK_UP));
                } else {
                    BusHolder.get().post(new MapEvent(MapEvent.MAP_CLEAR_ADDRESS_DROP));
                }
                // The pin removed belongs to the point that was just cleared.
                mMapControllerFragment.removePinMarker(mIsLastPushButtonPickUp);
                break;
            case MapEvent.MAP_START_CALCULATE:
                mLayoutOverLap.setVisibility(View.VISIBLE);
                break;
            case MapEvent.MAP_END_CALCULATE:
                mLayoutOverLap.setVisibility(View.GONE);
                break;
            case MapEvent.MAP_INFO_UPDATE:
                // Old map content is cleared before recalculating; if a point is missing,
                // calculateFare only restores the button padding.
                mMapControllerFragment.clearMap();
                calculateFare();
                break;
            case MapEvent.MAP_UPDATE_LATE_UP:
                mMapControllerFragment.updateLateUp();
                break;
            case MapEvent.MAP_GET_ADDRESS_PICK_UP:
                SearchInfo searchInfo = new SearchInfo(app.getPickUpLat(),
                        app.getPickUpLng(),
                        app.getPickUpAddress(), null);
                // The history entry takes its coordinates and address text from the application
                // object at the moment the event arrives.
                historyStore.add(searchInfo);
                mFragmentController.setAddress(Constants.MARKER_PICKUP);
                mMapControllerFragment.setMarkerTitle(Constants.MARKER_PICKUP);
                break;
            case MapEvent.MAP_GET_ADDRESS_DROP:
                SearchInfo searchInfo2 = new SearchInfo(app.getDropLat(),
                        app.getDropLng(),
                        app.getDropAddress(), null);
                historyStore.add(searchInfo2);
                mFragmentController.setAddress(Constants.MARKER_DROP);
                mMapControllerFragment.setMarkerTitle(Constants.MARKER_DROP);
                break;
            case MapEvent.MAP_GET_ADDRESS_CENTER:
                // mLogEvent is LOG_EVENT_SEARCHED after a successful search result and becomes
                // LOG_EVENT_SEARCHED_MOVED if the map moved after that. It becomes the analytics
                // label, for example "searchedMoved".
                if (mLogEvent == Constants.LOG_EVENT_SEARCHED) {
                    mLogEvent = Constants.LOG_EVENT_SEARCHED_MOVED;
                }
                // The centre address is shown only during point selection, so it does not replace
                // addresses on the result screen.
                if (mFragmentController.getStatus() == Constants.STATUS_SELECT_MAP) {
                    mFragmentController.setAddress(Constants.MARKER_CENTER);
                }
                break;
            case MapEvent.MAP_PADDING:
                if (mFragmentController.getStatus() == Constants.STATUS_SELECT_MAP) {
                    // In the selection state only the bottom padding from the button bar counts. It
                    // is remembered for calculateFare when a point is missing.
                    if (e.fragment == MapEvent.FRAGMENT_BUTTON) {
                        mPaddingButton = e.padding;
                        mMapControllerFragment.setPadding(0, e.padding);
                    }
                } else {
                    if (e.fragment == MapEvent.FRAGMENT_TITLE) {
                        mPaddingResultTop = e.padding;
                    } else if (e.fragment == MapEvent.FRAGMENT_RESULT) {
                        mPaddingResultBottom = e.padding;
                    }

                    // The result padding is applied only once both top (title) and bottom (result)
                    // are non-zero. Earlier values are kept, so a later update to one
                    // side is applied at once.
                    if (mPaddingResultTop != 0 && mPaddingResultBottom != 0) {
                        mMapControllerFragment.setPadding(mPaddingResultTop, mPaddingResultBottom);
                    }
                }
                break;
        }
    }

    @Subscribe
    public void OnButtonClick(ClickEvent e) {
        switch (e.kind) {
            case ClickEvent.CLICK_BACK:
                onBackPressed();
                break;
            case ClickEvent.CLICK_GPS:
                // Without permission, the request uses code 12, so the camera moves once the user
                // grants it.
                if (!isAllowedAccessLocation()) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            REQUEST_LOCATION_PERMISSION_AFTER_STARTUP);
                } else {
                    mMapControllerFragment.moveGPSCameraPosition();
                }
                break;
            case ClickEvent.CLICK_PICK_UP:
                // The pick-up point takes the app's current coordinates and its address is
                // requested. calculateFare then runs at once and goes on only if a drop point is
                // already set.
                mIsLastPushButtonPickUp = true;
                JTXApp app = (JTXApp) getApplication();
                app.setPickUpLat(app.getCurrentLat());
                app.setPickUpLng(app.getCurrentLng());
                mMapControllerFragment.getAddress(Constants.MARKER_PICKUP);
                mMapControllerFragment.setPinMarker(true);
                calculateFare();
                break;
            case ClickEvent.CLICK_DROP:
                // Mirrors the pick-up case for the drop point, and marks the drop as the point to
                // undo on back or error.
                mIsLastPushButtonPickUp = false;
                JTXApp app2 = (JTXApp) getApplication();
                app2.setDropLat(app2.getCurrentLat());
                app2.setDropLng(app2.getCurrentLng());
                mMapControllerFragment.getAddress(Constants.MARKER_DROP);
                mMapControllerFragment.setPinMarker(false);
                calculateFare();
                break;
        }
    }

    private void calculateFare() {
        JTXApp app = (JTXApp) getApplication();
        // A coordinate of exactly 0 counts as unset. For example, with pick-up set and drop still
        // 0.0, this only restores the button-bar padding and returns.
        if (app.getPickUpLat() == 0 || app.getPickUpLng() == 0
                || app.getDropLat() == 0 || app.getDropLng() == 0) {
            mMapControllerFragment.setPadding(0, mPaddingButton);
            return;
        }
        // Tracking and the status switch happen only on the transition into the result state. A
        // recalculation while already in the result state skips them and only recalculates.
        if (mFragmentController.getStatus() != Constants.STATUS_FARE_RESULT) {

            // Adjustのイベント
            AdjustEvent adjustEvent = new AdjustEvent("azw8eq");
            Adjust.trackEvent(adjustEvent);

            // Log publish analytics
            String label = "normal";
            // For example, a search result followed by a map move gives SEARCHED_MOVED and the
            // label searchedMoved; with no search, the label stays normal.
            if (mLogEvent == Constants.LOG_EVENT_SEARCHED) {
                label = "searched";
            } else if (mLogEvent == Constants.LOG_EVENT_SEARCHED_MOVED) {
                label = "searchedMoved";
            }

            // Reset so that the next calculation counts as normal unless another search happens.
            mLogEvent = Constants.LOG_EVENT_NORMAL;
            Tracker t = app.getTracker();
            t.send(new HitBuilders.EventBuilder()
                    .setCategory("Log")
                    .setAction("Calculate")
                    .setLabel(label)
                    .build());

            app.setStatus(Constants.STATUS_FARE_RESULT);
            mFragmentController.setCenterImage(Constants.CENTER_IMAGE_NONE);
            mFragmentController.setStatus(Constants.STATUS_FARE_RESULT);
        }

        // Runs on every call with both points set, including recalculations already in the result
        // state.
        mMapControllerFragment.calculateFare(null, null);
    }

    public void onTouchDown(MotionEvent ev) {
        // Touching the map hides the overlay fragments; lifting the finger shows them again after
        // the controller's delay.
        mFragmentController.hideFragment();
    }

    public void onTouchUp(MotionEvent ev) {
        mFragmentController.showFragmentWithDelay();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK is treated as a search result: the padding is cleared,
        // the camera goes to the app's current coordinates, and the next calculation is labelled
        // as searched.
        if (resultCode == RESULT_OK) {
            mMapControllerFragment.setPadding(0, 0);
            JTXApp app = (JTXApp) getApplication();
            mMapControllerFragment.moveCameraPosition(app.getCurrentLat(), app.getCurrentLng());
            mLogEvent = Constants.LOG_EVENT_SEARCHED;
        }
    }

    private final LocationListener mLocationListener = new LocationListener() {

        @Override
        public void onLocationChanged(final Location location) {
            // Each fix is saved as text in LastLocationStore; the listener does not touch the map
            // or the application object.
            lastLocationStore.setLatitude(String.valueOf(location.getLatitude()));
            lastLocationStore.setLongitude(String.valueOf(location.getLongitude()));
        }
    };

    @Override
    public void onPositiveClick(String tag) {
        // アプリ評価
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        // Opens the store page for this package. The catch covers cases such as no activity
        // handling the market: scheme, and then nothing else happens.
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Declining resets the launch count, so the prompt returns when the count reaches 3 again
     * after more fresh starts.
     */
    @Override
    public void onNegativeClick(String tag) {
        // キャンセル
        openAppCountStore.setValue(0);
    }

    @Override
    public void onClick(View v) {

    }
}
