/*
 * Draws each GIF frame scaled to cover the drawable's bounds at its own aspect ratio, clipped to
 * them. It does this by transforming the canvas around GifDrawable's own stretched drawing.
 */
package com.common.imageloader.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * A GIF drawable whose frames fill its bounds cropped around the centre, keeping their aspect
 * ratio, instead of being stretched to the bounds.
 */
public class GifCropDrawable extends GifDrawable {

    public GifCropDrawable(Context context, GifDecoder gifDecoder,
                           Transformation<Bitmap> frameTransformation, int targetFrameWidth,
                           int targetFrameHeight, Bitmap firstFrame) {
        super(context, gifDecoder, frameTransformation, targetFrameWidth, targetFrameHeight,
                firstFrame);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int frameWidth = getIntrinsicWidth();
        int frameHeight = getIntrinsicHeight();
        // Empty bounds or an unknown frame size fall back to the plain stretched drawing.
        if (bounds.isEmpty() || frameWidth <= 0 || frameHeight <= 0) {
            super.draw(canvas);
            return;
        }
        // The frame is drawn into the bounds; scaling the canvas about their centre makes it cover
        // them at the frame's own aspect ratio, and the clip cuts off what lies outside.
        float scale = Math.max((float) bounds.width() / frameWidth,
                (float) bounds.height() / frameHeight);
        int saveCount = canvas.save();
        // Clipping before scaling keeps the clip in unscaled coordinates, so it is exactly the
        // bounds.
        canvas.clipRect(bounds);
        // Bounds of 200x200 and a 100x50 frame give scale max(2, 4) = 4, so x scales by 2 and y by
        // 1. The stretched 200x200 drawing becomes 400x200, a 2:1 frame centred and cut to the
        // bounds.
        canvas.scale(frameWidth * scale / bounds.width(), frameHeight * scale / bounds.height(),
                bounds.exactCenterX(), bounds.exactCenterY());
        super.draw(canvas);
        // Undoes the clip and scale so later drawing on the canvas is unaffected.
        canvas.restoreToCount(saveCount);
    }
}
