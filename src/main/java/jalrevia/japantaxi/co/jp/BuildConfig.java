package jalrevia.japantaxi.co.jp;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "jalrevia.japantaxi.co.jp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pro";
  public static final int VERSION_CODE = 393;
  public static final String VERSION_NAME = "1.7.12";
  public static final String APP_API_KEY = "YOUR_APP_API_KEY";
  public static final String JAPANTAXI_BASE_URL = "https://api.fare-service.example";
  public static final String GOOGLE_MAPS_BASE_URL = "https://maps.google.com";
}
