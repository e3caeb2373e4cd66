/*
 * Carries one image request's settings as public fields that the caller fills in, then hands the
 * whole object to the IImageLoader it was created with.
 */
package com.common.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestListener;

/**
 * One image request: where the image comes from, how it is shown, and the loader that runs it.
 * Created by {@link ImageLoader#with(Context)}; unset numbers (zero or less) and nulls are ignored.
 */
public class ImageLoaderOptions {

    public final Context context;
    public String url;
    public Uri uri;
    public int placeholderId;
    public Drawable placeholderDrawable;
    public int errorId;
    public Drawable errorDrawable;
    public RequestListener<Drawable> requestListener;
    /**
     * Scale-type flags; how several set at once combine is left to the loader.
     */
    public boolean centerCrop;
    public boolean fitCenter;
    public boolean centerInside;
    public boolean circleCrop;
    public int size;
    public int width;
    public int height;
    public Object transformation;

    private final IImageLoader mImageLoader;

    /**
     * Package-private, so only code in this package creates options; context is nullable, while
     * the loader is marked non-null.
     */
    ImageLoaderOptions(@Nullable Context context, @NonNull IImageLoader imageLoader) {
        this.context = context;
        this.mImageLoader = imageLoader;
    }

    /**
     * Loads the image into the target through the loader these options were created with.
     */
    public <Target> void into(@NonNull Target target) {
        // The loader works from these fields, so set every option before calling into.
        mImageLoader.into(target, this);
    }
}
