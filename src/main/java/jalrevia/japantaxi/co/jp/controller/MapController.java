/*
 * Hosts a Google map for a fare search: once the map is ready it sets up gestures and listeners,
 * places the camera, and redraws the pick-up and drop pins stored in the JTXApp application
 * object. Points are reverse-geocoded through MapViewModel, and each result is written back to
 * JTXApp and announced as a MapEvent on the BusHolder bus. Fare calculation is requested through
 * the view model. Its observed states drive loading, failure and result handling: a direction
 * response is kept in mResponse, and a fare response draws every route as a polyline and
 * highlights one, then writes distance, fare and duration to JTXApp. Tapping a polyline selects
 * that route and recalculates its fare. The chosen route index and fare are saved across
 * recreation, and onMapReady draws any direction response that arrived before the map.
 */
package jalrevia.japantaxi.co.jp.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.m4b.maps.CameraUpdate;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.OnMapReadyCallback;
import com.google.android.m4b.maps.SupportMapFragment;
import com.google.android.m4b.maps.UiSettings;
import com.google.android.m4b.maps.model.BitmapDescriptor;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.android.m4b.maps.model.Polyline;
import com.google.android.m4b.maps.model.PolylineOptions;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jalrevia.japantaxi.co.jp.R;
import jalrevia.japantaxi.co.jp.application.JTXApp;
import jalrevia.japantaxi.co.jp.constant.Constants;
import jalrevia.japantaxi.co.jp.data.AddressInfo;
import jalrevia.japantaxi.co.jp.dialog.AlertDialogFragment;
import jalrevia.japantaxi.co.jp.event.BusHolder;
import jalrevia.japantaxi.co.jp.event.MapEvent;
import jalrevia.japantaxi.co.jp.model.Coordinate;
import jalrevia.japantaxi.co.jp.model.FareResponse;
import jalrevia.japantaxi.co.jp.network.DirectionResponse;
import jalrevia.japantaxi.co.jp.network.NetworkStateObserver;
import jalrevia.japantaxi.co.jp.store.LastLocationStore;
import jalrevia.japantaxi.co.jp.utils.State;
import jalrevia.japantaxi.co.jp.utils.StringUtils;
import jalrevia.japantaxi.co.jp.view.TouchableWrapper;
import jalrevia.japantaxi.co.jp.viewmodel.MapViewModel;
import jalrevia.japantaxi.co.jp.viewmodel.factory.ViewModelFactory;

import timber.log.Timber;

/**
 * Gets its map through its own onMapReady callback. Methods that cast
 * getActivity().getApplication() without a null check need the fragment to be attached when they
 * are called.
 */
