/*
 * Hands out folders under the app's cache directory through one lazily made instance. Each call
 * builds the path from TeamVipDaoImpl's context and creates the folder when it is needed.
 */
package cache;

import com.common.base.TeamVipDaoImpl;

import java.io.File;

/**
 * Named folders for the files the app makes and downloads (crops, compressed and downloaded
 * images), in the app's cache directory beside CacheManager's folder.
 */
public final class CacheDirManager {
    private static final String TEMP_FOLDER = "temp";

    /**
     * Volatile, together with the double check in getInstance, so only one instance is ever made
     * and other threads see it fully built.
     */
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
     * The named folder in the app's cache directory, created if missing.
     */
    public File getDir(String name) {
        File dir = new File(TeamVipDaoImpl.getContext().getCacheDir(), name);
        // Creates any missing parent folders too. A folder that already exists is returned
        // unchanged.
        dir.mkdirs();
        return dir;
    }
}
