/*
 * Glide-backed IImageLoader that turns an ImageLoaderOptions into a Glide request and runs cache
 * maintenance. into() checks the target, options and context, picks a source, then adds
 * placeholder, error, listener, scaling, size and transformation to the builder in a fixed order
 * before loading. The cache methods call Glide on the application context and hand the work to
 * executors obtained from Executors.
 */
package com.common.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.FutureTarget;

public class GlideImageLoader implements IImageLoader {

    @Override
    public <Target> void into(@NonNull Target target, @NonNull ImageLoaderOptions options) {
        CheckUtils.checkNotNull(target, "target can not be null.");
        CheckUtils.checkNotNull(options, "options can not be null.");
        final RequestManager glideRequest;
        RequestBuilder<Drawable> glideRequestBuilder;
        glideRequest = Glide.with(
                CheckUtils.checkNotNull(options.context,
                        "Context can not be null in GlideImageLoader."));
        // A non-empty url takes priority over uri. With neither set, a NullPointerException is
        // thrown before any load is built.
        if (!TextUtils.isEmpty(options.url)) {
            glideRequestBuilder = glideRequest.load(options.url);
        } else if (options.uri != null) {
            glideRequestBuilder = glideRequest.load(options.uri);
        } else {
            throw new NullPointerException("url and uri are null.");
        }
        // A resource id above zero wins over placeholderDrawable, and the error image below
        // follows the same precedence.
        if (options.placeholderId > 0) {
            glideRequestBuilder = glideRequestBuilder.placeholder(options.placeholderId);
        } else if (options.placeholderDrawable != null) {
            glideRequestBuilder = glideRequestBuilder.placeholder(options.placeholderDrawable);
        }
        if (options.errorId > 0) {
            glideRequestBuilder = glideRequestBuilder.error(options.errorId);
        } else if (options.errorDrawable != null) {
            glideRequestBuilder = glideRequestBuilder.error(options.errorDrawable);
        }
        if (options.requestListener != null) {
            glideRequestBuilder = glideRequestBuilder.listener(options.requestListener);
        }
        // Only one scale option is applied, checked in this order: centerCrop, fitCenter,
        // centerInside, circleCrop.
        if (options.centerCrop) {
            glideRequestBuilder = glideRequestBuilder.centerCrop();
        } else if (options.fitCenter) {
            glideRequestBuilder = glideRequestBuilder.fitCenter();
        } else if (options.centerInside) {
            glideRequestBuilder = glideRequestBuilder.centerInside();
        } else if (options.circleCrop) {
            glideRequestBuilder = glideRequestBuilder.circleCrop();
        }
        // override(size) sets a square size. If width and height are both positive, the override
        // below replaces it, so size 100 with 200x300 loads at 200x300.
        if (options.size > 0) {
            glideRequestBuilder = glideRequestBuilder.override(options.size);
        }
        if (options.width > 0 && options.height > 0) {
            glideRequestBuilder = glideRequestBuilder.override(options.width, options.height);
        }
        // Only Glide transformations are applied; anything else is ignored.
        final Object transformation = options.transformation;
        if (transformation instanceof Transformation) {
            glideRequestBuilder = glideRequestBuilder.apply(
                    RequestOptions.bitmapTransform((Transformation) transformation));
        }
        // Only an ImageView target starts the load; for any other target type the built request is
        // not run.
        if (target instanceof ImageView) {
            glideRequestBuilder.into((ImageView) target);
        }
    }

    @Override
    public FutureTarget submit(ImageLoaderOptions options) {
        return null;
    }

    @Override
    public void clearMemoryCache(@NonNull Context context) {
        // The context is null-checked inside the task, so a null context fails when the task runs
        // rather than when this method is called.
        Executors.mainThreadExecutor().execute(() -> Glide.get(
                CheckUtils.checkNotNull(context,
                        "Context can not be null in GlideImageLoader").getApplicationContext()).clearMemory());
    }

    @Override
    public void clearDiskCache(@NonNull Context context) {
        // Glide requires clearDiskCache to run off the main thread, so this call uses
        // singleThreadExecutor, unlike the memory calls.
        Executors.singleThreadExecutor().execute(() -> Glide.get(
                CheckUtils.checkNotNull(context,
                        "Context can not be null in GlideImageLoader").getApplicationContext()).clearDiskCache());
    }

    @Override
    public void trimMemory(@NonNull Context context, int level) {
        Executors.mainThreadExecutor().execute(() -> Glide.get(
                CheckUtils.checkNotNull(context,
                        "Context can not be null in GlideImageLoader").getApplicationContext()).trimMemory(
                level));
    }
}
