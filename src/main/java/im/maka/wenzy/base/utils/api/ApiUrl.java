/*
 * Turns image and font paths into absolute URLs and builds API request addresses from the hosts
 * held in HostConfig. Each image helper first normalizes in the same way. A leading "//" gets
 * "http:", and anything not matching http, https or file is treated as relative and prefixed with
 * the test or live image host picked by HostConfig.testMode. withBlur, withResize and
 * withResizeAndCrop then append steps to the x-oss-process=image query parameter, extending one
 * already present or adding a new one. Hosts are read at call time, so results change once
 * HostConfig.initUrls or applyHostConfig has run, and buildUrl exposes withResize through the
 * routed UrlProvider.
 */
package im.maka.wenzy.base.utils.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.router.services.templates.UrlProvider;

import im.maka.wenzy.base.utils.http.HostConfig;

import java.util.Locale;

@Route(path = "/provider/urlProvider")
public class ApiUrl implements UrlProvider {
    public static final String apiVersion = "v1";

    /**
     * Returns null for null input, and only the normalized URL when radius or sigma is not
     * positive. Example in live mode: "a/b.jpg" with radius 10 and sigma 5 gives imageHostUrl +
     * "a/b.jpg?x-oss-process=image/blur,r_10,s_5".
     */
    public static String withBlur(final String url, final int radius, final int sigma) {
        if (url == null) {
            return null;
        }
        String dest = url;
        // 以// 开头则加上 http:
        if (dest.startsWith("//")) {
            dest = "http:" + url;
        }
        // 非 http/file 地址则是相对地址
        if (!dest.matches("http[s]?://.*") && !dest.matches("file://.*")) {
            if (HostConfig.testMode) {
                dest = HostConfig.testImageHostUrl + dest;
            } else {
                dest = HostConfig.imageHostUrl + dest;
            }
        }
        if (radius > 0 && sigma > 0) {
            int start = dest.indexOf("x-oss-process=image");
            if (start > -1) {
                // The blur step must land at the end of the existing processing value, before the
                // next '&', so later parameters keep their values:
                // "x?x-oss-process=image/resize,w_100&v=2" becomes
                // "x?x-oss-process=image/resize,w_100/blur,r_10,s_5&v=2".
                int delIndex = dest.indexOf('&', start + 1);
                if (delIndex > 0) {
                    String tail = dest.substring(delIndex);
                    dest = dest.substring(0, delIndex);
                    dest = dest + "/blur,r_" + radius + ",s_" + sigma;
                    dest = dest + tail;
                } else {
                    dest = dest + "/blur,r_" + radius + ",s_" + sigma;
                }
                return dest;
            }
            // With no processing parameter yet, it opens the query with '?', or adds to an
            // existing query with '&'.
            if (dest.indexOf('?') == -1) {
                dest = dest + "?";
            } else {
                dest = dest + "&";
            }
            dest = dest + "x-oss-process=image";
            dest = dest + "/blur,r_" + radius + ",s_" + sigma;
            return dest;
        }
        return dest;
    }

    /**
     * Font paths get no "//" handling; relative ones are prefixed with the test or live font host
     * exactly as stored.
     */
    public static String toFontUrl(String url) {
        if (url == null) {
            return null;
        }
        String dest = url;
        // 非 http/file 地址则是相对地址
        if (!dest.matches("http[s]?://.*") && !dest.matches("file://.*")) {
            if (HostConfig.testMode) {
                dest = HostConfig.testFontHostUrl + dest;
            } else {
                dest = HostConfig.fontHostUrl + dest;
            }
        }
        return dest;
    }

    /**
     * Null in gives null out. A URL containing '@' only gets "_<width>w", so "a.jpg@100h" with
     * width 200 becomes "a.jpg@100h_200w". A width of zero or less returns the normalized URL.
     * Otherwise a resize step is spliced in as in withBlur, so an absolute ".../a.jpg" with width
     * 300 gains "?x-oss-process=image/resize,w_300".
     */
    public static String withResize(final String url, final int width) {
        if (url == null) {
            return null;
        }
        String dest = url;
        // 以// 开头则加上 http:
        if (dest.startsWith("//")) {
            dest = "http:" + url;
        }
        // 非 http/file 地址则是相对地址
        if (!dest.matches("http[s]?://.*") && !dest.matches("file://.*")) {
            if (HostConfig.testMode) {
                dest = HostConfig.testImageHostUrl + dest;
            } else {
                dest = HostConfig.imageHostUrl + dest;
            }
        }
        // 已有resize
        if (dest.indexOf('@') > -1) {
            if (width > 0) {
                dest = String.format("%s_%dw", dest, width);
            }
            return dest;
        }
        if (width <= 0) {
            return dest;
        }
        int start = dest.indexOf("x-oss-process=image");
        if (start > -1) {
            int delIndex = dest.indexOf('&', start + 1);
            if (delIndex > 0) {
                String tail = dest.substring(delIndex);
                dest = dest.substring(0, delIndex);
                if (width > 0) {
                    dest = dest + "/resize,w_" + width;
                }
                dest = dest + tail;
            } else if (width > 0) {
                dest = dest + "/resize,w_" + width;
            }
            return dest;
        }else if(dest.indexOf('?') == -1){
            dest = dest + "?";
        }else{
           dest = dest + "&";
        }
        dest =  dest+ "x-oss-process=image";
        if (width > 0) {
            dest = dest + "/resize,w_" + width;
        }
        return dest;
    }

