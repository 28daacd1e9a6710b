package com.valravia.hubble.sdk.autotrack.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * A null or empty path, or a missing file, is ignored. The result of delete is not checked.
     */
    public static void delete(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 从文件获取图标
     *
     * @param fileName 图标文件路径
     * @return 成功返回图标bitmap，失败返回一个null
     */
    public static Bitmap  getFromFile(String fileName) {
        // Also yields null when decodeFile cannot decode the file.
        if(TextUtils.isEmpty(fileName)){
            return null;
        }
        try {
            return BitmapFactory.decodeFile(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Save bitmap.
     *
     * @param mContext     the m context
     * @param bitmap       the bitmap
     * @param bitmapFileName the bitmap file name
     * @return the path
     */
    public static String save2File(Context mContext, Bitmap bitmap, String bitmapFileName) {
        // Writes to <external cache>/autotrack/<name>.jpg and creates the folder if needed.
        // Returns null for a null bitmap, an empty name, or when writing the file fails.
        if (bitmap == null || TextUtils.isEmpty(bitmapFileName)) {
            return null;
        }
        File rootPathFile = new File(mContext.getExternalCacheDir(), "autotrack");
        if (!rootPathFile.exists()) {
            rootPathFile.mkdirs();
        }
        File myCaptureFile = new File(rootPathFile.getPath(), bitmapFileName + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(myCaptureFile);

            String fileName = myCaptureFile.getAbsolutePath();
            // The extension is taken from the last dot. With the ".jpg" added above, it is "jpg",
            // so the output is JPEG at quality 70.
            fileName = fileName.substring(fileName.lastIndexOf(".")).toLowerCase();
            if (fileName.endsWith("jpg")) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            } else if (fileName.endsWith("png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 70, fos);
            }
            fos.close();

            return myCaptureFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
