package jalrevia.japantaxi.co.jp.utils;

public class StringUtils {

    /**
     * True for null or "". Whitespace-only text counts as not empty.
     */
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
