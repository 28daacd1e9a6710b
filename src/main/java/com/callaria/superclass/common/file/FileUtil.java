/*
 * Derives a lowercased file extension and tests it against five video extensions. A null or
 * non-existent file gives an empty extension, so isVideo returns false for it.
 */
package com.callaria.superclass.common.file;

import java.io.File;
import java.util.Locale;

public class FileUtil {

    /**
     * 获取文件后缀名
     */
    public static String getSuffix(File file) {
        if (file == null || !file.exists()) {
            return "";
        }
        // With no dot, lastIndexOf gives -1, so a name such as "clip" returns the whole name
        // "clip".
        return file.getName().substring(file.getName().lastIndexOf(".") + 1).toLowerCase(Locale.getDefault());
    }

    /**
     * 是否是视频文件
     */
    public static boolean isVideo(File file) {
        if (file == null) return false;
        String str = getSuffix(file);
        String suffix = str.toLowerCase();
        return "3gp".equals(suffix)
                || "mp4".equals(suffix)
                || "mkv".equals(suffix)
                || "webm".equals(suffix)
                || "mov".equals(suffix);
    }
}
