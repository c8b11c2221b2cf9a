/*
 * Shows a title bar with a back button and reports to the rest of the app through the shared event
 * bus instead of calling the activity. A back-button click posts a CLICK_BACK ClickEvent. After
 * the first layout pass, the bar's measured height is posted once as a MAP_PADDING MapEvent tagged
 * FRAGMENT_TITLE.
 */
package jalrevia.japantaxi.co.jp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import jalrevia.japantaxi.co.jp.R;
import jalrevia.japantaxi.co.jp.event.BusHolder;
import jalrevia.japantaxi.co.jp.event.ClickEvent;
import jalrevia.japantaxi.co.jp.event.MapEvent;

public class TitleFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout mLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_title, container, false);
        mLayout = view.findViewById(R.id.layout_title);
        // Taps on the whole bar also reach onClick, but the switch has no case for its id, so they
        // post nothing.
        mLayout.setOnClickListener(this);

        ImageButton btn_back = view.findViewById(R.id.button_back);
        btn_back.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                BusHolder.get().post(new ClickEvent(ClickEvent.CLICK_BACK));
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //高さを取得してShowするEventPostするため
        mLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The height is read inside the layout callback because before the first layout
                // pass it is still zero.
                float titleHeight = mLayout.getHeight();
                // titleHeightが取得できる
                // EventをPostする
                BusHolder.get().post(new MapEvent(MapEvent.MAP_PADDING, titleHeight, MapEvent.FRAGMENT_TITLE));

                // 一度だけ通知するためリスナーを解除する
                final ViewTreeObserver observer = mLayout.getViewTreeObserver();
                // The observer is fetched again rather than reused, since the earlier one may have
                // been replaced. Removing a listener from an observer that is not alive throws, so
                // isAlive is checked first.
                if (observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

}
