/*
 * Blurs a bitmap by averaging each pixel with its neighbours within radius pixels, first along
 * rows and then along columns, and repeats that pair of passes twice. transform copies the pixels
 * into an int array, lets boxBlur move them back and forth between that array and a second buffer,
 * and writes the result into a new ARGB_8888 bitmap that is the same size as the source. The
 * radius is also part of equals, hashCode and the disk cache key, so blurs with different radii
 * are cached apart.
 */
package com.callaria.superclass.ui.render.transform;

import android.graphics.Bitmap;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Blurs the bitmap with a box blur of the given radius (in pixels), run twice across and down.
 */
public class BlurBitmapTransformation implements IBitmapTransformation {
    private static final String ID = BlurBitmapTransformation.class.getName();
    private final int radius;

    public BlurBitmapTransformation(int radius) {
        // A radius below 1 is raised to 1, so 0 or a negative value still gives a 3-pixel window
        // rather than an empty one.
        this.radius = Math.max(1, radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The radius is appended to the class name, so radius 4 and radius 8 produce different
        // digests.
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Bitmap transform(Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        int[] pixels = new int[w * h];
        toTransform.getPixels(pixels, 0, w, 0, 0, w, h);
        // The second buffer holds each horizontal pass, so no pass reads pixels it has already
        // overwritten.
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 2; pass++) {
            // Each pass goes from pixels to tmp across the rows, then from tmp back to pixels down
            // the columns, so the finished blur ends up in pixels.
            boxBlur(pixels, tmp, w, h, true);
            boxBlur(tmp, pixels, w, h, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** One box-blur pass along rows (horizontal) or columns, from src into dst. */
    private void boxBlur(int[] src, int[] dst, int w, int h, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is cut off at the edges and n counts only the pixels actually read.
                // For example, with radius 2 and i = 0 on a line of 10 pixels, k runs from 0 to 2
                // and n is 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int p = horizontal ? src[line * w + k] : src[k * w + line];
                    // The unsigned shift keeps alpha in 0..255 even when the top bit of the pixel
                    // is set.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Each channel is an integer mean that rounds down and stays within 0..255, so
                // packing the channels back needs no masking.
                int v = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
                if (horizontal) {
                    dst[line * w + i] = v;
                } else {
                    dst[i * w + line] = v;
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurBitmapTransformation && ((BlurBitmapTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }
}
