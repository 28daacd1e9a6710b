package com.callaria.superclass.base.utils;

import android.content.Context;

import com.callaria.superclass.base.IAppContext;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads text files packed in the app's assets.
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
}
