/*
 * Provides an abstract image-loading API whose factory methods each return a GlideImageLoader,
 * plus static helpers that call Glide directly without an instance. Callers get an instance
 * through newInstance, usually via ImageLoaderManager. They then pass a URL or resource id with an
 * ImageView, or a Params bundle describing caching, pixel format, size, type and placeholders. The
 * size-less instance loadImage reads the view's layout size and forwards to the abstract sized
 * variant that the subclass implements.
 */
package im.maka.wenzy.base.common.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;

import im.maka.wenzy.base.common.imageloader.glide.GlideImageLoader;
import im.maka.wenzy.base.common.imageloader.glide.GlideProgressListener;

import java.io.File;

public abstract class ImageLoader {
    protected static final int NO_ID = 0;


    protected Context mContext;

    /**
     * Shared preset that differs from a default Params only by skipping the memory cache; it is
     * one mutable instance, so any field written on it is seen by every later user.
     */
    public static final Params NO_CACHE_CONFIG = new Params();
    static {
        NO_CACHE_CONFIG.skipMemoryCache = true;
    }

    public ImageLoader(Context context, File cacheDir) {
        // Keeps the application context rather than the given one, so this loader does not hold a
        // reference to the passing component; the cacheDir argument is not stored here.
        mContext = context.getApplicationContext();
    }

    public ImageLoader(Activity mContext) {
        this.mContext = mContext;
    }

    public ImageLoader(Fragment fragment) {
        // getContext() returns null while the fragment is not attached, so create the loader only
        // after attachment.
        mContext = fragment.getContext();
    }

    public ImageLoader(FragmentActivity mContext) {
        this.mContext = mContext;
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder;

        // Glide.with(context) ties the request to that context's lifecycle, and dontAnimate turns
        // off the transition when the image is set.
        requestBuilder = Glide.with(context).load(url).dontAnimate();

        requestBuilder.into(imageView);
    }


    public static void loadVideo(Context context,String uri,ImageView videoCover){
        RequestBuilder<Drawable> requestBuilder;

        // Uses the same request pipeline as the static loadImage, with the uri string as the
        // model.
        requestBuilder = Glide.with(context).load(uri).dontAnimate();

        requestBuilder.into(videoCover);
    }

    public void pauseRequest() {
    }
    public void resumeRequest() {
    }

    public void cancel(ImageView imageView) {
    }
    public void cancel(String url) {
    }

    public enum TYPE {
        GIF, BITMAP, DRAWABLE, NONE
    }
    /**
     * Defaults keep the memory cache on, disk-cache every form, decode as RGB_565 and leave width
     * and height at 0.
     */
    public static class Params {
        public boolean skipMemoryCache = false;
        public DiskCacheStrategy cacheStrategy = DiskCacheStrategy.ALL;
        /**
         * RGB_565 uses 2 bytes per pixel and has no alpha channel, half the memory of ARGB_8888
         * but without transparency.
         */
        public Bitmap.Config pixelConfig = Bitmap.Config.RGB_565;
        public Object url;
        public boolean isGif = false;
        public int width = 0;
        public int height = 0;
        public int placeHolderRes = 0;
        public int errorRes = 0;
        public boolean useFade = false;
        public TYPE type = TYPE.BITMAP;
        public int cornerRadius;
        public Transformation transformation = null;
    }

    /**
     * Each factory overload returns a GlideImageLoader built with the matching constructor.
     */
    public static ImageLoader newInstance(Context context, File cacheDir) {
        return new GlideImageLoader(context, cacheDir);
    }

    public static ImageLoader newInstance(Activity activity) {
        return new GlideImageLoader(activity);
    }

    public static ImageLoader newInstance(Fragment fragment) {
        return new GlideImageLoader(fragment);
    }

    public static ImageLoader newInstance(FragmentActivity activity) {
        return new GlideImageLoader(activity);
    }

    /**
     * Loads into the view using its layout size, falling back to the measured size
     * for MATCH_PARENT / WRAP_CONTENT dimensions.
     */
    public void loadImage(String url, ImageView imageView) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        // A view with no layout params yet gets nothing loaded and no error.
        if (layoutParams == null) {
            return;
        }

        int width = layoutParams.width;
        int height = layoutParams.height;

        // Negative sizes are MATCH_PARENT (-1) or WRAP_CONTENT (-2). Those fall back to the
        // measured size, which is 0 before the first measure pass. For example, a MATCH_PARENT
        // view that has not been laid out passes width 0.
        if (width < 0) {
            width = imageView.getMeasuredWidth();
        }
        if (height < 0) {
            height = imageView.getMeasuredHeight();
        }
        loadImage(url, imageView, width, height);
    }

    public abstract void loadImage(ImageView imageView, Params params);

    public abstract void loadImage(String url, ImageView imageView, int width, int height);


    public void loadImage(String url, int width, int height, final Target<Bitmap> target) {
    }

    public abstract void loadImage(int resId, ImageView imageView);

    public abstract void loadImage(int resId, ImageView imageView, int width, int height);


    public abstract FutureTarget<Bitmap> downloadImage(Params params);

    public Bitmap loadImageSync(final String url, Params params) {
        return null;
    }

    public void loadGifImage(Context context, Object url, ImageView imageView) {
    }

    public void close() {
    }

    public void loadImage(Params params, GlideProgressListener listener) {

    }

    public abstract void loadImageClipHeight(String url, ImageView imageView, int width, int height);
}
