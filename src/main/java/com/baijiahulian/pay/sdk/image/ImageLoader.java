/*
 * Works as a small builder: with makes a fresh loader on each call, each setter returns this, and
 * load turns the fields into Glide RequestOptions and starts loading into the view. Fields left at
 * zero mean defaults: no placeholder, no error image, and no disk cache.
 */
package com.baijiahulian.pay.sdk.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pay-channel icons (through Glide).
 */
public class ImageLoader {

    private final Context context;
    private int diskCacheStrategy;
    private int placeholder;
    private int error;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    /** 0 caches nothing on disk, any other value caches everything. */
    public ImageLoader diskCacheStrategy(int strategy) {
        this.diskCacheStrategy = strategy;
        return this;
    }

    public ImageLoader placeholder(int resId) {
        this.placeholder = resId;
        return this;
    }

    public ImageLoader error(int resId) {
        this.error = resId;
        return this;
    }

    public void load(String url, ImageView view) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(diskCacheStrategy == 0 ? DiskCacheStrategy.NONE : DiskCacheStrategy.ALL);
        // Resource id 0 is never valid, so it stands for "not set", and Glide's default is kept.
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (error != 0) {
            options = options.error(error);
        }
        Glide.with(context).load(url).apply(options).into(view);
    }
}
