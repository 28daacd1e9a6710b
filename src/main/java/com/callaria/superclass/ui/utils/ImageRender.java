package com.callaria.superclass.ui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;

import com.bumptech.glide.Glide;
import com.callaria.superclass.ui.render.ImageLoader;
import com.callaria.superclass.ui.render.listener.ImageLoadListener;
import com.callaria.superclass.ui.render.listener.OnBitmapLoadListener;

/**
 * Loads network images into ImageViews (Glide), with a placeholder while loading and an error
 * image for a missing url or a failed load.
 */
public class ImageRender {

    private static final ImageRender INSTANCE = new ImageRender();

    private ImageRender() {
    }

    public static ImageRender getInstance() {
        return INSTANCE;
    }

    /** Loads the image as a bitmap through the app's image loader and hands it to the listener. */
    public void load(Context context, String url, OnBitmapLoadListener listener) {
        ImageLoader.getInstance().load(context, url, listener);
    }

    /** Loads the image into view through the app's image loader; the listener hears how it went. */
    public void load(Context context, String url, ImageView view, ImageLoadListener listener) {
        ImageLoader.getInstance().load(context, url, view, listener);
    }

    public void displayGif(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().displayGif(context, url, imageView);
    }

    /** Shows a local image file (e.g. a photo just taken) in the view. */
    public void setImage(ImageView imageView, File file) {
        if (imageView == null || file == null) {
            return;
        }
        try {
            Glide.with(imageView).load(file).into(imageView);
        } catch (IllegalArgumentException e) {
            // the view's activity is already destroyed
        }
    }

    public void setImage(ImageView imageView, String url, int placeholderRes, int errorRes) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(errorRes);
            return;
        }
        try {
            Glide.with(imageView).load(url).placeholder(placeholderRes).error(errorRes).into(imageView);
        } catch (IllegalArgumentException e) {
            // the view's activity is already destroyed
            imageView.setImageResource(errorRes);
        }
    }

    /** The placeholder also stands for the error image. */
    public void setImage(ImageView imageView, String url, int placeholderRes) {
        setImage(imageView, url, placeholderRes, placeholderRes);
    }

    public void setImage(ImageView imageView, String url) {
        setImage(imageView, url, 0, 0);
    }

    /** Drops the images Glide holds in memory (on the main thread). */
    public void clear(Context context) {
        Glide.get(context).clearMemory();
    }
}
