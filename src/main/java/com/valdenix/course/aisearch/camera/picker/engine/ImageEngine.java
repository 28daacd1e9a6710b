/*
 * Declares how the picker puts a Uri's image into an ImageView. Thumbnails take one resize value
 * and a placeholder, and full images take a width and a height. GIFs have their own pair of calls.
 */
package com.valdenix.course.aisearch.camera.picker.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads the AI-search picker's thumbnails and images (still and animated).
 */
public interface ImageEngine {

    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    boolean supportAnimatedGif();
}
