package com.callaria.superclass.ui.render.listener;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Observes a load of a url into an ImageView: the decoded bitmap, or the failure.
 */
public interface ImageLoadListener {
    void onCompleted(String url, ImageView imageView, Bitmap bitmap);

    void onFailure(String url, ImageView imageView, Exception e);
}
