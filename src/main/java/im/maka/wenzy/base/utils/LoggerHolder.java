/*
 * Shares one static logger reference and maps a URL to a stable cache file name.
 */
package im.maka.wenzy.base.utils;

import com.common.core.Logger;

import im.maka.wenzy.base.utils.secret.Md5Utils;

/**
 * The app's logger, set once at start, and the file name a URL is cached under.
 */
public class LoggerHolder {
    /**
     * Null until assigned. It is neither volatile nor guarded, so assign it before other threads
     * read it.
     */
    public static Logger logger;

    /**
     * The MD5 of the URL in hex, so one URL always maps to the same file.
     */
    public static String toFileName(String url) {
        return Md5Utils.md5String(url);
    }
}
