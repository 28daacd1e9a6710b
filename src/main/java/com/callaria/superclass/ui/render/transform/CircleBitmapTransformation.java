/*
 * Cuts the largest centred square out of a bitmap and paints it into a circle on a new transparent
 * ARGB_8888 bitmap. The output side equals the shorter side of the source, and outWidth and
 * outHeight are not read. There are no settings, so every instance is equal to every other and
 * they all share one cache key.
 */
package com.callaria.superclass.ui.render.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops the centre square of the bitmap to a circle; the output is a square of the shorter side.
 */
public class CircleBitmapTransformation implements IBitmapTransformation {
    private static final String ID = CircleBitmapTransformation.class.getName();

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Bitmap transform(Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        // For a 300x200 source, size is 200, x is 50 and y is 0, so the crop takes the middle 200
        // columns.
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap square = Bitmap.createBitmap(toTransform, x, y, size, size);
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the square's pixels inside the circle. Everything outside it stays
        // transparent, as it is in the new bitmap.
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return out;
    }

    @Override
    public boolean equals(Object o) {
        // With no settings to compare, any two instances count as equal.
        return o instanceof CircleBitmapTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