public class MapController extends SupportMapFragment
        implements OnMapReadyCallback {

    private static final String TAG = "MapController";

    /**
     * Factory used in onAttach to build the fragment-scoped MapViewModel.
     */
    @Inject
    ViewModelFactory viewModelFactory;
    /**
     * Filled by injection, then reassigned in onAttach to the ViewModelProvider instance scoped to
     * this fragment; that instance serves every later fetch.
     */
    @Inject
    MapViewModel viewModel;
    /**
     * Holds the last known location as strings, where an empty string means no value; these are
     * parsed in setMapCameraInitPosition and in the getGPS helpers.
     */
    @Inject
    LastLocationStore lastLocationStore;

    private static final String KEY_FARE_RESPONSE = "fare_response";
    private static final String KEY_ROUTE_NUM = "route_num";

    /**
     * Null until onMapReady; resetMarker, doMoveCamera, setPadding and setResponse check it
     * because they may run earlier.
     */
    private GoogleMap mGoogleMap;

    private float mMapInitZoom;
    /**
     * Zoom tracked from camera changes outside the result state and reused by setMapSelect.
     */
    private float mCurrentCameraZoom = 0.0f;
    /**
     * Last padding accepted by setPadding, reapplied after every camera change.
     */
    private int mPaddingTop = 0;
    private int mPaddingBottom = 0;

    private Marker mMarkerPickUp;
    private Marker mMarkerDrop;

    /**
     * The map view created by SupportMapFragment; getView returns this instead of the wrapper that
     * onCreateView hands back.
     */
    public View mContentView;
    public TouchableWrapper mTouchView;

    /**
     * Route lines in the same order as mResponse.getRoutes(), so a line's list index is its route
     * index; created in init, so it stays null until the map is ready.
     */
    private ArrayList<Polyline> mListPolyline;
    /**
     * Latest fare result, read by updateFare and updateLateUp and saved in the bundle.
     */
    private FareResponse mFareResponse;
    /**
     * Latest directions result; unlike the fare, it is not saved in the bundle.
     */
    private DirectionResponse mResponse;
    /**
     * Index of the highlighted route; null means none chosen yet, and then displayResult picks the
     * shortest.
     */
    private Integer mRouteNum;
    private NetworkStateObserver networkStateObserver;

    @Override
    public void onAttach (Activity activity) {
        // Injection has to run before the ViewModelProvider call, which reads the injected
        // factory.
        AndroidSupportInjection.inject(this);
        viewModel = new ViewModelProvider(this, viewModelFactory)
                .get(MapViewModel.class);
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding the observer to this fragment's lifecycle lets isNetworkAvailable read its
        // current state; before this line it is null and counts as offline.
        networkStateObserver = new NetworkStateObserver(requireContext());
        this.getLifecycle().addObserver(networkStateObserver);
        this.getMapAsync(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = super.onCreateView(inflater, container, savedInstanceState);
        mTouchView = new TouchableWrapper(getContext());
        // The map view becomes a child of TouchableWrapper, so touches on the map reach the
        // wrapper first.
        mTouchView.addView(mContentView);
        if (savedInstanceState != null) {
            mFareResponse = (FareResponse) savedInstanceState.getSerializable(KEY_FARE_RESPONSE);
            // KEY_ROUTE_NUM is only written when a route was selected, so its absence leaves
            // mRouteNum null.
            if (savedInstanceState.containsKey(KEY_ROUTE_NUM)) {
                mRouteNum = savedInstanceState.getInt(KEY_ROUTE_NUM);
            }
        }
        return mTouchView;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // init creates mListPolyline before displayResult adds lines to it; a response set before
        // the map existed is drawn here.
        this.init();
        this.resetMarker();
        if (mResponse != null) {
            displayResult();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // The fare is written even when null, but the route index only when set, which matches the
        // containsKey check on restore.
        savedInstanceState.putSerializable(KEY_FARE_RESPONSE, mFareResponse);
        if (mRouteNum != null) {
            savedInstanceState.putInt(KEY_ROUTE_NUM, mRouteNum);
        }
    }

    /**
     * 初期化処理
     */
    private void init() {
        mListPolyline = new ArrayList<>();
        setUpMap();
        setMapUI();
        setMapCameraInitPosition();
    }

    @Override
    public View getView() {
        return mContentView;
    }

    /**
     * マップ設定（イベントリスナー）
     */
    private void setUpMap() {
        mGoogleMap.setMyLocationEnabled(false);
        mGoogleMap.setTrafficEnabled(false);
        mGoogleMap.setIndoorEnabled(false);
        mGoogleMap.setBuildingsEnabled(false);

        // Each camera move stores the new centre in JTXApp; outside the result state it also
        // geocodes that centre and records the zoom.
        mGoogleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // アクティビティが無い場合は何もしない
                if (getActivity() == null) {
                    return;
                }

                final JTXApp app = (JTXApp) getActivity().getApplication();
                //パディング解除
                mGoogleMap.setPadding(0, 0, 0, 0);

                // Padding is dropped while the target is read and then restored from mPaddingTop
                // and mPaddingBottom, so the stored centre is taken with zero padding.
                LatLng latLng = mGoogleMap.getCameraPosition().target;
                app.setCurrentLat(latLng.latitude);
                app.setCurrentLng(latLng.longitude);

                //パディングセット
                setPadding(mPaddingTop, mPaddingBottom);

                // In the result state, the camera centre is neither geocoded nor is its zoom stored.
                if (app.getStatus() != Constants.STATUS_FARE_RESULT) {
                    //住所取得
                    getAddress(Constants.MARKER_CENTER);
                    // The saved zoom is reused by setMapCameraInitPosition when the map is created
                    // again.
                    app.setCameraZoom(cameraPosition.zoom);

                    doCameraChange(cameraPosition);
                }
            }
        });

        mGoogleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // アクティビティが無い場合は何もしない
                if (getActivity() == null) {
                    return;
                }
                final JTXApp app = (JTXApp) getActivity().getApplication();
                // Both points are framed after the tiles load only in the result state.
                if (app.getStatus() != Constants.STATUS_FARE_RESULT) {
                    return;
                }

                //出発地と目的地が収まるようにZoomPan
                moveMap(app.getPickUpLat(), app.getPickUpLng(), app.getDropLat(), app.getDropLng());
            }
        });

        mGoogleMap.setOnPolylineClickListener(new GoogleMap.OnPolylineClickListener() {
            @Override
            public void onPolylineClick(Polyline polyline) {
                // Every click recolours all lines: the tapped one gets the highlight colour and
                // z-index 1 so it draws on top, and the rest go back to the secondary colour at
                // z-index 0.
                for (Polyline p : mListPolyline) {
                    if (p.equals(polyline)) {
                        p.setColor(ContextCompat.getColor(getContext(), R.color.colorOriginal));
                        p.setZIndex(1);
                        // Because list order matches route order, this index selects the tapped
                        // route's distance in metres; passing the index to calculateFare makes
                        // onFareResponse update only that route.
                        Integer selectIndex = mListPolyline.indexOf(p);
                        mRouteNum = selectIndex;
                        Integer distanceMeter = mResponse.getRoutes().get(selectIndex).getDistance();
                        calculateFare(String.valueOf(distanceMeter), selectIndex);
                    } else {
                        p.setColor(ContextCompat.getColor(getContext(), R.color.colorSub));
                        p.setZIndex(0);
                    }
                }
            }
        });
    }

    /**
     * 座標をもとにマップを移動する
     *
     * @param lat_p 出発地点 Latitude
     * @param lng_p 出発地点 Longitude
     * @param lat_d 目的地 Latitude
     * @param lng_d 目的地 Longitude
     */
    private void moveMap(Double lat_p, Double lng_p, Double lat_d, Double lng_d) {
        // Builds the smallest bounds that hold both points, whichever order they are passed in.
        LatLngBounds bounds = LatLngBounds.builder()
                .include(new LatLng(lat_p, lng_p))
                .include(new LatLng(lat_d, lng_d))
                .build();
        // The 150 pixel padding keeps both pins off the edges of the framed view.
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
    }

    /**
     * 座標から住所を取得する
     *
     * @param markerKinds 座標の取得先（0=>出発地, 1=>目的地, 2=>中心部）
     */
    public void getAddress(final int markerKinds) {
        // When offline or detached the call returns silently, and no address event is posted.
        if (!isNetworkAvailable()) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        JTXApp app = (JTXApp) getActivity().getApplication();

        double latitude;
        double longitude;
        // Any kind other than pick-up or drop, MARKER_CENTER included, reads the stored camera
        // centre.
        if (markerKinds == Constants.MARKER_PICKUP) {
            latitude = app.getPickUpLat();
            longitude = app.getPickUpLng();
        } else if (markerKinds == Constants.MARKER_DROP) {
            latitude = app.getDropLat();
            longitude = app.getDropLng();
        } else {
            latitude = app.getCurrentLat();
            longitude = app.getCurrentLng();
        }

        // Only success states are handled, and others are ignored; because the observer is bound
        // to the view lifecycle, this call needs the fragment's view to exist.
        viewModel.fetchSpotInfo(latitude, longitude)
                .observe(getViewLifecycleOwner(), state -> {
                    if (state instanceof State.Success) {
                        AddressInfo result = ((State.Success<AddressInfo>) state).getData();
                        postHandler(markerKinds, result);
                    }
                });
    }

    private void postHandler(final int markerKinds, final AddressInfo info) {
        Activity activity = this.getActivity();
        if (activity == null) {
            return;
        }

        // The work runs on the UI thread and checks the activity again, because the fragment may
        // detach before the runnable runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                JTXApp app = (JTXApp) getActivity().getApplication();
                // Each marker kind stores its address and posts its own MAP_GET_ADDRESS_ event; any
                // other kind does nothing.
                if (markerKinds == Constants.MARKER_PICKUP) {
                    app.setPickUpAddress(info.getAddress());
                    BusHolder.get().post(new MapEvent(MapEvent.MAP_GET_ADDRESS_PICK_UP));
                } else if (markerKinds == Constants.MARKER_DROP) {
                    app.setDropAddress(info.getAddress());
                    BusHolder.get().post(new MapEvent(MapEvent.MAP_GET_ADDRESS_DROP));
                } else if (markerKinds == Constants.MARKER_CENTER) {
                    app.setCurrentAddress(info.getAddress());
                    BusHolder.get().post(new MapEvent(MapEvent.MAP_GET_ADDRESS_CENTER));
                }
            }
        });
    }

    /**
     * カメラの移動処理
     *
     * @param cameraPosition カメラ
     */
    private void doCameraChange(CameraPosition cameraPosition) {
        mCurrentCameraZoom = cameraPosition.zoom;
    }

    /**
     * マップのUI設定
     */
    private void setMapUI() {
        UiSettings settings = mGoogleMap.getUiSettings();
        settings.setZoomControlsEnabled(false);
        settings.setMyLocationButtonEnabled(false);
        settings.setCompassEnabled(false);
        settings.setScrollGesturesEnabled(true);
        settings.setZoomGesturesEnabled(true);
        settings.setTiltGesturesEnabled(false);
        settings.setRotateGesturesEnabled(false);
        settings.setMapToolbarEnabled(false);
    }

    /**
     * マップの位置設定
     */
    private void setMapCameraInitPosition() {
        // The start position is taken in this order: the last camera centre in JTXApp with its
        // zoom if nonzero, then the stored GPS strings, then the default constants; a stored
        // latitude of exactly 0 counts as no stored centre.
        mMapInitZoom = Constants.MAP_INITZOOM;
        mCurrentCameraZoom = Constants.MAP_INITZOOM;

        String gpsLat = lastLocationStore.getLatitude();
        String gpsLng = lastLocationStore.getLongitude();

        Double initLat = Constants.MAP_DEFAULT_LATITUDE;
        Double initLng = Constants.MAP_DEFAULT_LONGITUDE;

        JTXApp app = (JTXApp) getActivity().getApplication();
        if (app.getCurrentLat() != 0) {
            initLat = app.getCurrentLat();
            initLng = app.getCurrentLng();
            if (app.getCameraZoom() != 0) {
                mCurrentCameraZoom = app.getCameraZoom();
            }
        } else {
            if (!gpsLat.isEmpty() && !gpsLng.isEmpty()) {
                initLat = Double.parseDouble(gpsLat);
                initLng = Double.parseDouble(gpsLng);
            }
        }
        // Uses moveCamera rather than animateCamera, so the first frame already shows the chosen
        // position.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(initLat, initLng),
                mCurrentCameraZoom));
    }

    /**
     * GPSからマップの移動処理
     */
    public void moveGPSCameraPosition() {
        // Missing or unreadable GPS values come back as 0, and doMoveCamera ignores a (0,0)
        // target, so with no stored location the camera stays where it is.
        Float latitude = getGPSLat();
        Float longitude = getGPSLng();
        float zoom = Constants.MAP_CALLZOOM;

        doMoveCamera(latitude, longitude, zoom, Constants.MAP_CAMERA_DURATION);
    }

    public void moveCameraPosition(Double lat, Double lng) {
        JTXApp app = (JTXApp) getActivity().getApplication();
        // If the stored zoom is 0, doMoveCamera keeps the current zoom and only recentres.
        float zoom = app.getCameraZoom();
        doMoveCamera(lat, lng, zoom, Constants.MAP_CAMERA_DURATION);
    }

    /**
     * Returns 0 for a null, empty or non-numeric stored latitude, which callers treat as no
     * location.
     */
    private float getGPSLat() {
        float lat = 0;
        try {
            String latitude = lastLocationStore.getLatitude();
            if (StringUtils.isNullOrEmpty(latitude)) {
                return 0;
            }
            lat = Float.parseFloat(latitude);
        } catch (NumberFormatException nfe) {
            lat = 0;
        }
        return lat;
    }

    /**
     * Same rules as getGPSLat, applied to the stored longitude.
     */
    private float getGPSLng() {
        float lng = 0;
        try {
            String longitude = lastLocationStore.getLongitude();
            if (StringUtils.isNullOrEmpty(longitude)) {
                return 0;
            }
            lng = Float.parseFloat(longitude);
        } catch (NumberFormatException nfe) {
            lng = 0;
        }
        return lng;
    }

    /**
     * ピンを設定する
     *
     * @param isPickUp 出発地・目的地フラグ（true:出発地, false:目的地）
     */
    public void setPinMarker(boolean isPickUp) {
        JTXApp app = (JTXApp) getActivity().getApplication();
        BitmapDescriptor icon;
        LatLng position;
        if (isPickUp) {
            // The previous marker of the same kind is removed first, so only the newest pick-up or
            // drop pin stays on the map and in its field.
            this.removePinMarker(true);
            icon = BitmapDescriptorFactory.fromResource(R.drawable.pin_pickup);
            position = new LatLng(app.getPickUpLat(), app.getPickUpLng());

        } else {
            this.removePinMarker(false);
            icon = BitmapDescriptorFactory.fromResource(R.drawable.pin_destination);
            position = new LatLng(app.getDropLat(), app.getDropLng());
        }

        MarkerOptions options = new MarkerOptions();
        options.position(position);
        options.icon(icon);
        // Anchor (0.5, 1.0) puts the bottom centre of the pin image on the coordinate, so the pin
        // tip marks the point.
        options.anchor(0.5f, 1.0f);
        options.flat(true);

        Marker marker = mGoogleMap.addMarker(options);
        marker.hideInfoWindow();
        marker.setVisible(true);

        if (isPickUp) {
            mMarkerPickUp = marker;
        } else {
            mMarkerDrop = marker;
        }

        Timber.d(TAG,"setPinMarker add ");
    }

    /**
     * ピンを再表示する
     */
    public void resetMarker() {
        // Redraws each pin whose latitude and longitude are both nonzero, gives it a title, and
        // requests its address; when online, each redraw therefore also leads to a
        // MAP_GET_ADDRESS_ event.
        if (mGoogleMap == null) {
            return;
        }
        JTXApp app = (JTXApp) getActivity().getApplication();

        if (app.getPickUpLat() != 0 && app.getPickUpLng() != 0) {
            removePinMarker(true);
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.pin_pickup);
            LatLng position = new LatLng(app.getPickUpLat(), app.getPickUpLng());

            MarkerOptions options = new MarkerOptions();
            options.title(getString(R.string.label_from));
            options.position(position);
            options.icon(icon);
            options.anchor(0.5f, 1.0f);
            options.flat(true);

            mMarkerPickUp = mGoogleMap.addMarker(options);
            mMarkerPickUp.hideInfoWindow();
            mMarkerPickUp.setVisible(true);
            getAddress(Constants.MARKER_PICKUP);

            Timber.d(TAG,"resetMarker add pick up marker");
        }

        if (app.getDropLat() != 0 && app.getDropLng() != 0) {
            removePinMarker(false);
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.pin_destination);

            LatLng position = new LatLng(app.getDropLat(), app.getDropLng());

            MarkerOptions options = new MarkerOptions();
            options.title(getString(R.string.label_to));
            options.position(position);
            options.icon(icon);
            options.anchor(0.5f, 1.0f);
            options.flat(true);

            mMarkerDrop = mGoogleMap.addMarker(options);
            mMarkerDrop.hideInfoWindow();
            mMarkerDrop.setVisible(true);
            getAddress(Constants.MARKER_DROP);

            Timber.d(TAG,"resetMarker add drop marker");
        }
    }

    /**
     * ピンのタイトル設定
     *
     * @param markerKinds ピンの種別
     */
    public void setMarkerTitle(int markerKinds) {
        // Only the pick-up and drop kinds own markers; any other kind, and a marker that does not
        // exist yet, is ignored.
        JTXApp app = (JTXApp) getActivity().getApplication();
        if (markerKinds == Constants.MARKER_PICKUP) {
            if (mMarkerPickUp != null) {
                mMarkerPickUp.setTitle(app.getPickUpAddress());
            }
        } else if (markerKinds == Constants.MARKER_DROP) {
            if (mMarkerDrop != null) {
                mMarkerDrop.setTitle(app.getDropAddress());
            }
        }
    }

    /**
     * Removes the marker from the map, but the field still refers to it; setPinMarker and
     * resetMarker overwrite it right after.
     */
    public void removePinMarker(boolean isPickUp) {
        if (isPickUp) {
            if (mMarkerPickUp != null) {
                mMarkerPickUp.remove();
            }
        } else {
            if (mMarkerDrop != null) {
                mMarkerDrop.remove();
            }
        }
    }

    private void doMoveCamera(double latitude, double longitude, float zoomLevel, int duration) {
        if (mGoogleMap == null) {
            return;
        }

        //緯度経度が0,0なら処理を抜ける
        if (latitude == 0 && longitude == 0) {
            return;
        }

        CameraUpdate update;
        // A zoom of 0 means keep the current zoom and move only the target; moveCameraPosition
        // relies on this when no zoom was stored.
        if (zoomLevel == 0) {
            update = CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude));
        } else {
            update = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoomLevel);
        }
        Timber.d(TAG,"地図移動するよ");
        // The callback only logs, and a cancelled animation is ignored.
        mGoogleMap.animateCamera(update, duration, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                Timber.d(TAG,"地図移動したよ");
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Recentres on the stored camera centre; if that centre is (0,0), doMoveCamera does nothing,
     * though the zoom cap below has already been applied.
     */
    public void setMapSelect(boolean isNeedZoom) {
        JTXApp app = (JTXApp)getActivity().getApplication();
        double lat = app.getCurrentLat();
        double lng = app.getCurrentLng();
        // When requested, zoom is capped at the initial zoom, and the lowered value stays in
        // mCurrentCameraZoom.
        if (isNeedZoom && mCurrentCameraZoom > Constants.MAP_INITZOOM) {
            mCurrentCameraZoom = Constants.MAP_INITZOOM;
        }
        doMoveCamera(lat, lng, mCurrentCameraZoom, Constants.MAP_CAMERA_DURATION);
    }

    public void calculateFare(String distance, Integer routeNum) {
        JTXApp app = (JTXApp) getActivity().getApplication();
        double startLat = app.getPickUpLat();
        double startLng = app.getPickUpLng();
        double goalLat = app.getDropLat();
        double goalLng = app.getDropLng();
        // When highways are not allowed the request carries the avoid value "highways", otherwise
        // null.
        String avoid = null;
        if (!app.isHighWay()) {
            avoid = "highways";
        }

        viewModel.fetchCalculateFare(
                new Coordinate(startLat, startLng),
                new Coordinate(goalLat, goalLng),
                getString(R.string.google_apikey),
                avoid,
                distance
        ).observe(
                getViewLifecycleOwner(),
                it -> {
                    // onFareResponse reads mResponse, so an OnDirectionResponse has to be handled
                    // before an OnFareResponse that draws or updates routes.
                    if (it instanceof CalculateFareState.Loading) {
                        onStartCalculateFare();
                    } else if (it instanceof CalculateFareState.OnFareResponse) {
                        CalculateFareState.OnFareResponse data = (CalculateFareState.OnFareResponse) it;
                        onFareResponse(data.getResponse(), routeNum);
                    } else if (it instanceof CalculateFareState.OnDirectionResponse) {
                        CalculateFareState.OnDirectionResponse data = (CalculateFareState.OnDirectionResponse) it;
                        onDirectionResponse(data.getResponse());
                    } else if (it instanceof CalculateFareState.Failure) {
                        CalculateFareState.Failure data = (CalculateFareState.Failure) it;
                        onFailureCalculateFare(data.getThrowable());
                    }
                }
        );
    }

    public void cancelCalculateFare() {
        viewModel.cancelCalculateFare();
    }

    /**
     * Marks processing, posts MAP_START_CALCULATE and redraws both pins before any result arrives.
     */
    private void onStartCalculateFare() {
        final JTXApp app = (JTXApp) requireActivity().getApplication();
        app.setProcessing(true);
        BusHolder.get().post(new MapEvent(MapEvent.MAP_START_CALCULATE));
        this.setPinMarker(true);
        this.setPinMarker(false);
    }

    /**
     * With no polylines yet, the fare draws every route. Once routes are drawn, a non-null
     * routeNum updates only that route, and a null one only stores the fare. In all cases
     * processing ends with MAP_END_CALCULATE, as on failure.
     */
    private void onFareResponse(FareResponse response, Integer routeNum) {
        final JTXApp app = (JTXApp) requireActivity().getApplication();
        mFareResponse = response;
        // An empty list means nothing is drawn yet, so displayResult draws every route from
        // mResponse; with lines present and routeNum null, the new fare is only stored.
        if (mListPolyline.isEmpty()) {
            displayResult();
        } else if (routeNum != null) {
            final DirectionResponse.Routes route =  mResponse.getRoutes().get(routeNum);
            updateFare(route);
        }

        app.setProcessing(false);
        BusHolder.get().post(new MapEvent(MapEvent.MAP_END_CALCULATE));
    }

    /**
     * Only stores the directions, and drawing waits for a fare response, because updateFare reads
     * mFareResponse.
     */
    private void onDirectionResponse(DirectionResponse response) {
        mResponse = response;
    }

    /**
     * Posts MAP_ERROR_CALCULATE after showing the dialog, then finishes like a success by clearing
     * processing and posting MAP_END_CALCULATE.
     */
    private void onFailureCalculateFare(Throwable throwable) {
        final JTXApp app = (JTXApp) requireActivity().getApplication();
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(
                getResources().getString(R.string.dialog_title),
                getResources().getString(R.string.dialog_failed),
                false
        );
        dialog.show(getParentFragmentManager(), "alertDialog");
        BusHolder.get().post(new MapEvent(MapEvent.MAP_ERROR_CALCULATE));

        app.setProcessing(false);
        BusHolder.get().post(new MapEvent(MapEvent.MAP_END_CALCULATE));
    }

    public DirectionResponse getDirectionResponse() {
        return mResponse;
    }

    /**
     * Values are cut to whole pixels, so 120.7 becomes 120; calls made before the map is ready are
     * dropped and not stored.
     */
    public void setPadding(float top, float bottom) {
        if (mGoogleMap == null) {
            return;
        }
        mPaddingTop = (int) top;
        mPaddingBottom = (int) bottom;
        mGoogleMap.setPadding(0, mPaddingTop, 0, mPaddingBottom);
    }

    /**
     * Draws at once when the map exists, otherwise onMapReady draws it later; drawing also needs
     * mFareResponse, which updateFare reads.
     */
    public void setResponse(DirectionResponse response) {
        mResponse = response;

        if (mGoogleMap == null) {
            return;
        }

        displayResult();
    }

    private void displayResult() {
        // A restored or tapped index is kept; only when none is set is the shortest route chosen.
        if (this.mRouteNum == null) {
            mRouteNum = selectMinDistanceRoute(mResponse);
        }

        // Lines are added in route order, so the list index matches the route index; the chosen
        // line is recoloured and raised only after all lines exist.
        for (DirectionResponse.Routes route : mResponse.getRoutes()) {
            addPolyline(route.getOverviewPolyline().getPoints(), ContextCompat.getColor(getContext(), R.color.colorSub));
        }
        mListPolyline.get(mRouteNum).setColor(ContextCompat.getColor(getContext(), R.color.colorOriginal));
        mListPolyline.get(mRouteNum).setZIndex(1);

        final DirectionResponse.Routes route =  mResponse.getRoutes().get(mRouteNum);
        updateFare(route);

        JTXApp app = (JTXApp)getActivity().getApplication();

        double lat_p = app.getPickUpLat();
        double lng_p = app.getPickUpLng();
        double lat_d = app.getDropLat();
        double lng_d = app.getDropLng();
        // Frames both points, and setRootFit logs any exception from building or applying the
        // bounds instead of letting it escape.
        this.setRootFit(lat_p, lng_p, lat_d, lng_d);
    }

    /**
     * Requires a fare response; posts MAP_END_UPDATE_LATE_UP.
     */
    public void updateLateUp() {
        final JTXApp app = (JTXApp)getActivity().getApplication();
        // Chooses the late-up fare or the regular fare by the JTXApp flag, the same rule
        // updateFare applies.
        if (app.isLateUp()) {
            app.setFare(mFareResponse.getLateUpFare());
        } else {
            app.setFare(mFareResponse.getFare());
        }

        BusHolder.get().post(new MapEvent(MapEvent.MAP_END_UPDATE_LATE_UP));
    }

    private void updateFare(DirectionResponse.Routes route) {
        // Converts metres to kilometres with one decimal, then removes ".0": 12000 m gives "12.0
        // km" and then "12 km", while 12345 m stays "12.3 km".
        String distanceKm = String.format("%.1f km", (double) route.getDistance() / 1000);
        distanceKm = distanceKm.replace(".0", "");
        JTXApp app = (JTXApp)getActivity().getApplication();
        app.setDistanceKm(distanceKm);
        if (app.isLateUp()) {
            app.setFare(mFareResponse.getLateUpFare());
        } else {
            app.setFare(mFareResponse.getFare());
        }
        app.setDuration(route.getDuration());
    }

    /**
     * Removes every marker and line from the map and resets the route state, so the next fare
     * response redraws from scratch; the marker fields still hold the removed markers.
     */
    public void clearMap() {
        mGoogleMap.clear();
        mListPolyline.clear();
        mResponse = null;
        mFareResponse = null;
        mRouteNum = null;
    }

    /**
     * Each line is 10 px wide and clickable, so the polyline click listener can select it; lines
     * are appended, so call order sets their index.
     */
    private void addPolyline(String polyline, int color) {
        List<LatLng> list = decodePolyline(polyline);
        PolylineOptions options = new PolylineOptions();
        options.color(color);
        options.width(10f);

        for (int i = 0; i < list.size(); i++) {
            double lat = list.get(i).latitude;
            double lng = list.get(i).longitude;
            LatLng point = new LatLng(lat, lng);
            options.add(point);
        }

        Polyline line = mGoogleMap.addPolyline(options);
        line.setClickable(true);

        mListPolyline.add(line);
    }

    /**
     * Returns the index of the first route with the smallest distance; the strict comparison keeps
     * the earlier route on ties, so distances 5200, 4800, 4800 give index 1. The response needs at
     * least one route.
     */
    private int selectMinDistanceRoute(DirectionResponse response) {
        int minDistance = response.getRoutes().get(0).getDistance();
        int index = 0;

        for (DirectionResponse.Routes route : response.getRoutes()) {
            int dist = route.getDistance();
            if (dist < minDistance) {
                index = response.getRoutes().indexOf(route);
                minDistance = route.getDistance();
            }
        }

        return index;
    }

    private void setRootFit(double lat_p, double lng_p, double lat_d, double lng_d) {
        try {
            moveMap(lat_p, lng_p, lat_d, lng_d);
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * エンコードされたポリライン文字列を座標リストに変換する（失敗時はnull）
     */
    protected List<LatLng> decodePolyline(String encodedPath) {
        // Reads the encoded polyline format, where each coordinate is stored as a difference from
        // the previous one and spread over several characters.
        Timber.v(TAG, "decodePolyline");
        int len = encodedPath.length();
        final List<LatLng> path = new ArrayList<>();
        int index = 0;
        int latitude = 0;
        int longitude = 0;
        try
        {
            // Each pass reads a latitude value and then a longitude value, and adds one point.
            while (index < len)
            {
                int result = 1;
                int shift = 0;
                int b;
                do
                {
                    b = encodedPath.charAt(index++) - 63 - 1;
                    result += b << shift;
                    shift += 5;
                }
                while (b >= 0x1f);
                // The lowest bit is the sign: an odd value becomes ~(result >> 1), which is
                // negative, and an even one becomes result >> 1; the value is added to the running
                // total because points are stored as differences.
                latitude += (result & 1) != 0 ? ~(result >> 1) : result >> 1;

                result = 1;
                shift = 0;
                do
                {
                    b = encodedPath.charAt(index++) - 63 - 1;
                    result += b << shift;
                    shift += 5;
                } while (b >= 0x1f);
                longitude += (result & 1) != 0 ? ~(result >> 1) : result >> 1;

                // The running totals are integers scaled by 100000, so a total of 3568123 becomes
                // 35.68123 degrees.
                path.add(new LatLng(latitude / 100000d, longitude / 100000d));
            }
        }
        catch (Exception e)
        {
            Timber.e(e);
            return null;
        }
        return path;
    }

    /**
     * Only the AVAILABLE state counts as online; any other state, an unset value, or an observer
     * not yet created reads as offline.
     */
    private boolean isNetworkAvailable() {
        if (networkStateObserver == null) {
            return false;
        }
        return networkStateObserver.getState().getValue() == NetworkStateObserver.State.AVAILABLE;
    }
}
