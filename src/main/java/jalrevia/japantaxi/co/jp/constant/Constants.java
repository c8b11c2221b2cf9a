package jalrevia.japantaxi.co.jp.constant;

public class Constants {

    //現在地中心マーカー表示
    public static final int CENTER_IMAGE_NONE = 0;
    public static final int CENTER_IMAGE_PIN = 1;

    // google analytics
    public static final int LOG_EVENT_NORMAL = 0;//normal event
    public static final int LOG_EVENT_SEARCHED = 1;//when search completed successfully
    public static final int LOG_EVENT_SEARCHED_MOVED = 2;//when map moved and search completed successfully


    //map initial location (when current location not found)
    public static final double MAP_DEFAULT_LATITUDE = 35.6821718;
    public static final double MAP_DEFAULT_LONGITUDE = 139.7661567;
    public static final float MAP_INITZOOM = 15f;//normal inital zoom
    public static final float MAP_CALLZOOM = 18f;//when call zoom
    /**
     * Declared double though the literal is float; 2f widens to 2.0 exactly.
     */
    public static final double MAP_MINZOOM = 2f;//minimum zoom
    public static final double MAP_MAXZOOM = 21f;//maximum zoom
    public static final int MAP_EMPTYCAR_MINZOOM = 10;//空車表示のための最小zoom
    public static final int MAP_CAMERA_DURATION = 500;//camera duration

    //Marker Kinds
    public static final int MARKER_PICKUP = 0;
    public static final int MARKER_DROP = 1;
    public static final int MARKER_CENTER = 2;

    //status
    public static final int STATUS_SELECT_MAP = 0;
    public static final int STATUS_FARE_RESULT = 1;

    //codes
    public static final int REQUEST_MAP = 0;
    /**
     * Delay in milliseconds before FragmentController.showFragmentWithDelay re-adds the fragments.
     */
    public static final int MAP_DISPLAY_DURATION = 650;

    //current location marker zoom type
    public static final String MARKER_ZOOM_IN = "zoom_in";
    public static final String MARKER_ZOOM_OUT = "zoom_out";
    public static final String MARKER_NO_ZOOM = "no_zoom";
}
