/*
 * Shares images and link messages to WeChat chat or Moments, saves images to the album, and
 * renders views into bitmaps. clickShare is the entry point for bitmap actions: it drops repeated
 * taps through SingleClickUtils, ignores a null bitmap, then dispatches on an integer type. Link
 * shares build a ShareMessage from title, description, URL and image through ShareMessageFactory,
 * and bitmap shares pass the bitmap with a null second argument. loadBitmapFromView renders a view
 * off-screen, writes a JPEG copy to the external cache directory, and returns the bitmap.
 */
package com.callaria.superclass.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valdenix.ui.extension.ImageOperateExtKt;
import com.valdenix.ui.extension.ImageOption;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.common.share.manager.Sharer;
import com.callaria.superclass.common.share.manager.platform.model.ShareMessage;
import com.callaria.superclass.common.share.manager.platform.wechat.ShareMessageFactory;
import com.callaria.superclass.ui.toast.ToastManager;

import java.io.File;
import java.io.FileOutputStream;

public class ShareUtil {
    /**
     * The type constants are private, so callers of clickShare pass the raw values: 1 for WeChat
     * chat, 2 for Moments, 3 for the album.
     */
    private static final int TYPE_WX = 1;
    private static final int TYPE_PYQ = 2;
    private static final int TYPE_SAVE_LOCAL = 3;

    public static void clickShare(Context context, Bitmap bitmap, int type) {
        if(!SingleClickUtils.isAllowClick()){
            return;
        }
        if (bitmap == null) {
            return;
        }
        // Any other type value does nothing.
        if (type == TYPE_WX) {
            shareToWx(bitmap);
        } else if (type == TYPE_PYQ) {
            shareToPyq(bitmap);
        } else if (type == TYPE_SAVE_LOCAL) {
            saveToLocal(context, bitmap);
        }
    }

    public static Bitmap loadBitmapFromView(View v) {
        int w = 0;
        int h = 0;
        // A size of 0 with UNSPECIFIED lets the view report the size its content wants, so the
        // bitmap matches the content rather than a parent's bounds.
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.UNSPECIFIED));
        int measuredHeight = v.getMeasuredHeight();
        int measuredWidth = v.getMeasuredWidth();
        //创建截图
        Bitmap bmp = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        //截图
        v.layout(0, 0, measuredWidth, measuredHeight);
        v.draw(canvas);
        try {
            String fileName = System.currentTimeMillis() + ".jpg";
            File imageFile = new File(FilePathManager.getExternalCacheDir(), fileName);
            FileOutputStream out = new FileOutputStream(imageFile);
            try {
                // JPEG at quality 80; the cache file is named after the current time in
                // milliseconds.
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.flush();
            } finally {
                // Closes the stream even if compress or flush throws. Any exception in the file
                // step is only printed, and the rendered bitmap is still returned.
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    public static void saveToLocal(Context context, Bitmap bitmap) {
        if (bitmap != null) {
            ImageOption imageOption = new ImageOption();
            imageOption.setUseCustomToast(true);
            ImageOperateExtKt.saveToAlbum(bitmap,context,imageOption);
        }else{
            // The null-bitmap branch shows an error toast; clickShare itself never reaches it,
            // because it returns earlier on a null bitmap.
            ToastManager.getInstance().showToastCenter(context, "保存图片失败", ToastManager.TOAST_TYPE.ERROR);
        }
    }

    public static void sharePYQ(String title,String desc,String url,String img){
        ShareMessage shareMessage = new ShareMessageFactory().create(title,desc,url,img);
        Sharer.getWeChatMomentsPlatform().share(shareMessage);
    }
    public static void shareToPyq(Bitmap bitmap) {
        ShareMessage shareMessage = new ShareMessageFactory().create(bitmap, null);
        Sharer.getWeChatMomentsPlatform().share(shareMessage);
    }

    public static void shareToWx(Bitmap bitmap) {
        ShareMessage shareMessage = new ShareMessageFactory().create(bitmap, null);
        Sharer.getWeChatPlatform().share(shareMessage);
    }

    public static void shareWX(String title, String desc, String url, String img) {
        ShareMessage shareMessage = new ShareMessageFactory().create(title,desc,url,img);
        Sharer.getWeChatPlatform().share(shareMessage);
    }
}
