// Stand-in for Umeng share's UMImage: an image to share, from a bitmap, a URL or a file.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage extends BaseMediaObject {

    public enum CompressStyle { SCALE, QUALITY }

    public CompressStyle compressStyle;
    private final Object source;

    public UMImage(Context context, Bitmap bitmap) {
        source = bitmap;
    }

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, File file) {
        source = file;
    }
}
