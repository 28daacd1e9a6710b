package com.callaria.superclass.ui.render.listener;

import android.graphics.drawable.Drawable;

/**
 * Receives the Drawable of a load or a blurred load (IImageLoader.load / loadBlur).
 */
public interface OnDrawableLoadListener {
    void onDrawableGet(Drawable drawable);
}
