package com.callaria.superclass.ui.render.listener;

import android.graphics.Bitmap;

/**
<<<<<<< HEAD
 * Result of loading an image as a bitmap (IImageLoader.load): the decoded bitmap, or the failure.
 */
public interface OnBitmapLoadListener {

=======
 * Result of loading an image as a Bitmap (IImageLoader.load with a url and no view).
 */
public interface OnBitmapLoadListener {
>>>>>>> s7
    void onBitmapGet(Bitmap bitmap);

    void onFailure(Exception e);
}
