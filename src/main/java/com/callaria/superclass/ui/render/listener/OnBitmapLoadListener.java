package com.callaria.superclass.ui.render.listener;

import android.graphics.Bitmap;

/**
 * Result of loading an image as a Bitmap (IImageLoader.load with a url and no view).
 */
public interface OnBitmapLoadListener {
    void onBitmapGet(Bitmap bitmap);

    void onFailure(Exception e);
}
