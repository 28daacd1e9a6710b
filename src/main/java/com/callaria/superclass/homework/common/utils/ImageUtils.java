/*
 * Two image helpers for homework. addLogo draws a second bitmap over the center of a copy of the
 * first, shrinking it by powers of two until it fits within a fifth of the base image in each
 * dimension. fixImageRotate runs the base package's rotation fix in an AsyncTask behind a progress
 * dialog, then hands the resulting file to a RotateImage callback.
 */
package com.callaria.superclass.homework.common.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.dialog.DialogUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class ImageUtils {

    /**
     * The callback receives the rotated file, or the source file when the rotation step failed.
     */
    public interface RotateImage {
        void finishRotate(File file);
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of afterBitmap and draws into it, not into either
     * input.
     */
    public static Bitmap addLogo(Bitmap afterBitmap, Bitmap alterBitmap) {
        int width = afterBitmap.getWidth();
        int height = afterBitmap.getHeight();
        int ww = alterBitmap.getWidth();
        int wh = alterBitmap.getHeight();
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图
        Canvas cv = new Canvas(newb);
        //如果水印占不到图片的五分之一，则不进行缩放
        // draw src into
        cv.drawBitmap(afterBitmap, 0, 0, null);// 在 0，0坐标开始画入src
        cv.save();
        //img 图片的放的大小根据实际大小来
        float imgSize = 1;
        // Doubles the shrink factor until the logo fits within one fifth of the base in both width
        // and height. Example: base 1000x800 gives limits 200x160. A 600x300 logo tries factor 1
        // (600>200), then 2 (300>200), then 4 (150 and 75 fit), so it stops at 4.
        while ((ww / imgSize) > (width / (float) 5) ||
                (wh / imgSize) > (height / (float) 5)) {
            imgSize *= 2;
        }
        float inversion/*绘制尺寸*/ = 1 / imgSize;
        // Scaling is done around the canvas center while the logo is positioned as if unscaled and
        // centered, so it stays centered after scaling. Example: a 600x300 logo at (200,250) on a
        // 1000x800 base at scale 0.25 ends up as 150x75 around (500,400).
        cv.scale(inversion, inversion, width / (float) 2, height / (float) 2);
        cv.drawBitmap(alterBitmap, (width - ww) / 2.0f, (height - wh) / 2.0f, null);// 在src的中心画入水印
        // Restoring undoes the scale taken after save.
        cv.restore();
        return newb;
    }

    /**
     * 纠正图片方向
     *
     * @param loadedListener 回调函数
     */
    public static void fixImageRotate(final Context context, final File elfile, final File targetfile, final RotateImage loadedListener) {
        // onPreExecute and onPostExecute run on the main thread. The dialog is created before the
        // background work and dismissed only after the callback has run.
        new AsyncTask<File, Void, File>() {

            private ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                progressDialog = DialogUtils.dialogProgress(context, context.getString(R.string.loading_image_title)
                        , context.getString(R.string.loading_image_text), true, true);
            }

            @Override
            protected File doInBackground(File... arg0) {
                File file = arg0[0];
                try {
                    // If the base call throws, file still holds elfile, so the listener gets the
                    // unrotated source instead of nothing.
                    file = com.callaria.superclass.base.utils.ImageUtils.fixImageRotate(file, targetfile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return file;
            }

            @Override
            protected void onPostExecute(File file) {
                // The listener is called before the dialog is dismissed, so any UI it opens
                // appears while the dialog is still on screen.
                loadedListener.finishRotate(file);
                progressDialog.dismiss();
            }
        }.execute(new File[]{elfile});

        return;
    }

    /**
     * Same flow as the overload above, but it passes quality to the base rotation call.
     */
    public static void fixImageRotate(final Context context, final File elfile, final File targetfile, final RotateImage loadedListener, final int quality) {

        new AsyncTask<File, Void, File>() {

            private ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                progressDialog = DialogUtils.dialogProgress(context, context.getString(R.string.loading_image_title)
                        , context.getString(R.string.loading_image_text), true, true);

            }

            @Override
            protected File doInBackground(File... arg0) {
                File file = arg0[0];
                try {
                    // Only FileNotFoundException is caught here, which leaves file as elfile.
                    // Other exceptions are not handled by this task, unlike the first overload,
                    // which catches Exception.
                    file = com.callaria.superclass.base.utils.ImageUtils.fixImageRotate(file, targetfile, quality);
                } catch (FileNotFoundException e) {
                    // fall back to the original file
                }

                return file;
            }

            @Override
            protected void onPostExecute(File file) {
                loadedListener.finishRotate(file);
                progressDialog.dismiss();
            }
        }.execute(new File[]{elfile});

        return;
    }

}
