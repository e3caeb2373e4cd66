package com.common.imageloader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.FutureTarget;

/**
 * Contract for pluggable loaders. ImageLoader holds one implementation and hands it to every
 * ImageLoaderOptions it creates.
 */
public interface IImageLoader {

    /**
     * Loads the image described by the given options into the target.
     *
     * @param target   the view to load into, such as an ImageView
     * @param options  {@link ImageLoaderOptions}
     * @param <Target> the type of the target
     */
    <Target> void into(@NonNull Target target, @NonNull ImageLoaderOptions options);

    /**
     * submit a image task request, which return {@link FutureTarget} object.
     *
     * @param options {@link ImageLoaderOptions}
     */
    FutureTarget submit(ImageLoaderOptions options);

    /**
     * Trims the memory used by the loader.
     *
     * @param level the trim memory level
     */
    void trimMemory(@NonNull Context context, int level);

    /**
     * Clears the memory cache of images.
     */
    void clearMemoryCache(@NonNull Context context);

    /**
     * Clears the disk cache.
     */
    void clearDiskCache(@NonNull Context context);
}
