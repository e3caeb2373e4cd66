/*
 * Glide decoder that turns a GIF held in a ByteBuffer into an animated GifCropDrawable. decode
 * parses the header, builds a StandardGifDecoder sampled down by sampleSize and decodes the first
 * frame. It then wraps the drawable in a resource that Glide can size, prepare and recycle. Frames
 * are not transformed here; GifCropDrawable crops them when it draws.
 */
package com.common.imageloader.gif;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.load.resource.gif.GifOptions;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Decodes GIF data into a {@link GifCropDrawable}, sampled down to the requested size.
 */
public class ByteBufferGifCropDecoder implements ResourceDecoder<ByteBuffer, GifCropDrawable> {

    private final Context context;
    private final List<ImageHeaderParser> parsers;
    private final GifBitmapProvider provider;

    public ByteBufferGifCropDecoder(Context context, List<ImageHeaderParser> parsers,
                                    BitmapPool bitmapPool, ArrayPool arrayPool) {
        this.context = context.getApplicationContext();
        this.parsers = parsers;
        // Frame bitmaps and decoding byte arrays come from Glide's shared pools.
        this.provider = new GifBitmapProvider(bitmapPool, arrayPool);
    }

    @Override
    public boolean handles(@NonNull ByteBuffer source, @NonNull Options options) throws IOException {
        // With animation disabled or a non-GIF header this returns false, and Glide tries the next
        // decoder registered for the data.
        return !options.get(GifOptions.DISABLE_ANIMATION)
                && ImageHeaderParserUtils.getType(parsers, source) == ImageHeaderParser.ImageType.GIF;
    }

    @Nullable
    @Override
    public Resource<GifCropDrawable> decode(@NonNull ByteBuffer source, int width, int height,
                                            @NonNull Options options) {
        GifHeader header = new GifHeaderParser().setData(source).parseHeader();
        // Returning null tells Glide this decoder produced nothing, as for a header with zero
        // frames or an error status.
        if (header.getNumFrames() <= 0 || header.getStatus() != GifDecoder.STATUS_OK) {
            return null;
        }
        StandardGifDecoder gifDecoder = new StandardGifDecoder(provider, header, source,
                sampleSize(header, width, height));
        // PREFER_RGB_565 gives 2-byte pixels without alpha; any other format keeps ARGB_8888.
        gifDecoder.setDefaultBitmapConfig(options.get(GifOptions.DECODE_FORMAT) == DecodeFormat.PREFER_RGB_565
                ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
        // The decoder starts before frame one; without advance, getNextFrame would return no
        // frame.
        gifDecoder.advance();
        Bitmap firstFrame = gifDecoder.getNextFrame();
        if (firstFrame == null) {
            return null;
        }
        // UnitTransformation leaves frames as decoded; the requested width and height become the
        // drawable's target frame size.
        GifCropDrawable drawable = new GifCropDrawable(context, gifDecoder,
                UnitTransformation.<Bitmap>get(), width, height, firstFrame);
        return new DrawableResource<GifCropDrawable>(drawable) {
            @NonNull
            @Override
            public Class<GifCropDrawable> getResourceClass() {
                return GifCropDrawable.class;
            }

            @Override
            public int getSize() {
                return drawable.getSize();
            }

            @Override
            public void recycle() {
                // The animation is stopped before its frames are released.
                drawable.stop();
                drawable.recycle();
            }

            @Override
            public void initialize() {
                // Prepares the first frame's bitmap for drawing before the drawable is first
                // shown.
                drawable.getFirstFrame().prepareToDraw();
            }
        };
    }

    /**
     * The largest power of two by which the frames can shrink and still cover the requested size;
     * 1 for the original size.
     */
    private static int sampleSize(GifHeader header, int targetWidth, int targetHeight) {
        // Zero or negative targets, including Glide's original-size marker, keep the full
        // resolution.
        if (targetWidth <= 0 || targetHeight <= 0) {
            return 1;
        }
        // Integer division floors both ratios, and taking the smaller keeps both sides covering
        // the target. 400x300 to 90x70 gives min(4, 4) = 4. 500x300 to 100x100 gives min(3, 5) =
        // 3, rounded down to 2, so the frames are 250x150.
        int exactSampleSize = Math.min(header.getHeight() / targetHeight, header.getWidth() / targetWidth);
        return exactSampleSize <= 1 ? 1 : Integer.highestOneBit(exactSampleSize);
    }
}
