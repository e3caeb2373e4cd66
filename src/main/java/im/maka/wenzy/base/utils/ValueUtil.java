package im.maka.wenzy.base.utils;

import android.content.Context;

import im.maka.wenzy.base.MakaApplicationLike;
import im.maka.wenzy.base.utils.http.HostConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Stack;
import java.util.UUID;

import com.common.core.Logger;

public class ValueUtil {

    private final static String TAG = "ValueUtil";
    private final static boolean DEBUG = true;

    /**
     * These patterns use the device's default locale and time zone.
     */
    public static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss");

    private static ThreadLocal<Stack<Long>> timestamps = new ThreadLocal<>();

    static {
        timestamps.set(new Stack<Long>());
    }

    public static void init() {

    }

    public static boolean getBoolean(Map<String, Object> map, String key, boolean defaultValue) {
        Object value = map.get(key);
        if (value == null) {
            return defaultValue;
        } else {
            // Any non-null value whose text is not "true" (ignoring case) gives false, not the
            // default.
            return Boolean.parseBoolean(value.toString());
        }
    }

    public static int getInt(Map<String, Object> map, String key, int defaultValue) {
        Object value = map.get(key);
        if (value == null) {
            return defaultValue;
        } else {
            // Unlike getInteger, a Double such as 3.0 turns into the text "3.0", fails
            // Integer.parseInt and yields defaultValue.
            return parseIntOrDefault(value.toString(), defaultValue);
        }
    }

    /**
     * 毫秒转换
     */
    public static String formatDateTime(long millis) {
        return DATE_TIME_FORMAT.format(millis);
    }

    /**
     * 日期格式转换
     */
    public static String formatDateObject(Date date) {
        return DATE_TIME_FORMAT.format(date);
    }


    /**
     * 毫秒转换
     */
    public static String formatTime(long millis) {
        return TIME_FORMAT.format(millis);
    }

    public static Context getAppContext() {
        return MakaApplicationLike.getAppContext();
    }


    public static double getDouble(Map<String, Object> map, String key, double defaultValue) {
        Object value = map.get(key);
        if (value == null) {
            return defaultValue;
        }
        Double d = toDouble(value);
        if (d != null) {
            return d.doubleValue();
        }
        return defaultValue;
    }

    public static int getInteger(Map<String, Object> map, String key, int defaultValue) {
        Object value = map.get(key);
        if (value == null) {
            return defaultValue;
        }
        Integer val = toInteger(value);
        if (val != null) {
            return val.intValue();
        }
        return defaultValue;
    }

    public static String getString(Map<String, Object> map, String key, String defaultValue) {
        Object value = map.get(key);
        if (value == null) {
            return defaultValue;
        }
        return value.toString();
    }

    public static Date parseDateTime(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Returns null for null or unparsable text; a parse failure is also logged.
            return DATE_TIME_FORMAT.parse(text);
        } catch (ParseException e) {
            Logger.error(TAG, "parseDate", e);
            return null;
        }
    }

    /**
     * Unparsable text returns 0, but a null s throws NullPointerException from Float.parseFloat,
     * which this catch does not handle.
     */
    public static float parseFloat(String s) {
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException e) {
            // 无需处理
        }
        return 0;
    }

    public static int parseInt(String s) {
        return parseIntOrDefault(s, 0);
    }

    public static int parseIntOrDefault(String s, int defaultInt) {
        try {
            // Integer.parseInt throws NumberFormatException for null as well, so null also yields
            // defaultInt.
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            // 无需处理
        }
        return defaultInt;
    }

    public static int pxToDp(float pxValue) {
        Context context = getAppContext();
        float scale = context == null ? 1 : context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value for non-negative input, e.g.
        // 45px at density 3 gives 15.
        return (int) (pxValue / scale + 0.5f);

    }

    public static int dpToPx(float dpVal) {
        return dpToPxWithContext(getAppContext(), dpVal);
    }

    public static int dpToPxWithContext(Context context, float dpVal) {
        float scale = context == null ? 1 : context.getResources().getDisplayMetrics().density;
        // Example: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, so the result is 28.
        return (int) (dpVal * scale + 0.5f);
    }

    public static float toFloat(String value) {
        return 0;
    }

    public static Double toDouble(Object value) {
        if (value == null) {
            return null;
        } else if (value instanceof Number) {
            // Any Number is accepted directly; other objects are parsed from their text, and text
            // that fails to parse gives null.
            return ((Number) value).doubleValue();
        }
        try {
            return Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }


    public static Integer toInteger(Object value) {
        Double val = toDouble(value);
        if (val != null) {
            // intValue truncates toward zero and clamps values beyond the int range; NaN gives 0.
            return Integer.valueOf(val.intValue());
        }
        return null;
    }

    public static String toFullUrl(String url) {
        if (url == null) {
            return null;
        }
        // Absolute http/https URLs are returned unchanged, and protocol-relative "//host/x" gets
        // "http:" in front. Anything else is treated as a path and prefixed with the image host,
        // using the test host when HostConfig.testMode is set.
        if (url.matches("http[s]?://.*")) {
            return url;
        } else if (url.startsWith("//")) {
            return "http:" + url;
        } else {
            return (HostConfig.testMode ? HostConfig.testImageHostUrl : HostConfig.imageHostUrl) + url;
        }
    }


    /**
     * 生成UUID
     */
    public static String generateUuid() {
        // Removing the hyphens from the standard 36-character form leaves 32 hex characters.
        return UUID.randomUUID().toString().replaceAll("\\-", "");
    }

    /**
     * Returns -1, 0 or 1, the same ordering as Integer.compare.
     */
    public static int compareInt(int i1, int i2) {
        if (i1 < i2) {
            return -1;
        } else if (i1 == i2) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Returns -1, 0 or 1, the same ordering as Long.compare.
     */
    public static int compareLong(long l1, long l2) {
        if (l1 < l2) {
            return -1;
        } else if (l1 == l2) {
            return 0;
        } else {
            return 1;
        }
    }
}
