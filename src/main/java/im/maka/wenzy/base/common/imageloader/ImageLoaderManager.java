/*
 * Caches one ImageLoader per owner object in a static HashMap keyed by the decimal string of the
 * owner's hashCode, creating it through ImageLoader.newInstance on first request. The four
 * getImageLoader overloads differ only in which factory they call. close removes the entry and
 * then closes the loader. The map is a plain static HashMap with no synchronization.
 */
package im.maka.wenzy.base.common.imageloader;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

public class ImageLoaderManager {

    /** Loaders cached per owner, keyed by the owner's hash code. */
    private static Map<String, ImageLoader> sImageLoaderMap = new HashMap<String, ImageLoader>();


    public static final String DIR_DEFAULT = "default";

    public static final String NAME_EDITOR = "editor";


    public static ImageLoader getImageLoader(Context context) {
        // A hash code of 12345 gives the key "12345". All overloads share this key space, so one
        // object reached through two overloads gets whichever loader was cached first.
        String key = "" + context.hashCode();
        ImageLoader imageLoader = sImageLoaderMap.get(key);
        if (imageLoader != null) {
            return imageLoader;
        }

        // Only this overload passes the cache directory, and its loader holds the application
        // context.
        imageLoader = ImageLoader.newInstance(context, context.getCacheDir());

        sImageLoaderMap.put(key, imageLoader);
        return imageLoader;
    }


    public static ImageLoader getImageLoader(Activity activity) {
        String key = "" + activity.hashCode();
        ImageLoader imageLoader = sImageLoaderMap.get(key);
        if (imageLoader != null) {
            return imageLoader;
        }

        imageLoader = ImageLoader.newInstance(activity);
        sImageLoaderMap.put(key, imageLoader);
        return imageLoader;
    }

    public static ImageLoader getImageLoader(Fragment fragment) {
        String key = "" + fragment.hashCode();
        ImageLoader imageLoader = sImageLoaderMap.get(key);
        if (imageLoader != null) {
            return imageLoader;
        }

        imageLoader = ImageLoader.newInstance(fragment);
        sImageLoaderMap.put(key, imageLoader);
        return imageLoader;
    }


    public static ImageLoader getImageLoader(FragmentActivity activity) {
        String key = "" + activity.hashCode();
        ImageLoader imageLoader = sImageLoaderMap.get(key);
        if (imageLoader != null) {
            return imageLoader;
        }

        imageLoader = ImageLoader.newInstance(activity);
        sImageLoaderMap.put(key, imageLoader);
        return imageLoader;
    }



    /**
     * Computes the same key as the getters, so passing an Activity here also closes the loader its
     * Activity overload created.
     */
    public static void close(Context context) {
        String key = "" + context.hashCode();
        close(key);
    }

    public static void close(String key) {
        ImageLoader imageLoader = sImageLoaderMap.get(key);
        // The entry is removed before close is called; an unknown key does nothing.
        sImageLoaderMap.remove(key);
        if (imageLoader != null) {
            imageLoader.close();
        }
    }
}
