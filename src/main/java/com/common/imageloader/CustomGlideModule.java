/*
 * Glide library module that lets Glide load SVG images. An InputStream is decoded into an SVG
 * object, and that object is then transcoded into a PictureDrawable for display.
 */
package com.common.imageloader;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.LibraryGlideModule;
import com.caverock.androidsvg.SVG;
import com.common.imageloader.svg.SvgDecoder;
import com.common.imageloader.svg.SvgDrawableTranscoder;

import java.io.InputStream;

/**
 * 自定义 {@link LibraryGlideModule} 注册 SVG 管理器
 */
public class CustomGlideModule extends LibraryGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
        // register adds the SVG-to-PictureDrawable transcoder, and append puts the stream decoder
        // after Glide's existing InputStream decoders, so those are tried first.
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder()).append(
                InputStream.class, SVG.class, new SvgDecoder());
    }
}
