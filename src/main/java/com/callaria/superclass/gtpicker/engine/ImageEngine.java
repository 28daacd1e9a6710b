/*
 * Sizes are in pixels for the given ImageView; a thumbnail also takes a placeholder that is shown
 * until the image is ready.
 */
package com.callaria.superclass.gtpicker.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads the picker's thumbnails and full images.
 */
public interface ImageEngine {

    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
}
