package jalrevia.japantaxi.co.jp.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Wraps the map view and tells the context when a finger goes down or up on the map. The events
 * still reach the map view inside, so panning works as before.
 */
public class TouchableWrapper extends FrameLayout {

    public interface TouchActionDown {
        void onTouchDown(MotionEvent event);
    }

    public interface TouchActionUp {
        void onTouchUp(MotionEvent event);
    }

    public TouchableWrapper(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Context context = getContext();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (context instanceof TouchActionDown) {
                    ((TouchActionDown) context).onTouchDown(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (context instanceof TouchActionUp) {
                    ((TouchActionUp) context).onTouchUp(event);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
