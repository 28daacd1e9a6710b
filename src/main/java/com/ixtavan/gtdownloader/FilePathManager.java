/*
 * Builds absolute folder paths by appending fixed relative folders under /valdenix/ to a root
 * directory that DeviceUtils resolves from the dispatcher's application context. Each getter
 * resolves the root again on every call. None of them creates its folder except getAudioPath,
 * which builds under the app cache path from FileUtil and creates the folder if missing.
 */
package com.ixtavan.gtdownloader;

import com.ixtavan.gtdownloader.utils.DeviceUtils;
import com.ixtavan.gtdownloader.utils.FileUtil;

import java.io.File;

/**
 * 文件路径管理工具
 */
public class FilePathManager {

    /****************
     * 文件夹名称
     **************/
    private static final String softMainPath = "/valdenix/";
    /**
     * Each constant starts and ends with a slash, so a file name can be appended directly to a
     * getter's result.
     */
    public static final String updatePath = "/valdenix/update/";
    public static final String imageLoaderPath = "/valdenix/image/cache/";
    public static final String chatImageLoaderPath = "/valdenix/image/download/";
    public static final String attentionImageLoaderPath = "/valdenix/image/attention/";
    public static final String materialsLoaderPath = "/valdenix/materials/download/";
    public static final String downloadPath = "/valdenix/.download/";

    /**
     * 获取软件主目录
     */
    public static String getSoftMainPath() {
        return DeviceUtils.getRootFilePath(GTDownloadDispatcher.getInstance().getApplicationContext()) + softMainPath;
    }

    /**
     * 升级目录
     */
    public static String getUpdatePath() {
        return DeviceUtils.getRootFilePath(GTDownloadDispatcher.getInstance().getApplicationContext()) + updatePath;
    }


    /**
     * 图片缓存目录（通过网络加载的图片）
     */
    public static String getImageCachePath() {
        return DeviceUtils.getRootFilePath(GTDownloadDispatcher.getInstance().getApplicationContext()) + imageLoaderPath;
    }

    /**
     * 聊天图片下载目录
     */
    public static String getChatImageLoaderPath() {
        return DeviceUtils.getRootFilePath(GTDownloadDispatcher.getInstance().getApplicationContext()) + chatImageLoaderPath;
    }

    /**
     * 关注
     */
    public static String getAttentionImageLoaderPath() {
        return DeviceUtils.getRootFilePath(GTDownloadDispatcher.getInstance().getApplicationContext()) + attentionImageLoaderPath;
    }

    /**
     * 素材下载
     */
    public static String getMaterialsLoaderPath() {
        return DeviceUtils.getRootFilePath(GTDownloadDispatcher.getInstance().getApplicationContext()) + materialsLoaderPath;
    }

    /**
     * 下载缓存目录
     */
    public static String getDownloadPath(boolean isRoot) {
        // isRoot picks getRootFilePath or getReadOrtherPath as the base; the relative part is the
        // same either way.
        if (isRoot) {
            return DeviceUtils.getRootFilePath(GTDownloadDispatcher.getInstance().getApplicationContext()) + downloadPath;
        } else {
            return DeviceUtils.getReadOrtherPath(GTDownloadDispatcher.getInstance().getApplicationContext()) + downloadPath;
        }
    }

    /**
     * 下载缓存目录，带目录
     */
    public static String getDownloadPath(boolean isRoot, String dir) {
        if (isRoot) {
            // The result ends with a separator: dir "video" gives root +
            // "/valdenix/.download/video/".
            return DeviceUtils.getRootFilePath(GTDownloadDispatcher.getInstance().getApplicationContext()) + downloadPath + dir + File.separator;
        } else {
            return DeviceUtils.getReadOrtherPath(GTDownloadDispatcher.getInstance().getApplicationContext()) + downloadPath + dir
                    + File.separator;
        }
    }

    /**
     * 获取下载存放路径
     */
    public static String getDownloadPath() {
        // Defaults to the root-based folder.
        return getDownloadPath(true);
    }


    /**
     * 获取下载存放路径，带目录
     *
     * @param dir 下载的文件夹
     */
    public static String getDownloadPath(String dir) {
        return getDownloadPath(true, dir);
    }

    /**
     * 获取下载存放路径，带目录，该目录是下载的文件夹，这里多加一个时间戳
     *
     * @param dir  下载的文件夹
     * @param time 时间戳
     */
    public static String getDownloadPath(String dir, int time) {
        // A non-zero time is appended to the folder name after a dash: dir "logs" with time 7
        // gives root + "/valdenix/.download/logs-7/", while time 0 gives root +
        // "/valdenix/.download/logs/".
        if (time == 0) {
            return getDownloadPath(true, dir);
        } else {
            return getDownloadPath(true, dir + "-" + String.valueOf(time));
        }
    }

    /*** 获得音频存放根目录 ****/
    public static String getAudioPath() {
        String audio = FileUtil.getCacheAbsolutePath(GTDownloadDispatcher.getInstance().getApplicationContext()) + "audio";//获得音频存放根目录
        File dir = new File(audio);
        // Creates the folder when it is absent or when the path is not a directory, then returns
        // it with a trailing separator.
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        return audio + File.separator;
    }

}
