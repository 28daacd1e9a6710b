/*
 * Draws the source bitmap through a BitmapShader onto a rounded rectangle on a new ARGB_8888
 * bitmap of the same size. The static round method holds the drawing and is also called by
 * CenterCropRoundTransformation. equals, hashCode and the cache key all depend on the radius.
 */
package com.callaria.superclass.ui.render.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds the bitmap's corners with the given radius (in pixels of the bitmap), keeping its size.
 */
public class RoundBitmapTransformation implements IBitmapTransformation {
    private static final String ID = RoundBitmapTransformation.class.getName();
    private final int radius;

    public RoundBitmapTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Bitmap transform(Bitmap toTransform, int outWidth, int outHeight) {
        // The target size is not read. The output always has the source's size.
        return round(toTransform, radius);
    }

    /**
     * Package-private so CenterCropRoundTransformation can round its already cropped bitmap
     * without creating an instance.
     */
    static Bitmap round(Bitmap source, int radius) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The same radius is used for x and y, so corners are circular arcs. With radius 0 the
        // result is a plain copy of the source.
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return out;
    }

    @Override
    public boolean equals(Object o) {
        // Instances are equal only when their radii match.
        return o instanceof RoundBitmapTransformation && ((RoundBitmapTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }
}
