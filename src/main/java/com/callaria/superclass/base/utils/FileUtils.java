package com.callaria.superclass.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.callaria.superclass.base.IAppContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads text files packed in the app's assets; writes, opens and shares files of the app's own
 * folders (through the app's FileProvider, authority "<package>.fileprovider").
 */
public class FileUtils {

    /**
     * The asset's text (UTF-8), or "" when it is missing or unreadable.
     */
    public static String getAssetFileInfo(String fileName) {
        return getAssetFileInfo(fileName, "");
    }

    /**
     * The asset's text (UTF-8), or defaultValue when it is missing, unreadable or empty.
     */
    public static String getAssetFileInfo(String fileName, String defaultValue) {
        Context context = IAppContext.Companion.getApplication();
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
            return text.isEmpty() ? defaultValue : text;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** saveByBase64: written. */
    public static final int SAVE_SUCCESS = 0;
    /** saveByBase64: the data is not base64. */
    public static final int SAVE_DECODE_FAILED = 1;
    /** saveByBase64: the file could not be written. */
    public static final int SAVE_WRITE_FAILED = 2;

    /**
     * Decodes base64 data (a "data:...;base64," prefix is skipped) into dirPath/fileName, creating
     * the folder and replacing an older file. Returns SAVE_SUCCESS, SAVE_DECODE_FAILED or
     * SAVE_WRITE_FAILED.
     */
    public static int saveByBase64(String base64Data, String fileName, String dirPath) {
        byte[] bytes;
        try {
            String data = base64Data;
            int comma = data.indexOf(',');
            if (data.startsWith("data:") && comma >= 0) {
                data = data.substring(comma + 1);
            }
            bytes = Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return SAVE_DECODE_FAILED;
        }
        File dir = new File(dirPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return SAVE_WRITE_FAILED;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(bytes);
            return SAVE_SUCCESS;
        } catch (Exception e) {
            return SAVE_WRITE_FAILED;
        }
    }

    /** Offers the file to the apps that can show it (a chooser); nothing when it does not exist. */
    public static void openFileInOther(Context context, String filePath) {
        Uri uri = contentUri(context, filePath);
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType(filePath));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(context, intent);
    }

    /** Offers the file to the apps it can be sent to (a chooser); nothing when it does not exist. */
    public static void shareFile(Context context, String filePath) {
        Uri uri = contentUri(context, filePath);
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType(filePath));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(context, intent);
    }

    private static Uri contentUri(Context context, String filePath) {
        if (context == null || filePath == null) {
            return null;
        }
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            // outside the provider's paths
            return null;
        }
    }

    private static String mimeType(String filePath) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(filePath)).toString());
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? "*/*" : type;
    }

    private static void startChooser(Context context, Intent intent) {
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (RuntimeException e) {
            // no app takes it
        }
    }

    /**
     * The file's whole content; null when it can't be read.
     */
    public static byte[] readBytes(File file) {
        try {
            return file == null ? null : java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Lower-case hex MD5 of the bytes; null for null bytes.
     */
    public static String md5(byte[] data) {
        return data == null ? null : com.callaria.noah.utils.FileUtils.INSTANCE.md5(data);
    }
}
