/*
 * Provides path helpers for folders under the app's cache directory, recursive sizing and deletion
 * over the internal and external cache directories, a per-day save counter in shared preferences,
 * and the app's version name. One lazily created instance is shared. The path methods take their
 * Context from TeamVipDaoImpl.getContext, while sizing, clearing and the counter use the Context
 * passed in.
 */
package im.maka.wenzy.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.common.base.TeamVipDaoImpl;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's cache folders, under the app's cache directory, and the daily save counter.
 */
public final class CacheManager {
    private static final String PREF_FILE = "cache_manager";
    private static final String KEY_SAVE_DAY = "daily_save_day";
    private static final String KEY_SAVE_COUNT = "daily_save_count";
    private static final String CACHE_FOLDER = "cache";
    private static final String IMAGE_FOLDER = "images";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile CacheManager instance;

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    private static Context context() {
        return TeamVipDaoImpl.getContext();
    }

    /**
     * Creates the cache folders that do not exist yet.
     */
    public void init() {
        // mkdirs does nothing for folders that already exist, so init can run again, e.g. after
        // clearAppCache removed them.
        new File(getCacheFolder()).mkdirs();
        new File(getImageCacheFolder()).mkdirs();
    }

    /**
     * The app's own folder in the app's cache directory, ending in a separator (PhotoRequest appends
     * names to it). The image cache and CacheDirManager's folders sit beside it, as clearing the cache
     * sizes the three apart.
     */
    public String getCacheFolder() {
        // Ends in a separator while getImageCacheFolder does not, so a name appended here needs no
        // separator but one appended there does.
        return new File(context().getCacheDir(), CACHE_FOLDER).getAbsolutePath() + File.separator;
    }

    public String getImageCacheFolder() {
        return new File(context().getCacheDir(), IMAGE_FOLDER).getAbsolutePath();
    }

    /**
     * Path of the named folder inside the cache folder, created if missing.
     */
    public String getCacheFilePath(String name) {
        // name may contain separators, giving nested folders; the folder is created on every call.
        File dir = new File(getCacheFolder(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public long getTotalCacheSize(Context context) {
        // Includes the cache and images folders, since both sit inside the internal cache
        // directory; the external cache is added only when getExternalCacheDir returns one.
        long size = sizeOf(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            size += sizeOf(external);
        }
        return size;
    }

    public void clearAppCache(Context context) {
        // Deletes what is inside the cache directories but keeps the directories themselves. The
        // cache and images folders go too, so init or getCacheFilePath must recreate them.
        deleteContents(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            deleteContents(external);
        }
    }

    /**
     * Sets the save count back to 0 on the first call of a new day.
     */
    public void resetDailySaveCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        // Locale.US keeps the digits ASCII; the day follows the device's time zone.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // A missing stored day, as on first run, counts as a new day.
        if (!today.equals(sp.getString(KEY_SAVE_DAY, null))) {
            // apply writes asynchronously; nothing here increments the count.
            sp.edit().putString(KEY_SAVE_DAY, today).putInt(KEY_SAVE_COUNT, 0).apply();
        }
    }

    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A null versionName and a missing package both come back as "".
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, which counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            // Children are emptied first because File.delete fails on a non-empty folder; delete
            // failures are ignored.
            child.delete();
        }
    }
}
