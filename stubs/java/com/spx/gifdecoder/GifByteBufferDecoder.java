// Stand-in for com.spx.gifdecoder's GifByteBufferDecoder: Glide's own GIF decoder for byte buffers.
package com.spx.gifdecoder;

import android.content.Context;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;

import java.util.List;

public class GifByteBufferDecoder extends ByteBufferGifDecoder {

    public GifByteBufferDecoder(Context context, List<ImageHeaderParser> parsers, BitmapPool bitmapPool,
                                ArrayPool arrayPool) {
        super(context, parsers, bitmapPool, arrayPool);
    }
}
