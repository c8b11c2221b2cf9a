/*
 * Holds the bottom buttons over the map and turns taps into ClickEvents on the shared Otto bus, so
 * it needs no reference to whoever handles them. After its first layout it posts the button row's
 * height as MAP_PADDING tagged FRAGMENT_BUTTON. Unlike the other panels it only posts and never
 * registers on the bus.
 */
package jalrevia.japantaxi.co.jp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import jalrevia.japantaxi.co.jp.R;
import jalrevia.japantaxi.co.jp.event.BusHolder;
import jalrevia.japantaxi.co.jp.event.ClickEvent;
import jalrevia.japantaxi.co.jp.event.MapEvent;

public class MapSelectFragment extends Fragment implements View.OnClickListener {

    Button mImageGPS;
    LinearLayout mLayoutButton;
    View mView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_buttom, container, false);

        mLayoutButton = mView.findViewById(R.id.layout_button);

        // The GPS, pick-up and drop buttons all route to this fragment's onClick.
        mImageGPS = mView.findViewById(R.id.image_gps);
        mImageGPS.setOnClickListener(this);

        Button pickUp = mView.findViewById(R.id.button_pickup);
        pickUp.setOnClickListener(this);

        Button drop = mView.findViewById(R.id.button_drop);
        drop.setOnClickListener(this);

        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The row height is zero before layout, so it is measured in the first global layout pass,
        // and the listener then removes itself so it posts only once.
        mLayoutButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                if (mLayoutButton == null) return;
                float padding = mLayoutButton.getHeight();
                BusHolder.get().post(new MapEvent(MapEvent.MAP_PADDING, padding, MapEvent.FRAGMENT_BUTTON));

                // 一度だけ通知する
                ViewTreeObserver observer = mLayoutButton.getViewTreeObserver();
                if (observer != null && observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three registered buttons post nothing; each button maps to one
        // ClickEvent kind, and handling is left to bus subscribers.
        if (v.getId() == R.id.image_gps){
            BusHolder.get().post(new ClickEvent(ClickEvent.CLICK_GPS));
        } else if (v.getId() == R.id.button_pickup){
            BusHolder.get().post(new ClickEvent(ClickEvent.CLICK_PICK_UP));
        } else if (v.getId() == R.id.button_drop){
            BusHolder.get().post(new ClickEvent(ClickEvent.CLICK_DROP));
        }
    }
}
