/*
 * Static helpers that decode a bitmap downsampled toward a requested size, crop a region, and
 * mirror a bitmap. Both decode helpers follow the same steps. They first decode bounds only, then
 * let calculateInSampleSize choose a factor and turn bounds-only mode off. Finally they decode
 * again with the same options object.
 */
package com.valravia.android.zenberix_basesdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class BitmapUtil {

    /**
     * 图片压缩，主要针对二进制图片
     */
    public static Bitmap bitmapZoomFromByte(byte[] bitmap  , int reqwith, int reqheight){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bitmap , 0 , bitmap.length , options);
        calculateInSampleSize(options , reqwith, reqheight);

        return BitmapFactory.decodeByteArray(bitmap , 0 , bitmap.length , options);
    }

    /**
     * 图片压缩，主要针对图片路径
     */
    public static Bitmap bitmapZoomFromPath(String string  , int reqwith, int reqheight){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(string , options);
        calculateInSampleSize(options , reqwith, reqheight);

        return BitmapFactory.decodeFile(string, options);
    }


    /**
     * 压缩图片
     */
    private static void calculateInSampleSize(BitmapFactory.Options options, int reqwith, int reqheight) {
        int width = options.outWidth;
        int height = options.outHeight;
        options.inSampleSize = 1;

        if(width > reqwith || height > reqheight){
            // Each ratio is rounded up, and the smaller ratio is used, so the decoded image is not
            // reduced more than the less constrained side needs. For example, a 4000x3000 source
            // with a 1000x1000 request gives ratios 4 and 3, so inSampleSize is 3.
            int widthratio = (int)Math.ceil((float)width/reqwith);
            int heightratio = (int)Math.ceil((float)height/reqheight);
            options.inSampleSize = Math.min(widthratio, heightratio);
        }

        // A factor of 0 or less, for example from a non-positive request size, is clamped back to
        // 1, which means full size.
        if(options.inSampleSize <= 1){
            options.inSampleSize = 1;
        }

        // This must be reset, or the caller's second decode would again return only bounds and no
        // pixels.
        options.inJustDecodeBounds = false;
    }

    /**
     * 裁剪位图
     * @param bitmap 原位图
     * @param x 起始位置的x坐标
     * @param y 起始位置的y坐标
     * @param width 要裁剪的宽度
     * @param height 要裁剪高度
     */
    public static Bitmap cropBitmap(Bitmap bitmap,int x,int y,int width,int height){
        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();
        // The region must fit inside the source, otherwise Bitmap.createBitmap throws
        // IllegalArgumentException.
        return Bitmap.createBitmap(bitmap, x, y, width, height, null, false);
    }

    /**
     * 翻转位图
     */
    public static Bitmap rotateBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        // Rotating by 180 maps (x,y) to (-x,-y), and the following scale(1,-1) gives (-x,y). The
        // net effect is a left-to-right mirror.
        matrix.setRotate(180); // 顺时针旋转*180
        matrix.postScale(1f, -1f); // 上下对称翻转

        Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);

        // 如果matrix处理过bitmap，生成的bitmap与原bitmap不一样
        if (!temp.equals(bitmap)) {
            result = temp;
            bitmap.recycle();
        } else {
            result = temp;
        }
        return result;
    }

}
