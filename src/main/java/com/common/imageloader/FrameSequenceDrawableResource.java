/*
 * Glide resource wrapper for a FrameSequenceDrawable, so Glide can hand out the animated drawable
 * and release it when it is recycled.
 */
package com.common.imageloader;

import android.support.rastermill.FrameSequenceDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.drawable.DrawableResource;

public class FrameSequenceDrawableResource extends DrawableResource<FrameSequenceDrawable> {

    public FrameSequenceDrawableResource(FrameSequenceDrawable drawable) {
        super(drawable);
    }

    @NonNull
    @Override
    public Class<FrameSequenceDrawable> getResourceClass() {
        return FrameSequenceDrawable.class;
    }

    @Override
    public void recycle() {
        // The animation is stopped before destroy, so it is no longer running when its frames are
        // released.
        drawable.stop();
        drawable.destroy();
    }

    @Override
    public int getSize() {
        return 0;
    }
}
