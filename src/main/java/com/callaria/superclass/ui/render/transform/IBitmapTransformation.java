package com.callaria.superclass.ui.render.transform;

import android.graphics.Bitmap;

import java.security.MessageDigest;

/**
 * A bitmap transformation independent of the image library: the loader wraps it (GlideTransform).
 * Implementations must define equals/hashCode and a disk cache key that tell their settings apart.
 */
public interface IBitmapTransformation {
    void updateDiskCacheKey(MessageDigest messageDigest);

    Bitmap transform(Bitmap toTransform, int outWidth, int outHeight);
}