    /**
     * Follows the same flow as withResize. It adds "/crop,h_<height>" for a positive height only
     * when it creates a new processing parameter. The '@' and existing-parameter branches apply
     * the width alone, and a width of zero or less returns before any crop. Width 300 and height
     * 200 on ".../a.jpg" yield ".../a.jpg?x-oss-process=image/resize,w_300/crop,h_200".
     */
    public static String withResizeAndCrop(final String url, final int width, final int height) {
        if (url == null) {
            return null;
        }
        String dest = url;
        // 以// 开头则加上 http:
        if (dest.startsWith("//")) {
            dest = "http:" + url;
        }
        // 非 http/file 地址则是相对地址
        if (!dest.matches("http[s]?://.*") && !dest.matches("file://.*")) {
            if (HostConfig.testMode) {
                dest = HostConfig.testImageHostUrl + dest;
            } else {
                dest = HostConfig.imageHostUrl + dest;
            }
        }
        // 已有resize
        if (dest.indexOf('@') > -1) {
            if (width > 0) {
                dest = String.format("%s_%dw", dest, width);
            }
            return dest;
        }
        if (width <= 0) {
            return dest;
        }
        int start = dest.indexOf("x-oss-process=image");
        if (start > -1) {
            int delIndex = dest.indexOf('&', start + 1);
            if (delIndex > 0) {
                String tail = dest.substring(delIndex);
                dest = dest.substring(0, delIndex);
                if (width > 0) {
                    dest = dest + "/resize,w_" + width;
                }
                dest = dest + tail;
            } else if (width > 0) {
                dest = dest + "/resize,w_" + width;
            }
            return dest;
        }else if(dest.indexOf('?') == -1){
            dest = dest + "?";
        }else{
            dest = dest + "&";
        }
        dest =  dest+ "x-oss-process=image";
        if (width > 0)  {
            dest = dest + "/resize,w_" + width;
        }
        if (height > 0) {
            dest = dest + "/crop,h_" + height;
        }
        return dest;
    }

    private static final String mapKey = "YOUR_MAP_KEY";

    /**
     * The keyword is inserted as given, with no URL encoding, so callers must encode it first.
     */
    public static String placeSuggestionUrl(final String keyword) {
        return String.format("http://apis.map.qq.com/ws/place/v1/suggestion/?keyword=%s&key=%s", keyword, mapKey);
    }

    public static String staticMapUrl(final float latitude, final float longitude,
                                      final int zoomLevel, final int width,
                                      final int height) {
        // Locale.ENGLISH keeps '.' as the decimal separator in %f whatever the device locale; the
        // same coordinates fill both the center and the single red marker.
        return String.format(Locale.ENGLISH, "http://apis.map.qq.com/ws/staticmap/v2/?center=%f,%f&zoom=%d&size=%d*%d&maptype=roadmap&markers=size:large|color:red|%f,%f&key=%s", latitude, longitude, zoomLevel, width, height, latitude, longitude, mapKey);
    }

    /**
     * Absolute http(s) routes pass through unchanged. Otherwise a leading '/' is dropped when
     * apiBaseUrl ends with '/', so "/a" on a base ending in "/" joins to ".../a" rather than a
     * double slash.
     */
    public static String withBaseUrl(String route) {
        if (route == null) {
            return null;
        }
        if (route.matches("http[s]?://.*")) {
            return route;
        }
        if (route.startsWith("/") && HostConfig.apiBaseUrl.endsWith("/")) {
            route = route.substring(1);
        }
        return HostConfig.apiBaseUrl + route;
    }

    /**
     * route is a format string filled with format under Locale.ENGLISH. Absolute routes are only
     * formatted. Routes starting with "/api/v1" go to the fixed query-service host and the rest go
     * to HostConfig.apiRootUrl, so "api/v1/users/%s" with 42 becomes apiRootUrl +
     * "api/v1/users/42".
     */
    public final static String formatApiUrl(String route, Object... format) {
        if (route == null) {
            return null;
        }
        if (route.matches("http[s]?://.*")) {
            return String.format(Locale.ENGLISH, route, format);
        }
        if (route.startsWith("/api/v1")) {
            return "https://queryservice.studio.example/" + String.format(Locale.ENGLISH, route, format);
        } else {
            return HostConfig.apiRootUrl + String.format(Locale.ENGLISH, route, format);
        }
    }

    /**
     * Works like formatApiUrl, but every relative route goes to the fixed v5 API host.
     */
    public final static String formatApiV5Url(String route, Object... format) {
        if (route == null) {
            return null;
        }
        if (route.matches("http[s]?://.*")) {
            return String.format(Locale.ENGLISH, route, format);
        }
        return "https://apiv5.studio.example/" + String.format(Locale.ENGLISH, route, format);
    }

    public static String toImageUrl(String url) {
        if (url == null) {
            return null;
        }
        String dest = url;
        // 以// 开头则加上 http:
        if (dest.startsWith("//")) {
            dest = "http:" + url;
        }
        // 非 http/file 地址则是相对地址
        if (!dest.matches("http[s]?://.*") && !dest.matches("file://.*")) {
            if (HostConfig.testMode) {
                dest = HostConfig.testImageHostUrl + dest;
            } else {
                dest = HostConfig.imageHostUrl + dest;
            }
        }
        return dest;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public String buildUrl(String url, int maxWidth) {
        return withResize(url, maxWidth);
    }

}
