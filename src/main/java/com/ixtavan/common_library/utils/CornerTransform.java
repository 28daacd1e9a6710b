/*
 * Glide transformation that center-crops the source bitmap to the target aspect ratio and draws it
 * with rounded corners, squaring off each corner whose flag is false. Flags are set through
 * setNeedCorner after construction. equals and updateDiskCacheKey read both the radius and the
 * flags, so transforms that differ only in corners are cached separately. hashCode uses only the
 * radius, which still agrees with equals.
 */
package com.ixtavan.common_library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class CornerTransform implements Transformation<Bitmap> {

    private final String ID = "com. bumptech.glide.transformations.FillSpace";
    /**
     * The ID is fixed, so the radius and corner flags tell disk cache entries apart.
     */
    private final byte[] ID_ByTES = ID.getBytes(Key.CHARSET);
    private BitmapPool mBitmapPool;
    private float radius;

    private boolean isLeftTop;
    private boolean isRightTop;
    private boolean isLeftBottom;
    /**
     * All four flags start false, so every corner is drawn square until setNeedCorner is called.
     */
    private boolean isRightBotoom;

    public CornerTransform(Context context, float radius) {
        // The pool comes from the Glide singleton and is used both for output bitmaps and for the
        // returned resource.
        mBitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    /** Radius in whole pixels, as the Kotlin callers pass it. */
    public CornerTransform(Context context, int radius) {
        this(context, (float) radius);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CornerTransform) {
            CornerTransform other = (CornerTransform) o;
            return radius == other.radius && isLeftTop == other.isLeftTop && isRightTop == other.isRightTop
                    && isLeftBottom == other.isLeftBottom && isRightBotoom == other.isRightBotoom;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(-853012345, Util.hashCode(radius));
    }

    public void setNeedCorner(boolean isLeftTop, boolean isRightTop, boolean isLeftBottom, boolean isRightBotoom) {
        this.isLeftTop = isLeftTop;
        this.isRightTop = isRightTop;
        this.isLeftBottom = isLeftBottom;
        this.isRightBotoom = isRightBotoom;
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int finalWidth;
        int finalHeight;
        //填充空白
        if (outWidth > outHeight) {
            // Wide target: keep the full source width and derive the height. Example: output
            // 200x100 with source 400x300 gives scale 0.5 and a crop of 400x200. With a 400x150
            // source, 200 exceeds 150, so the crop becomes 300x150.
            float scale = (float) outHeight / (float) outWidth;
            finalWidth = source.getWidth();
            finalHeight = (int) (source.getWidth() * scale);
            if (finalHeight > source.getHeight()) {
                finalHeight = source.getHeight();
                finalWidth = (int) (source.getHeight() * ((float) outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {
            // Tall target mirrors the wide case: keep the full height, and fall back to the full
            // width when the derived width overflows the source.
            float scale = (float) outWidth / (float) outHeight;
            finalWidth = (int) (source.getHeight() * scale);
            finalHeight = source.getHeight();
            if (finalWidth > source.getWidth()) {
                finalWidth = source.getWidth();
                finalHeight = (int) (source.getWidth() * ((float) outHeight / (float) outWidth));
            }
        } else {//宽高相等
            finalWidth = finalHeight = Math.min(source.getWidth(), source.getHeight());
        }
        // Converts the radius from output pixels to crop pixels. For example, radius 10 with a
        // crop height of 200 and an output height of 100 gives 20.
        float radius = this.radius * ((float) finalHeight / (float) outHeight);
        Bitmap bitmap = mBitmapPool.get(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            // Falls back to a new bitmap when the pool has nothing to return.
            bitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Centers the crop. For a 400x150 source cropped to 300x150, padWidth is 50, so the shader
        // shifts left by 50 and drops 50 pixels on each side.
        int padWidth = (source.getWidth() - finalWidth) / 2;
        int padHeight = (source.getHeight() - finalHeight) / 2;
        if (padWidth != 0 || padHeight != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-padWidth, -padHeight);
            shader.setLocalMatrix(matrix);
        }
        //设置圆角，裁剪处理
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        // This rounds all four corners. The rectangles below then repaint any unwanted corner with
        // the same shader, which restores its square edge.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        if (!isLeftTop) {
            canvas.drawRect(0f, 0f, radius, radius, paint);
        }
        if (!isRightTop) {
            canvas.drawRect(canvas.getWidth() - radius, 0f, canvas.getWidth(), radius, paint);
        }
        if (!isLeftBottom) {
            canvas.drawRect(0f, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (!isRightBotoom) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }

        // Wrapping the bitmap with the pool lets Glide return it for reuse when the resource is
        // released.
        return BitmapResource.obtain(bitmap, mBitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_ByTES);
        // The radius is truncated to an int here, so 10.7f and 10.2f both write 10.
        byte[] data = ByteBuffer.allocate(4).putInt((int) radius).array();
        messageDigest.update(data);
        // One byte per corner flag keeps different corner choices in separate disk cache entries.
        messageDigest.update(new byte[]{(byte) (isLeftTop ? 1 : 0), (byte) (isRightTop ? 1 : 0),
                (byte) (isLeftBottom ? 1 : 0), (byte) (isRightBotoom ? 1 : 0)});
    }

}
