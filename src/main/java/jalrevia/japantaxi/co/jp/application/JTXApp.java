/*
 * Holds the app-wide ride state as plain fields with getters and setters, and sets up dependency
 * injection when the process starts. The state covers addresses, coordinates, fare and distance
 * parameters, the screen status and a few flags. Other components reach it by casting
 * getApplication(), as FragmentController does. onCreate runs the Adjust setup, builds the
 * application component, injects this instance so androidInjector() has a dispatcher to return,
 * and then registers the activity lifecycle callbacks. The analytics tracker is created lazily on
 * first request.
 */
package jalrevia.japantaxi.co.jp.application;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

import jalrevia.japantaxi.co.jp.R;
import jalrevia.japantaxi.co.jp.analytics.AdjustInitializer;
import jalrevia.japantaxi.co.jp.di.component.ApplicationComponent;
import jalrevia.japantaxi.co.jp.di.component.DaggerApplicationComponent;

public class JTXApp extends MultiDexApplication implements HasAndroidInjector {

    /**
     * Written by JTXApp_MembersInjector during the inject call in onCreate; it stays null until
     * then, so androidInjector() returns null if called earlier.
     */
    @Inject
    DispatchingAndroidInjector<Object> dispatchingAndroidInjector;
    /**
     * Assigned in onCreate, so getApplicationComponent() returns null before onCreate has run.
     */
    private ApplicationComponent applicationComponent;

    /**
     * String fields start empty rather than null, so a caller such as
     * FragmentController.setAddress can pass them to a view before any address is set.
     */
    private String currentAddress = "";
    private int status;
    private float cameraZoom;
    private String dropAddress = "";
    /**
     * Coordinates are boxed Doubles starting at 0.0; the setters accept null and store it, and
     * unboxing a stored null throws a NullPointerException.
     */
    private Double currentLat = 0.0;
    private Double currentLng = 0.0;
    private String pickUpAddress = "";
    private Double pickUpLat = 0.0;
    private Double pickUpLng = 0.0;
    private Double dropLat = 0.0;
    private Double dropLng = 0.0;
    private Double coefficient = 0.0;

    /**
     * Starting values for the fare and distance parameters; nothing in this class reads them
     * except their getters, and setters may replace them at any time.
     */
    private int entryFare = 730;
    private int unitFare = 90;

    private int entryMeter = 2000;
    private int entryMeter2 = 21667;
    private int unitMeter = 280;
    private int unitMeter2 = 2233;

    private boolean isLateUp;
    private boolean isHighWay;
    /**
     * Distance is stored as text with a default of "0", not as a number.
     */
    private String distanceKm = "0";
    private int fare;
    private int duration;
    private boolean isProcessing;

    public String getCurrentAddress() {
        return currentAddress;
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }

    public void setCameraZoom(float cameraZoom) {
        this.cameraZoom = cameraZoom;
    }

    public String getDropAddress() {
        return dropAddress;
    }

    public void setDropAddress(String dropAddress) {
        this.dropAddress = dropAddress;
    }

    public Double getCurrentLat() {
        return currentLat;
    }

    public void setCurrentLat(Double currentLat) {
        this.currentLat = currentLat;
    }

    public Double getCurrentLng() {
        return currentLng;
    }

    public void setCurrentLng(Double currentLng) {
        this.currentLng = currentLng;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public void setPickUpAddress(String pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    public Double getPickUpLat() {
        return pickUpLat;
    }

    public void setPickUpLat(Double pickUpLat) {
        this.pickUpLat = pickUpLat;
    }

    public Double getPickUpLng() {
        return pickUpLng;
    }

    public void setPickUpLng(Double pickUpLng) {
        this.pickUpLng = pickUpLng;
    }

    public Double getDropLat() {
        return dropLat;
    }

    public void setDropLat(Double dropLat) {
        this.dropLat = dropLat;
    }

    public Double getDropLng() {
        return dropLng;
    }

    public void setDropLng(Double dropLng) {
        this.dropLng = dropLng;
    }

    public Double getCoefficient() {
        return coefficient;
    }

    public void setCoefficient(Double coefficient) {
        this.coefficient = coefficient;
    }

    public int getEntryFare() {
        return entryFare;
    }

    public void setEntryFare(int entryFare) {
        this.entryFare = entryFare;
    }

    public int getEntryMeter2() {
        return entryMeter2;
    }

    public void setEntryMeter2(int entryMeter2) {
        this.entryMeter2 = entryMeter2;
    }

    public int getEntryMeter() {
        return entryMeter;
    }

    public void setEntryMeter(int entryMeter) {
        this.entryMeter = entryMeter;
    }

    public int getUnitFare() {
        return unitFare;
    }

    public void setUnitFare(int unitFare) {
        this.unitFare = unitFare;
    }

    public int getUnitMeter2() {
        return unitMeter2;
    }

    public void setUnitMeter2(int unitMeter2) {
        this.unitMeter2 = unitMeter2;
    }

    public int getUnitMeter() {
        return unitMeter;
    }

    public void setUnitMeter(int unitMeter) {
        this.unitMeter = unitMeter;
    }

    public boolean isHighWay() {
        return isHighWay;
    }

    public void setHighWay(boolean isHighWay) {
        this.isHighWay = isHighWay;
    }

    public boolean isLateUp() {
        return isLateUp;
    }

    public void setLateUp(boolean isLateUp) {
        this.isLateUp = isLateUp;
    }

    public String getDistanceKm() {
        return distanceKm;
    }

    public void setDistanceKm(String distanceKm) {
        this.distanceKm = distanceKm;
    }

    public int getFare() {
        return fare;
    }

    public void setFare(int fare) {
        this.fare = fare;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isProcessing() {
        return isProcessing;
    }

    public void setProcessing(boolean processing) {
        this.isProcessing = processing;
    }

    /**
     * Stays null until the first getTracker() call.
     */
    private Tracker mTracker;

    /**
     * Synchronized so that concurrent first calls create only one tracker; later calls return the
     * same instance, configured from R.xml.analytics.
     */
    public synchronized Tracker getTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.analytics);
        }
        return mTracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        {//adjust
            // Runs before the component is built, so the Adjust setup cannot rely on any injected
            // field of this instance.
            new AdjustInitializer(this).initialize();
        }

        // The factory binds the component to this application instance; inject then fills
        // dispatchingAndroidInjector through JTXApp_MembersInjector.
        applicationComponent = DaggerApplicationComponent.factory().create(this);
        applicationComponent.inject(this);

        // Registered last, after injection has completed.
        registerActivityLifecycleCallbacks(new JtxActivityLifecycleCallbacks());
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return dispatchingAndroidInjector;
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }
}
