/*
 * Each call starts a Glide request tied to the given context's lifecycle and loads the uri
 * straight into the ImageView.
 */
package com.callaria.superclass.gtpicker.engine.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.callaria.superclass.gtpicker.engine.ImageEngine;

/**
 * ImageEngine on Glide: square, center-cropped thumbnails; full images fitted to the given size.
 */
public class GlideEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // With override(resize, resize) followed by centerCrop, the thumbnail fills a square of
        // resize pixels and its edges are cut off.
        Glide.with(context)
                .load(uri)
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // fitCenter keeps the whole image inside resizeX by resizeY pixels and keeps its aspect
        // ratio.
        Glide.with(context)
                .load(uri)
                .override(resizeX, resizeY)
                .fitCenter()
                .into(imageView);
    }
}
