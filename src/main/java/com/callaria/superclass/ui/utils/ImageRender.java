package com.callaria.superclass.ui.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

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

    /** No placeholder; a missing url or a failed load leaves the view empty. */
    public void setImage(ImageView imageView, String url) {
        setImage(imageView, url, 0, 0);
    }

    /** The placeholder also stands for a missing url or a failed load. */
    public void setImage(ImageView imageView, String url, int placeholderRes) {
        setImage(imageView, url, placeholderRes, placeholderRes);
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
}
