/*
 * Centre-crops a bitmap to the aspect ratio of the target, scales it to the target size, and
 * rounds its corners with the shared RoundBitmapTransformation.round. When either target dimension
 * is not positive, no crop is done and the source is rounded at its own size. The radius is the
 * only setting, and equals, hashCode and the cache key all depend on it.
 */
package com.callaria.superclass.ui.render.transform;

import android.graphics.Bitmap;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Centre-crops the bitmap to the target size, then rounds its corners with the given radius.
 */
public class CenterCropRoundTransformation implements IBitmapTransformation {
    private static final String ID = CenterCropRoundTransformation.class.getName();
    private final int radius;

    public CenterCropRoundTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Bitmap transform(Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = toTransform;
        if (outWidth > 0 && outHeight > 0) {
            // The larger of the two ratios makes the cropped region fill the target on both axes.
            // For a 400x200 source and a 100x100 target, scale is max(0.25, 0.5) = 0.5, w and h
            // are both 200, x is 100 and y is 0.
            float scale = Math.max(outWidth / (float) toTransform.getWidth(), outHeight / (float) toTransform.getHeight());
            int w = Math.round(outWidth / scale);
            int h = Math.round(outHeight / scale);
            int x = Math.max(0, (toTransform.getWidth() - w) / 2);
            int y = Math.max(0, (toTransform.getHeight() - h) / 2);
            // min keeps the region inside the source when rounding w or h makes it one pixel too
            // large.
            Bitmap part = Bitmap.createBitmap(toTransform, x, y, Math.min(w, toTransform.getWidth()), Math.min(h, toTransform.getHeight()));
            cropped = Bitmap.createScaledBitmap(part, outWidth, outHeight, true);
        }
        // The radius is applied in the target's pixels, because rounding happens after scaling.
        return RoundBitmapTransformation.round(cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropRoundTransformation && ((CenterCropRoundTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }
}
