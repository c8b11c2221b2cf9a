/*
 * Shows the fare estimate panel: distance, travel time, total fare and per-person shares for two
 * to four riders, all read from the JTXApp application object. It listens on the shared Otto bus
 * between onStart and onStop, hiding the figures behind a progress view on MAP_START_CALCULATE and
 * refilling them on MAP_END_CALCULATE or MAP_END_UPDATE_LATE_UP. Its two switches write the
 * late-up and highway options back to JTXApp and post MapEvents so the map side recalculates.
 * After its first layout it reports its own height as MAP_PADDING, and the order button hands the
 * pick-up and drop coordinates to another app.
 */
package jalrevia.japantaxi.co.jp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Subscribe;

import jalrevia.japantaxi.co.jp.R;
import jalrevia.japantaxi.co.jp.application.JTXApp;
import jalrevia.japantaxi.co.jp.event.BusHolder;
import jalrevia.japantaxi.co.jp.event.MapEvent;

public class FareResultFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

    /**
     * Extra keys and the caller name passed to the app launched by the order button; every value
     * is sent as a string, the coordinates included.
     */
    private static final String KEY_BOOT = "boot";
    private static final String KEY_APP_NAME = "callappname";
    private static final String KEY_PICK_UP_LAT = "pickuplat";
    private static final String KEY_PICK_UP_LNG = "pickuplng";
    private static final String KEY_DROP_LAT = "getofflat";
    private static final String KEY_DROP_LNG = "getofflng";
    private static final String APP_NAME = "JalreVia";

    TextView mTextAbout;
    TextView mTextYen;
    TextView mTextFare;
    TextView mTextDistance;
    TextView mTextTime;
    TextView mPassenger2;
    TextView mPassenger3;
    TextView mPassenger4;

    LinearLayout mLayoutProgress;

    SwitchCompat mSwitchLateUp;
    SwitchCompat mSwitchHighway;

    LinearLayout mLayoutResult;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_fare_result, container, false);
        mLayoutResult = view.findViewById(R.id.layout_result);
        mLayoutResult.setOnClickListener(this);
        mLayoutProgress = view.findViewById(R.id.layout_progress);
        mTextAbout = view.findViewById(R.id.text_fare_about);
        mTextYen = view.findViewById(R.id.text_fare_yen);
        mTextFare = view.findViewById(R.id.text_fare);
        mTextDistance = view.findViewById(R.id.text_km);
        mTextTime = view.findViewById(R.id.text_min);
        mPassenger2 = view.findViewById(R.id.text_passenger2);
        mPassenger3 = view.findViewById(R.id.text_passenger3);
        mPassenger4 = view.findViewById(R.id.text_passenger4);

        Button orderButton =  view.findViewById(R.id.button_order);

        // The application object holds the calculation state and the selected options shared with
        // the rest of the app.
        final JTXApp application = (JTXApp) getActivity().getApplication();

        // When no calculation is running the stored results are shown at once; otherwise the
        // inflated layout stays as it is until MAP_END_CALCULATE arrives.
        if (!application.isProcessing()){
            mLayoutResult.setVisibility(View.VISIBLE);
            mLayoutProgress.setVisibility(View.INVISIBLE);
            mTextDistance.setText(application.getDistanceKm());

            // Duration is divided by 60 before the minute label is appended, so 900 shows as 15.
            mTextTime.setText(application.getDuration() / 60 + " "+getString(R.string.min));
            updateFareResult();

            mTextFare.setVisibility(View.VISIBLE);
            mTextAbout.setVisibility(View.VISIBLE);
            mTextYen.setVisibility(View.VISIBLE);
            mTextDistance.setVisibility(View.VISIBLE);
            mTextTime.setVisibility(View.VISIBLE);
            mPassenger2.setVisibility(View.VISIBLE);
            mPassenger3.setVisibility(View.VISIBLE);
            mPassenger4.setVisibility(View.VISIBLE);
        }

        mSwitchLateUp = view.findViewById(R.id.switch_late_up);
        mSwitchHighway = view.findViewById(R.id.switch_highway);
        // Switch states are restored before the listeners are attached, so restoring them posts no
        // MapEvent and writes nothing back to JTXApp.
        if (application.isLateUp()) mSwitchLateUp.setChecked(true);
        if (application.isHighWay()) mSwitchHighway.setChecked(true);

        mSwitchLateUp.setOnCheckedChangeListener(this);
        mSwitchHighway.setOnCheckedChangeListener(this);

        orderButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracks the order tap with Adjust before trying to launch the app.
                AdjustEvent adjustEvent = new AdjustEvent("enxvcf");
                Adjust.trackEvent(adjustEvent);

                Intent intent;
                try {
                    JTXApp jtxApp = (JTXApp) getActivity().getApplication();

                    Tracker t = jtxApp.getTracker();
                    t.send(new HitBuilders.EventBuilder()
                            .setCategory("Button")
                            .setAction("Push")
                            .setLabel("Order Button").build());

                    // getLaunchIntentForPackage returns null when the package named by
                    // R.string.package_name has no launchable activity, so putExtra then throws
                    // and the catch falls back to the store page.
                    intent = getActivity().getPackageManager().getLaunchIntentForPackage(getString(R.string.package_name));

                    intent.putExtra(KEY_BOOT,"");
                    intent.putExtra(KEY_APP_NAME, APP_NAME);
                    intent.putExtra(KEY_PICK_UP_LAT,String.valueOf(jtxApp.getPickUpLat()));
                    intent.putExtra(KEY_PICK_UP_LNG,String.valueOf(jtxApp.getPickUpLng()));
                    intent.putExtra(KEY_DROP_LAT,String.valueOf(jtxApp.getDropLat()));
                    intent.putExtra(KEY_DROP_LNG,String.valueOf(jtxApp.getDropLng()));
                    startActivity(intent);
                } catch (Exception e ){
                    // Opens the store details page for the same package through a market URI and
                    // logs that to analytics; if nothing can handle it, the error is only printed.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getString(R.string.package_name)));
                    try {
                        JTXApp jtxApp = (JTXApp) getActivity().getApplication();
                        Tracker t = jtxApp.getTracker();
                        t.send(new HitBuilders.EventBuilder()
                                .setCategory("intent")
                                .setAction("Start Activity")
                                .setLabel("Google Play").build());
                        startActivity(intent);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The panel's height is known only after layout, so it is read in the first global layout
        // callback and posted as map padding tagged FRAGMENT_RESULT.
        mLayoutResult.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                if (mLayoutResult == null) return;
                float padding = mLayoutResult.getHeight();

                BusHolder.get().post(new MapEvent(MapEvent.MAP_PADDING, padding, MapEvent.FRAGMENT_RESULT));

                // 一度だけ通知する
                ViewTreeObserver observer = mLayoutResult.getViewTreeObserver();
                if (observer != null && observer.isAlive()) {
                    // Without this removal every later layout pass would post another padding
                    // event.
                    observer.removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is what lets OnMapChange receive events; unregistering in onStop keeps a
        // stopped fragment from touching its views.
        BusHolder.get().register(this);
    }

    @Override
    public void onStop() {
        BusHolder.get().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void OnMapChange(MapEvent mapEvent){
        // MAP_END_UPDATE_LATE_UP refreshes only the fare texts, leaving distance and time as they
        // are; MAP_START_CALCULATE hides every figure and shows progress until MAP_END_CALCULATE.
        switch (mapEvent.kind) {
            case MapEvent.MAP_END_CALCULATE:
                updateResult();
                break;
            case MapEvent.MAP_END_UPDATE_LATE_UP:
                updateFareResult();
                break;
            case MapEvent.MAP_START_CALCULATE:
                mLayoutProgress.setVisibility(View.VISIBLE);

                mTextFare.setVisibility(View.INVISIBLE);
                mTextAbout.setVisibility(View.INVISIBLE);
                mTextYen.setVisibility(View.INVISIBLE);
                mTextDistance.setVisibility(View.INVISIBLE);
                mTextTime.setVisibility(View.INVISIBLE);
                mPassenger2.setVisibility(View.INVISIBLE);
                mPassenger3.setVisibility(View.INVISIBLE);
                mPassenger4.setVisibility(View.INVISIBLE);

                break;
            default:
                break;
        }
    }

    /**
     * Hides progress, rewrites distance and time from JTXApp, reformats the fare and makes every
     * figure visible, matching the idle branch of onCreateView.
     */
    public void updateResult(){
        mLayoutProgress.setVisibility(View.INVISIBLE);
        JTXApp app = (JTXApp) getActivity().getApplication();
        mTextDistance.setText(app.getDistanceKm());

        mTextTime.setText((app.getDuration() / 60 )+ " "+getString(R.string.min));
        updateFareResult();

        mTextFare.setVisibility(View.VISIBLE);
        mTextAbout.setVisibility(View.VISIBLE);
        mTextYen.setVisibility(View.VISIBLE);
        mTextDistance.setVisibility(View.VISIBLE);
        mTextTime.setVisibility(View.VISIBLE);
        mPassenger2.setVisibility(View.VISIBLE);
        mPassenger3.setVisibility(View.VISIBLE);
        mPassenger4.setVisibility(View.VISIBLE);
    }

    /**
     * Formats the total with the R.string.jalrevia pattern and each share by dividing the fare by
     * 2, 3 and 4, adding the yen label only to the shares; a fare of 1200 gives 600, 400 and 300.
     */
    private void updateFareResult(){
        final JTXApp application = (JTXApp) getActivity().getApplication();
        mTextFare.setText(String.format(getResources().getString(R.string.jalrevia), application.getFare()));
        mPassenger2.setText(String.format(getResources().getString(R.string.jalrevia) + " " + getResources().getString(R.string.yen), application.getFare() / 2));
        mPassenger3.setText(String.format(getResources().getString(R.string.jalrevia) + " " + getResources().getString(R.string.yen), application.getFare() / 3));
        mPassenger4.setText(String.format(getResources().getString(R.string.jalrevia) + " " + getResources().getString(R.string.yen), application.getFare() / 4));
    }
    /**
     * Left empty; registering it still makes the result panel clickable, so taps on it are
     * consumed here instead of reaching views beneath.
     */
    @Override
    public void onClick(View v) {}

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final JTXApp application = (JTXApp) getActivity().getApplication();
        // The late-up switch asks only for a fare update, while the highway switch posts
        // MAP_INFO_UPDATE and blanks the panel at once while new figures are awaited.
        if ( buttonView.getId() == R.id.switch_late_up){
            application.setLateUp(isChecked);
            BusHolder.get().post(new MapEvent(MapEvent.MAP_UPDATE_LATE_UP));
        } else if ( buttonView.getId() == R.id.switch_highway){
            application.setHighWay(isChecked);
            BusHolder.get().post(new MapEvent(MapEvent.MAP_INFO_UPDATE));
            clearText();
        }

    }
    /**
     * Shows progress, hides the total fare with its labels and empties the other texts without
     * hiding them, so until updateResult runs those rows appear blank rather than absent.
     */
    public void clearText(){
        mLayoutProgress.setVisibility(View.VISIBLE);

        mTextFare.setVisibility(View.INVISIBLE);
        mTextAbout.setVisibility(View.INVISIBLE);
        mTextYen.setVisibility(View.INVISIBLE);
        mTextDistance.setText("");
        mTextTime.setText("");
        mPassenger2.setText("");
        mPassenger3.setText("");
        mPassenger4.setText("");
    }
}
