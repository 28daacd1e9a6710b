package com.callaria.superclass.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The image helpers under the base package name its callers import: the bitmap reading, sizing,
 * compressing and storing of {@link com.callaria.superclass.util.ImageUtils}, reached through this
 * class, and QR code pictures.
 */
public class ImageUtils extends com.callaria.superclass.util.ImageUtils {

    /**
     * The part of bitmap inside rect (clipped to the bitmap), as a new bitmap; the source is left as it is.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, android.graphics.Rect rect) {
        android.graphics.Rect r = new android.graphics.Rect(rect);
        if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            r.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    /**
     * A width x height QR code of content (UTF-8, black on white, narrow margin), or null when
     * content is empty or cannot be encoded.
     */
    public static Bitmap generateBitmap(String content, int width, int height) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }

    /**
     * The picture at path, scaled into reqWidth x reqHeight and re-encoded as JPEG at falling quality until it takes
     * at most limitKb kilobytes (or quality reaches 10); null when the file can't be read.
     */
    public static Bitmap compressBitmap(String path, int limitKb, int reqWidth, int reqHeight) {
        Bitmap bitmap = zoomImage(path, reqWidth, reqHeight);
        if (bitmap == null) {
            return null;
        }
        int quality = 100;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > limitKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Stores a picture the camera took as a JPEG under the cache's camera folder; its path, or null when it
     * can't be written.
     */
    public static String saveCaptureImage(Context context, Bitmap bitmap) {
        File file = new File(FileUtil.getCameraImagePath(context));
        File folder = file.getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        return storeImage(bitmap, file) ? file.getAbsolutePath() : null;
    }

    /** The view as it is drawn now (GTUIDrawableHelper's snapshot); null before it is laid out. */
    public static Bitmap createBitmapFromView(android.view.View view) {
        return com.callaria.superclass.gtui.utils.GTUIDrawableHelper.INSTANCE.createBitmapFromView(view);
    }
}
