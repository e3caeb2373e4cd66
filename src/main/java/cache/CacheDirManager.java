package cache;

import im.maka.wenzy.base.utils.CacheManager;

import java.io.File;

/**
 * Named folders for the files the app makes and downloads (crops, compressed and downloaded
 * images), inside the app's cache folder.
 */
public final class CacheDirManager {
    private static final String TEMP_FOLDER = "temp";

    private static volatile CacheDirManager instance;

    private CacheDirManager() {
    }

    public static CacheDirManager getInstance() {
        if (instance == null) {
            synchronized (CacheDirManager.class) {
                if (instance == null) {
                    instance = new CacheDirManager();
                }
            }
        }
        return instance;
    }

    /**
     * The folder for files made on the way, such as crops and compressed images, created if missing.
     */
    public File getCacheDir() {
        return getDir(TEMP_FOLDER);
    }

    /**
     * The named folder inside the cache folder, created if missing.
     */
    public File getDir(String name) {
        File dir = new File(CacheManager.getInstance().getCacheFolder(), name);
        dir.mkdirs();
        return dir;
    }
}
