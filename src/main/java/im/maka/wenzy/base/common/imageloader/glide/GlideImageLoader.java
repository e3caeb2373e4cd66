/*
 * Adapts the ImageLoader base API onto Glide through one GlideRequests, bound at construction to
 * the lifecycle of the given activity, fragment or context. Params-driven view loads pass through
 * load(), which turns the Params fields into RequestOptions, picks a bitmap, GIF or drawable
 * decode, and records the view's target. Blocking loads submit a request and wait on its future.
 * Progress loads register a listener with ProgressInterceptor under the URL string, and unregister
 * it when the load completes or fails; they record their target by URL so cancel(url) can clear
 * it.
 */
package im.maka.wenzy.base.common.imageloader.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

import im.maka.wenzy.base.common.imageloader.ImageLoader;
import im.maka.wenzy.base.common.imageloader.glide.okhttp.ProgressInterceptor;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Future;

public class GlideImageLoader extends ImageLoader {
    private final static String TAG = "GlideImageLoader";
    /**
     * Every request made here is paused, resumed and cleared along with the lifecycle it was
     * created for.
     */
    private final GlideRequests mGlideRequests;
    /**
     * Tracks live targets by view and by URL; the two kinds of key are kept in separate maps.
     */
    private Targets mTargets;

    public GlideImageLoader(Activity activity) {
        super(activity);
        mGlideRequests = GlideApp.with(activity);
        mTargets = new Targets();
    }

    public GlideImageLoader(Fragment fragment) {
        super(fragment);
        mGlideRequests = GlideApp.with(fragment);
        mTargets = new Targets();
    }

    public GlideImageLoader(FragmentActivity activity) {
        super(activity);
        mGlideRequests = GlideApp.with(activity);
        mTargets = new Targets();
    }

    public GlideImageLoader(Context context, File outFile) {
        super(context, outFile);
        mGlideRequests = GlideApp.with(context);
        mTargets = new Targets();
    }

    @Override
    public void cancel(ImageView view) {
        // Clears through Glide directly and leaves the Targets maps untouched.
        mGlideRequests.clear(view);
    }

    @Override
    public void cancel(String url) {
        super.cancel(url);
        // Clears only targets that the progress load recorded under this URL; view loads from
        // load() are keyed by view, not URL, so they are not cleared here.
        mTargets.cancel(url);
    }

    /**
     * Caches the decoded, resized bitmap on disk (RESOURCE). The override is applied when either
     * side is positive, with both values passed as given, e.g. 200 by 0. The caller gets the
     * FutureTarget and decides when to block on it.
     */
    @Override
    public FutureTarget<Bitmap> downloadImage(final Params params) {
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        int width = params.width;
        int height = params.height;
        if (width > 0 || height > 0) {
            options.override(width, height);
        }
        return mGlideRequests.asBitmap().load(params.url).apply(options).submit();
    }

    /**
     * A null model clears the view, so an old image or a pending request does not linger. Only a
     * non-null config leads to a request being started.
     */
    private void load(Object model, ImageView imageView, Params config) {
        if (model == null) {
            mGlideRequests.clear(imageView);
            return;
        }
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(config == null ? DiskCacheStrategy.ALL : config.cacheStrategy);

        if (config != null) {
            options.skipMemoryCache(config.skipMemoryCache);
            // Sets the override size, and a crop or fit transform from the view's scale type,
            // before any custom transformation below.
            checkScaleType(imageView, config, options);

            checkPixelConfig(config, options);
            // Zero means no resource, so Glide's own placeholder or error behaviour stays in
            // place.
            if (config.placeHolderRes != 0)
                options.placeholder(config.placeHolderRes);
            if (config.errorRes != 0) {
                options.error(config.errorRes);
            }
            if (!config.useFade) {
                options.dontAnimate();
            }
            Transformation transformation = config.transformation;
            // In Glide, transform() replaces the transformations set earlier, so a custom
            // transformation wins over the scale-type transform chosen above.
            if (transformation != null) {
                options.transform(transformation);
            }
            // The type decides the decode: BITMAP, GIF or DRAWABLE force that form, and any other
            // value uses Glide's default drawable load.
            TYPE type = config.type;
            ViewTarget target = null;
            if (type == TYPE.BITMAP) {
                target = mGlideRequests.asBitmap().load(model).apply((options)).into(imageView);
            } else if (type == TYPE.GIF) {
                target = mGlideRequests.asGif().load(model).apply((options)).into(imageView);

            } else if (type == TYPE.DRAWABLE) {
                target = mGlideRequests.asDrawable().load(model).apply((options)).into(imageView);
            } else {
                target = mGlideRequests.load(model).apply((options)).into(imageView);
            }

            // Resolves to the View overload, which also forgets the view's previous target so only
            // the latest one per view is tracked.
            mTargets.add(imageView, target);
        }
    }

