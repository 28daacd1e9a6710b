package com.callaria.superclass.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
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

    /**
     * The same as setImage with one resource as both placeholder and error image.
     */
    public void setImage(ImageView imageView, String url, int placeholderRes) {
        setImage(imageView, url, placeholderRes, placeholderRes);
    }

    /**
     * Loads url as a full-size Bitmap with no view; the result or the failure goes to listener.
     */
    public void load(Context context, String url, OnBitmapLoadListener listener) {
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (listener != null) {
                    listener.onBitmapGet(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (listener != null) {
                    listener.onFailure(new Exception("image load failed: " + url));
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
