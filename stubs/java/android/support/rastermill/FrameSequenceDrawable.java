// Stand-in for rastermill's FrameSequenceDrawable (an animated GIF/WebP drawable): Glide's
// GifDrawable, playing frames from Glide's GIF decoder.
package android.support.rastermill;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class FrameSequenceDrawable extends GifDrawable {

    public FrameSequenceDrawable(Context context, GifDecoder decoder, Transformation<Bitmap> frameTransformation,
                                 int targetWidth, int targetHeight, Bitmap firstFrame) {
        super(context, decoder, frameTransformation, targetWidth, targetHeight, firstFrame);
    }

    /** Releases the frames; the drawable can't be drawn after. */
    public void destroy() {
        recycle();
    }
}
