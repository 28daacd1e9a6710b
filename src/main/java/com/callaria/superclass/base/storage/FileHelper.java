package com.callaria.superclass.base.storage;

import android.content.Context;
import android.os.Environment;

import com.callaria.superclass.base.IAppContext;

import java.io.File;

/**
 * The app's own folder on external storage (no permission needed), falling back to its internal
 * files folder when external storage is not available.
 */
public class FileHelper {

    /** Makes the folder dir (and its parents) when it is missing; returns dir. */
    public static File newDirFile(File dir) {
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getExternalFilePath() {
        Context context = IAppContext.Companion.getApplication();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /** The folder DownLoadManager saves its files in (a playback package under its task id). */
    public static String getFileDefaultPath() {
        return getExternalFilePath() + File.separator + "download";
    }

    /**
     * The file extension of a video URL's path, without the dot and lower case (the download's
     * file takes it): ".../a/b.m3u8?t=1" gives "m3u8"; "" when the last path part has none.
     */
    public static String parseVideoSuffix(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        end = path.indexOf('#');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(java.util.Locale.US);
    }

    /**
     * Where a folder of the shared external storage (e.g. an old download folder) lives inside
     * the app's own external folder, which the app can reach without storage permission:
     * "<external root>/valdenix/.download/42/" gives "<app folder>/valdenix/.download/42/". A path
     * outside the external root is returned as it is. dirName is the last folder of path (or "").
     */
    public static String getControlPath(String path, String dirName) {
        if (path == null) {
            return null;
        }
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (!path.startsWith(root)) {
            return path;
        }
        return getExternalFilePath() + path.substring(root.length());
    }

    /**
     * The URL a live lesson's video is downloaded from, as the download request takes it (http or
     * https only): the server's URL trimmed, a scheme-relative one ("//host/...") under https;
     * "" for none.
     */
    public static String dealWithLiveDownloadUrl(String url) {
        if (url == null) {
            return "";
        }
        String trimmed = url.trim();
        return trimmed.startsWith("//") ? "https:" + trimmed : trimmed;
    }
}
