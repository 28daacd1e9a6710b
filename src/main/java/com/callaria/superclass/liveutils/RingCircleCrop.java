/*
 * A Glide BitmapTransformation that crops an image to a circle the size of the smaller output side
 * and draws a colored ring around it. transform hands the work to circleCrop. circleCrop first
 * makes sure the input is ARGB_8888, copying it into a pooled bitmap if needed. It then draws a
 * circle mask, draws the scaled image with SRC_IN so only the pixels inside the mask stay, and
 * strokes the ring last. equals, hashCode and updateDiskCacheKey all depend on the stroke width
 * and color, so Glide caches results separately for each ring style.
 */
package com.callaria.superclass.liveutils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public class RingCircleCrop extends BitmapTransformation {

    /**
     * Dithering and bitmap filtering, used to build the paint flags below.
     */
    public static final int PAINT_FLAGS = Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG;

    private static final int CIRCLE_CROP_PAINT_FLAGS = PAINT_FLAGS | Paint.ANTI_ALIAS_FLAG;
    private static final Paint CIRCLE_CROP_SHAPE_PAINT = new Paint(CIRCLE_CROP_PAINT_FLAGS);
    private static final String ID = "com.bumptech.glide.load.resource.bitmap.CircleCrop.1";
    private static final int VERSION = 1;
    /**
     * Written first into the disk cache key, followed by the stroke and color bytes.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    private static final List<String> MODELS_REQUIRING_BITMAP_LOCK =
            Arrays.asList(
                    "XT1085",
                    "XT1092",
                    "XT1093",
                    "XT1094",
                    "XT1095",
                    "XT1096",
                    "XT1097",
                    "XT1098");
    /**
     * Always a NoLock, so the lock and unlock calls in circleCrop never block.
     */
    private static final Lock BITMAP_DRAWABLE_LOCK;
    private static final Paint CIRCLE_CROP_BITMAP_PAINT;

    static {
        // The result is not used: every model gets the no-op lock
        MODELS_REQUIRING_BITMAP_LOCK.contains(Build.MODEL);
        BITMAP_DRAWABLE_LOCK = new NoLock();
        CIRCLE_CROP_BITMAP_PAINT = new Paint(CIRCLE_CROP_PAINT_FLAGS);
        // SRC_IN keeps source pixels only where the destination already has alpha, which is inside
        // the mask circle drawn first.
        CIRCLE_CROP_BITMAP_PAINT.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    /**
     * Used both as the inward inset of the image and mask and as the ring's stroke width.
     */
    private int          mStroke;
    private Paint        mStrokePaint;

    public RingCircleCrop(int stroke, int color) {
        mStroke = stroke;
        mStrokePaint = new Paint();
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setColor(color);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        // A stroke centered on radius r - stroke/2 with this width covers the band from r - stroke
        // to r.
        mStrokePaint.setStrokeWidth(stroke);
    }

    private static Bitmap circleCrop(@NonNull BitmapPool pool, @NonNull Bitmap inBitmap, int destWidth,
            int destHeight, int stroke, Paint strokePaint) {
        //圆形的内圈路径 半径 = 直径/2 = 宽度除以2
        int size = Math.min(destWidth, destHeight);
        // Example: an output of 100x80 gives size 80 and r 40.
        float r = size / 2f;

        //缩放图片到circle最小的边
        final float scaleX = r * 2f / inBitmap.getWidth();
        final float scaleY = r * 2f / inBitmap.getHeight();
        // The larger scale makes the image cover the whole square, as in a center crop. A 200x100
        // input with size 80 gives scaleX 0.4 and scaleY 0.8, so scale is 0.8 and the image
        // becomes 160x80 with left -40 and top 0.
        float scale = Math.max(scaleX, scaleY);
        float scaledWidth = inBitmap.getWidth() * scale;
        float scaledHeight = inBitmap.getHeight() * scale;
        float left = (size - scaledWidth) / 2;
        float top = (size - scaledHeight) / 2;
        // Every side is moved inward by stroke. With stroke 4 in the example above, the rect is
        // (-36, 4, 116, 76), so the image sits slightly smaller inside the ring.
        final RectF targetRect = new RectF(left + stroke, top + stroke, left + scaledWidth - stroke, top + scaledHeight -
                stroke);

        // If the input was converted, this is a pool bitmap owned here and returned to the pool
        // below.
        Bitmap toTransform = getAlphaSafeBitmap(pool, inBitmap);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // The result comes from the pool, and marking it as having alpha keeps the corners outside
        // the circle transparent.
        result.setHasAlpha(true);

        //锁定Bitmap
        BITMAP_DRAWABLE_LOCK.lock();
        try {
            Canvas canvas = new Canvas(result);
            // The mask radius stops at the inner edge of the ring.
            canvas.drawCircle(r, r, r - stroke, CIRCLE_CROP_SHAPE_PAINT);
            canvas.drawBitmap(toTransform, null, targetRect, CIRCLE_CROP_BITMAP_PAINT);
            // stroke / 2 is integer division: with stroke 5 the radius is r - 2, so the ring
            // covers r - 4.5 to r + 0.5.
            canvas.drawCircle(r, r, r - stroke / 2, strokePaint);
            // Detaches the canvas from the result bitmap once drawing is finished.
            clear(canvas);
        } finally {
            BITMAP_DRAWABLE_LOCK.unlock();
        }
        // Only the converted copy goes back to the pool; inBitmap is left to its caller.
        if (!toTransform.equals(inBitmap)) {
            pool.put(toTransform);
        }
        return result;
    }

    private static void clear(Canvas canvas) {
        canvas.setBitmap(null);
    }

    private static Bitmap getAlphaSafeBitmap(@NonNull BitmapPool pool, @NonNull Bitmap maybeAlphaSafe) {
        // ARGB_8888 input is returned as is, with no copy and no pool use.
        if (Bitmap.Config.ARGB_8888.equals(maybeAlphaSafe.getConfig())) {
            return maybeAlphaSafe;
        }

        final Bitmap argbBitmap = pool.get(maybeAlphaSafe.getWidth(), maybeAlphaSafe.getHeight(),
                Bitmap.Config.ARGB_8888);
        // Drawn at 0,0 without scaling into a pooled bitmap of the same size.
        new Canvas(argbBitmap).drawBitmap(maybeAlphaSafe, 0 /* left */, 0 /* top */, null /* paint */);
        // We now own this Bitmap. It's our responsibility to replace it in the pool outside this method when
        // we're finished with it.
        return argbBitmap;
    }

    private static Bitmap.Config getSafeConfig(Bitmap bitmap) {
        // A null config is treated as ARGB_8888.
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    public static void setAlpha(Bitmap toTransform, Bitmap result) {
        // Copies only the hasAlpha flag from toTransform to result.
        result.setHasAlpha(toTransform.hasAlpha());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RingCircleCrop) {
            RingCircleCrop other = (RingCircleCrop) o;
            // Only stroke and color are compared, because the constructor fixes every other paint
            // setting.
            return mStroke == other.mStroke && mStrokePaint.getColor() == other.mStrokePaint.getColor();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes a fixed constant with stroke and color, so equal instances get equal hashes.
        return 31 * (31 * 1101716364 + mStroke) + mStrokePaint.getColor();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap inBitmap, int outWidth, int outHeight) {
        return circleCrop(pool, inBitmap, outWidth, outHeight, mStroke, mStrokePaint);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Eight bytes in ByteBuffer's default big-endian order: stroke, then color. This key and
        // equals must use the same fields so cached bitmaps are not mixed up.
        messageDigest.update(ByteBuffer.allocate(8).putInt(mStroke).putInt(mStrokePaint.getColor()).array());
    }


    // A lock that never blocks.
    private static final class NoLock implements Lock {

        @Override
        public void lock() {
            // Do nothing.
        }

        @Override
        public void lockInterruptibly() throws InterruptedException {
            // Do nothing.
        }

        @Override
        public boolean tryLock() {
            return true;
        }

        @Override
        public boolean tryLock(long time, @NonNull TimeUnit unit) throws InterruptedException {
            return true;
        }

        @Override
        public void unlock() {
            // Do nothing.
        }

        @NonNull
        @Override
        public Condition newCondition() {
            // This lock cannot create conditions, so this method always throws.
            throw new UnsupportedOperationException("Should not be called");
        }
    }
}
