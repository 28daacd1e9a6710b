/*
 * Loads picker media into ImageViews through Glide. Thumbnails are decoded as bitmaps, sized to a
 * resize-by-resize square and center-cropped, showing the placeholder while loading. Full images
 * are fitted inside a resizeX-by-resizeY box at high priority, so they keep their aspect ratio.
 * Glide.with(context) ties each request to that context's lifecycle.
 */
package com.valdenix.course.aisearch.camera.picker.engine.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.valdenix.course.aisearch.camera.picker.engine.ImageEngine;

/**
 * Glide加载引擎类
 * */
public class GlideEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // centerCrop fills the whole square and trims the overflow, so each grid cell is covered
        // edge to edge.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // fitCenter scales the image down so both sides fit the box; for example, 2000x1000 into
        // 1000x1000 becomes 1000x500.
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // asGif decodes animated frames, so the view plays the animation instead of showing one
        // still frame.
        Glide.with(context)
                .asGif()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // asBitmap yields a single still frame, so GIF thumbnails are loaded exactly as other
        // thumbnails are.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    /**
     * Returns true because loadGifImage plays animation through asGif.
     */
    @Override
    public boolean supportAnimatedGif() {
        return true;
    }
}
