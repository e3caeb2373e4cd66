package com.common.imageloader;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Process-wide holder of the active loader. One of the init methods must run before with().
 */
public class ImageLoader {

    /**
     * The loader that is based on the Glide framework.
     */
    public static final String GLIDE_IMAGE_LOADER = GlideImageLoader.class.getName();

    private IImageLoader mImageLoader;

    public static ImageLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * When using this method, the {IImageLoader} must have no-args constructor
     *
     * @param loaderClazz the fully qualified class name of the loader
     */
    public static void init(@NonNull String loaderClazz) {
        // A failed lookup or cast keeps whatever loader was set before, so the check below throws
        // only when no loader was ever set.
        try {
            getInstance().mImageLoader = (IImageLoader) Class.forName(
                    CheckUtils.checkNullOrEmpty(loaderClazz,
                            "loaderClazz can not be null.")).newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | ClassCastException ignored) {
        }
        CheckUtils.checkNotNull(getInstance().mImageLoader, "initialize failed.");
    }

    /**
     * Initialize with the third party image loader.
     *
     * @param loader {@link IImageLoader}
     */
    public static void init(@NonNull IImageLoader loader) {
        // Replaces any loader set earlier.
        getInstance().mImageLoader = CheckUtils.checkNotNull(loader,
                "image loader can not be null.");
    }

    /**
     * Starts building an image request with the initialized loader.
     *
     * @return the request options builder.
     */
    @NonNull
    public static ImageLoaderOptions with(@Nullable Context context) {
        // The context may be null here; GlideImageLoader rejects a null context later, in into().
        return new ImageLoaderOptions(context,
                CheckUtils.checkNotNull(getInstance().mImageLoader,
                        "image loader is null, call init() method first."));
    }

    private ImageLoader() {
    }

    /**
     * The JVM creates INSTANCE once, on the first getInstance call, through class initialization.
     */
    private static class SingletonHolder {
        private static final ImageLoader INSTANCE = new ImageLoader();
    }
}