    @Override
    public void loadGifImage(Context context, Object url, ImageView imageView) {
        super.loadGifImage(context, url, imageView);
        if (imageView == null) {
            return;
        }
        // Uses the passed context rather than mGlideRequests, so this request follows that
        // context's lifecycle; DATA caches the original downloaded bytes.
        GlideApp.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView);
    }

    @Override
    public void loadImage(String url, ImageView view) {
        // Returns early on a null view, so the base class never receives one.
        if (view == null)
            return; //容错
        super.loadImage(url, view);
    }

    @Override
    public Bitmap loadImageSync(String networkUrlString, Params config) {
        // Blocks the calling thread until the image arrives. config must be non-null because its
        // fields are read directly.
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        int width = config.width;
        int height = config.height;
        if (width > 0 || height > 0) {
            options.override(width, height);
        }
        Transformation transformation = config.transformation;
        if (transformation != null) {
            options.transform(transformation);
        }
        Bitmap bitmap = null;
        // For a GIF only its first frame is returned as the bitmap.
        if (config.isGif) {
            Future<GifDrawable> future = mGlideRequests.asGif().apply(options).load(networkUrlString).submit();
            try {
                GifDrawable gifDrawable = future.get();
                bitmap = gifDrawable.getFirstFrame();
            } catch (Throwable e) {
            }
        } else {
            Future<Bitmap> submit = mGlideRequests.asBitmap()
                    .apply(options)
                    .load(networkUrlString).submit();
            try {
                bitmap = submit.get();
            } catch (Throwable e) {
            }
        }
        return bitmap;
    }

    @Override
    public void loadImageClipHeight(String url, ImageView imageView, int reqWidth, int maxReqHeight) {
    }

    @Override
    public void pauseRequest() {
        mGlideRequests.pauseRequests();
    }

    @Override
    public void resumeRequest() {
        mGlideRequests.resumeRequests();
    }

    private void checkPixelConfig(Params config, RequestOptions options) {
        // Anything other than ARGB_8888, including the default branch, decodes with the smaller
        // RGB_565 preference.
        switch (config.pixelConfig) {
            case RGB_565:
                options.format(DecodeFormat.PREFER_RGB_565);
                break;
            case ARGB_8888:
                options.format(DecodeFormat.PREFER_ARGB_8888);
                break;
            default:
                options.format(DecodeFormat.PREFER_RGB_565);
        }
    }

    private void checkScaleType(ImageView imageView, Params config, RequestOptions options) {
        int width = config.width;
        int height = config.height;
        // The scale-type transform is applied only together with a size override; without a
        // positive width or height, Glide picks its transform from the view itself.
        if (width > 0 || height > 0) {
            options.override(width, height);
            ImageView.ScaleType scaleType = imageView.getScaleType();
            if (scaleType != null) {
                switch (imageView.getScaleType()) {
                    // Scale types other than these three add no transform here.
                    case CENTER_INSIDE:
                        options.centerInside();
                        break;
                    case FIT_CENTER:
                        options.fitCenter();
                        break;
                    case CENTER_CROP:
                        options.centerCrop();
                        break;
                }
            }
        }
    }

    /**
     * The resource id is boxed to an Integer and used as the model, which Glide loads as an
     * Android resource; Params.url is left unset.
     */
    @Override
    public void loadImage(final int networkUrlString, final ImageView imageView, final int reqWidth, final int reqHeight) {
        final Params params = new Params();
        params.width = reqWidth;
        params.height = reqHeight;
        params.cacheStrategy = DiskCacheStrategy.ALL;
        this.load(networkUrlString, imageView, params);
    }


    @Override
    public void loadImage(ImageView imageView, final Params config) {
        // A null config.url clears the view, because load() treats a null model that way.
        this.load(config.url, imageView, config);
    }

    @Override
    public void loadImage(final String networkUrlString, final ImageView imageView, final int reqWidth, final int reqHeight) {
        final Params params = new Params();
        params.url = networkUrlString;
        params.width = reqWidth;
        params.height = reqHeight;
        params.cacheStrategy = DiskCacheStrategy.ALL;
        // Copies the size into Params with the ALL cache strategy, then takes the same Params path
        // as callers that build their own.
        this.loadImage(imageView, params);
    }

    @Override
    public void loadImage(int resId, final ImageView imageView) {
        if (imageView == null)
            return;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams == null) {
            // Without layout params no size can be read, so nothing loads and the view keeps its
            // current image.
            return;
        }
        int width = layoutParams.width;
        int height = layoutParams.height;
        // Negative layout sizes are MATCH_PARENT (-1) or WRAP_CONTENT (-2), so the measured size
        // is used instead. This is 0 before layout, so for example a MATCH_PARENT width measured
        // at 300 gives 300, and an unmeasured one gives 0.
        if (width < 0) {//先读实际宽高
            width = imageView.getMeasuredWidth();
        }
        if (height < 0) {
            height = imageView.getMeasuredHeight();
        }
        if (imageView.getScaleType() == null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Goes to the int-model overload with the resolved width and height.
        loadImage(resId, imageView, width, height);
    }

    @Override
    public void loadImage(final String networkUrlString, final int reqWidth, final int reqHeight, Target<Bitmap> target) {
        // An empty or null URL returns without starting a request, so the target is never called
        // back.
        if (TextUtils.isEmpty(networkUrlString))
            return;
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        if (reqWidth > 0 || reqHeight > 0) {
            options.override(reqWidth, reqHeight);
        }
        mGlideRequests.asBitmap().load(networkUrlString).apply(options).into(target);
    }

    @Override
    public void loadImage(final Params config, final GlideProgressListener listener) {
        boolean isGif = config.isGif;
        Object model = config.url;
        if (model instanceof String) {
            // Registered before the request starts, so the interceptor can report download
            // progress for this URL from the first byte.
            ProgressInterceptor.addListener((String) model, listener);
        }
        BaseRequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        int width = config.width;
        int height = config.height;
        if (width > 0 || height > 0) {
            options.override(width, height);
        }
        Transformation transformation = config.transformation;
        if (transformation != null) {
            options.transform(transformation);
        }
        SimpleTarget target;
        if (isGif) {
            target = (SimpleTarget) mGlideRequests.asGif().load(config.url).apply(options).into(new SimpleTarget<GifDrawable>() {
                @Override
                public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                    if (listener != null) {
                        if (resource != null) {
                            listener.onCompleted(resource.getFirstFrame());
                        } else {
                            listener.onFailed();
                        }
                        if (config.url instanceof String) {
                            ProgressInterceptor.removeListener((String) config.url);
                        }
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    reportFailure(config, listener);
                }
            });
        } else {
            target = (SimpleTarget) mGlideRequests.asBitmap().load(config.url).apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (listener != null) {
                        listener.onCompleted(resource);
                        if (config.url instanceof String) {
                            ProgressInterceptor.removeListener((String) config.url);
                        }
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    reportFailure(config, listener);
                }
            });
        }
        // config.url is typed Object, so this takes the URL overload that cancel(url) reads; with
        // a null listener the progress registration is left in place.
        mTargets.add(config.url, target);
    }

    /** Tells the listener that a progress load failed and drops its progress registration. */
    private static void reportFailure(Params config, GlideProgressListener listener) {
        if (listener != null) {
            listener.onFailed();
            if (config.url instanceof String) {
                ProgressInterceptor.removeListener((String) config.url);
            }
        }
    }

    @Override
    public void close() {
        // Drops only the context reference; requests already running are not cleared.
        mContext = null;
    }

    /**
     * Weak maps, so an entry disappears once its key is no longer strongly held elsewhere and
     * tracking never keeps a view or URL alive. mTargets is used as a weak set: its value is a
     * placeholder.
     */
    private class Targets {

        private final Map<View, Target> mViews =
                new WeakHashMap<View, Target>();
        private final Map<Target, Object> mTargets =
                new WeakHashMap<Target, Object>();
        private final Map<Object, Target> mUrlTargets =
                new WeakHashMap<Object, Target>();

        public void add(View key, Target val) {
            Target target = mViews.put(key, val);
            // put returns the view's former target; it is dropped from the set so the set holds
            // only current targets.
            if (target != null) {
                mTargets.remove(target);
            }
            mTargets.put(val, Target.class);
        }

        public void add(Object key, Target val) {
            mUrlTargets.put(key, val);
        }

        public void cancel(Object key) {
            Target target = mUrlTargets.get(key);
            if (target != null) {
                // The entry stays in the map after clearing; a later add for the same key
                // overwrites it.
                mGlideRequests.clear(target);
            }
        }

        public void cancelAll() {
            // Forgets the view mapping first, then clears every target still in the set; the set
            // itself is not emptied.
            mViews.clear();
            Set<Target> set = mTargets.keySet();
            for (Target target : set) {
                if (target != null) {
                    mGlideRequests.clear(target);
                }
            }
        }

    }
}
