/*
 * Wraps an IBitmapTransformation so Glide can run it as a BitmapTransformation. transform passes
 * the bitmap and target size straight through, and the cache key, equals and hashCode all come
 * from the wrapped transformation. That is what lets Glide reuse cached results for equal
 * transformations.
 */
package com.callaria.superclass.ui.render.transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Runs an IBitmapTransformation as a Glide transformation; equality and the cache key are the
 * wrapped transformation's.
 */
public class GlideTransform extends BitmapTransformation {
    private final IBitmapTransformation transformation;

    public GlideTransform(IBitmapTransformation transformation) {
        this.transformation = transformation;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The wrapped transformation's bitmap is returned as is.
        return transformation.transform(toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        transformation.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        // Two wrappers are equal when their wrapped transformations are equal. For example, two
        // GlideTransforms around RoundBitmapTransformation(8) match.
        return o instanceof GlideTransform && ((GlideTransform) o).transformation.equals(transformation);
    }

    @Override
    public int hashCode() {
        // This matches equals, so equal wrappers hash alike.
        return transformation.hashCode();
    }
}
