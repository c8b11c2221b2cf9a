/*
 * Otto event describing map-related state changes by an int kind; the fragments post it and
 * subscribe to it, and MAP_PADDING events also carry a panel height and which panel measured it.
 */
package jalrevia.japantaxi.co.jp.event;

public class MapEvent {

    public static final int MAP_ERROR_CALCULATE     = 0;
    public static final int MAP_START_CALCULATE     = 1;
    public static final int MAP_END_CALCULATE       = 2;
    public static final int MAP_INFO_UPDATE         = 3;
    public static final int MAP_UPDATE_LATE_UP      = 4;
    public static final int MAP_END_UPDATE_LATE_UP  = 5;
    public static final int MAP_GET_ADDRESS_PICK_UP = 6;
    public static final int MAP_GET_ADDRESS_DROP    = 7;
    public static final int MAP_GET_ADDRESS_CENTER  = 8;
    public static final int MAP_PADDING             = 9;
    public static final int MAP_CLEAR_ADDRESS_PICK_UP   = 10;
    public static final int MAP_CLEAR_ADDRESS_DROP   = 11;

    /**
     * These identify the panel behind a MAP_PADDING event; they live in the separate fragment
     * field, so sharing values with the kind constants does not clash.
     */
    public static final int FRAGMENT_TITLE  = 0;
    public static final int FRAGMENT_BUTTON = 1;
    public static final int FRAGMENT_RESULT = 2;

    public int fragment;
    public int kind;
    public float padding;

    /**
     * Leaves padding at 0 and fragment at 0, which equals FRAGMENT_TITLE.
     */
    public MapEvent(int kind){
        this.kind = kind;
    }

    public MapEvent(int kind, float padding){
        this.kind = kind;
        this.padding = padding;
    }

    public MapEvent(int kind, float padding, int fragment) {
        this.kind = kind;
        this.padding = padding;
        this.fragment = fragment;
    }
}
