/*
 * Otto event carrying which button was tapped as an int kind; MapSelectFragment posts the GPS,
 * pick-up and drop kinds.
 */
package jalrevia.japantaxi.co.jp.event;

public class ClickEvent {

    public static final int CLICK_GPS       = 0;
    public static final int CLICK_HERE      = 1;
    public static final int CLICK_PICK_UP   = 2;
    public static final int CLICK_DROP      = 3;
    public static final int CLICK_BACK      = 4;

    public int kind;

    public ClickEvent(int kind) {
        this.kind = kind;
    }
}
