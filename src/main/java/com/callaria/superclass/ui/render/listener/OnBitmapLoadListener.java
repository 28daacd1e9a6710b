package com.callaria.superclass.ui.render.listener;

import android.graphics.Bitmap;

/**
 * Result of loading an image as a bitmap (IImageLoader.load): the decoded bitmap, or the failure.
 */
public interface OnBitmapLoadListener {

    void onBitmapGet(Bitmap bitmap);

    void onFailure(Exception e);
}
