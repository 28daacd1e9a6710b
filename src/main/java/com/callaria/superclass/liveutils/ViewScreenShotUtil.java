/*
 * Renders a View into a new ARGB_8888 bitmap, and draws one bitmap centered onto another, changing
 * the larger one in place.
 */
package com.callaria.superclass.liveutils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class ViewScreenShotUtil {

    /**
     * 将视图转化为bitmap,用画布的原理
     */
    public static Bitmap getViewDrawable(View view, int width, int height) {
        // Width and height must be positive or createBitmap throws. draw uses the view's current
        // layout, because this method does not measure or lay it out.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    //将小的图片画到大的图片的中间位置
    public static Bitmap mergeBitmap(Bitmap bigBitmap, Bitmap smallBitmap) {
        int bigWidth = bigBitmap.getWidth();
        int bigHeight = bigBitmap.getHeight();

        int smallWidth = smallBitmap.getWidth();
        int smallHeight = smallBitmap.getHeight();

        // 创建操作图片用的canvas
        Canvas mCanvas = new Canvas(bigBitmap);

        // 画出小图,大小就是小图原始大小
        final Paint paint = new Paint();
        final Rect rectSmall = new Rect();
        rectSmall.left = 0;
        rectSmall.top = 0;
        rectSmall.right = smallBitmap.getWidth();
        rectSmall.bottom = smallBitmap.getHeight();

        final Rect rectBig = new Rect();
        // Centers the small bitmap: a 40x20 bitmap on a 100x100 one lands at (30, 40, 70, 60).
        rectBig.left = (bigWidth - smallWidth) / 2;
        rectBig.top = (bigHeight - smallHeight) / 2;
        rectBig.right = (bigWidth + smallWidth) / 2;
        rectBig.bottom = (bigHeight + smallHeight) / 2;

        // The source is the whole small bitmap, drawn at its own size. A small bitmap larger than
        // the big one is clipped at the edges.
        mCanvas.drawBitmap(smallBitmap, rectSmall, rectBig, paint);

        return bigBitmap;
    }

}
