/*
 * Builds absolute path strings for the app's downloads, caches, updates and images, and reports
 * free space on external storage. Each getter joins one of the relative path constants to a root.
 * The root is one of: the shared external storage root, the app's external files directory, the
 * internal data directory /data/data/<package>, the files directory, or a cache directory. The
 * application Context is read from IAppContext on each call rather than passed in, except for
 * getAvailableExternalMemorySize and getRootFilePath.
 */
package com.callaria.superclass.base.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.utils.FileUtil;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Builds the app's storage paths. Each path constant starts and ends with "/", so it is appended
 * straight to a root string, e.g. root + "/valdenix/update/".
 */
public class FilePathManager {

    /**
     * Root segment for every constant except flashCachePath, which sits directly under the files
     * directory.
     */
    private static final String softMainPath = "/valdenix/";
    public static final String downloadPath =
            softMainPath + ".download/"; // 下载目录
    public static final String flashCachePath = "/flash_cache/";  // flash缓存目录
    public static final String updatePath = softMainPath + "update/";  // 软件更新目录
    public static final String webFileSavePath = softMainPath + "web/download/"; // H5文件下载目录
    public static final String imageLoaderPath =
            softMainPath + "image/cache/"; //图片缓存文件夹
    public static final String attentionImageLoaderPath =
            softMainPath + "image/attention/"; //attention图片缓存文件夹
    public static final String chatImageLoaderPath =
            softMainPath + "image/download/"; //聊天保存图片的文件夹。
    public static final String materialsLoaderPath =
            softMainPath + "materials/download/";//资料下载的文件夹

    /**
     * 判断外部存储介质是否存在
     */
    public static boolean externalMemoryAvailable() {
        // Only MEDIA_MOUNTED counts, so a read-only mount (MEDIA_MOUNTED_READ_ONLY) returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取外部存储介质的剩余存储空间
     */
    public static long getAvailableExternalMemorySize(Context context) {
        // Stays 0 when external storage is not mounted, so callers get 0 bytes rather than an
        // exception.
        long size = 0;
        if (!externalMemoryAvailable()) {// 判断外部存储介质是否存在，如sdcard
            return size;
        }
        try {
            StorageManager mStorageManager = (StorageManager) context.getSystemService(
                    Context.STORAGE_SERVICE);
            Class<?> volumeClass = mStorageManager.getClass();
            // getVolumePaths is called through reflection, so any failure to find or invoke it
            // drops to the catch branch below.
            Method getVolumePathsMethod = volumeClass.getMethod("getVolumePaths");
            String[] paths = (String[]) getVolumePathsMethod.invoke(mStorageManager);
            // Keeps the largest free space of any single volume rather than summing them; volumes
            // with 2 GB and 5 GB free give 5 GB.
            for (String path : paths) {
                final StatFs statFs = new StatFs(path);
                final long blockSize = statFs.getBlockSize();
                final long blockCount = statFs.getAvailableBlocks();
                // Both factors are long, so large volumes stay in range: 4096-byte blocks ×
                // 1,000,000 free blocks = 4,096,000,000 bytes.
                final long free = blockSize * blockCount;
                if (free > size) {
                    size = free;
                }
            }
        } catch (Exception e) {
            // Fallback measures only the primary external storage directory.
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // 返回外部存储介质的剩余存储空间单位为byte
            size = availableBlocks * blockSize;
        }

        MyLogger.i("memorySize", FileUtil.formetFileSize(size));
        return size;
    }

    /**
     * 获取聊天保存图片的文件夹
     */
    public static String getChatImageLoaderPath() {
        // Rooted in getExternalDirectory(), so the result follows its fallback to internal files
        // when external files are unavailable.
        return getExternalDirectory().getAbsolutePath() + chatImageLoaderPath;
    }

    /**
     * 获取资料下载文件夹
     */
    public static String getMaterialsLoaderPath() {
        return getRootFilePath(IAppContext.Companion.getApplication()) + materialsLoaderPath;
    }

    /**
     * 获取flash缓存目录
     */
    public static String getFlashCachePath() {
        // getFilesDir() is a File, and concatenation uses its path, giving <files
        // dir>/flash_cache/.
        return IAppContext.Companion.getApplication().getFilesDir() + flashCachePath;
    }

    /**
     * 获取下载目录
     */
    public static String getDownloadPath() {
        // Rooted at the shared external storage root, not at an app-specific directory.
        return getReadOrtherPath() + downloadPath;
    }

    /**
     * classId is used as given. For example, "42" gives "<external root>/valdenix/.download/42/".
     */
    public static String getDownloadPath(String classId) {
        // classId is concatenated without checks, so null produces a literal "null" folder
        // segment.
        return getReadOrtherPath() + downloadPath + classId + File.separator;
    }

    @Deprecated
    public static String getReadOrtherPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 获取下载根目录
     */
    public static String getNewDownloadRootPath() {
        // Same relative folder as getDownloadPath(), but under the root that
        // FileHelper.getExternalFilePath() returns.
        return FileHelper.getExternalFilePath() + downloadPath;
    }

    /**
     * 获取某课件下载目录
     */
    public static String getNewDownloadPath(String classId) {
        return getNewDownloadRootPath() + classId + File.separator;
    }

    /**
     * id 0 means no suffix: ("42", 0) gives .../.download/42/, while ("42", 3) gives
     * .../.download/42-3/.
     */
    public static String getNewDownloadPath(String classId, int id) {
        if (id == 0) {
            return getNewDownloadPath(classId);
        }
        return getNewDownloadPath(classId + "-" + id);
    }

    /**
     * 没有sdcard的手机可能在data/data目录下存储文件
     *
     * @return 一般为 /data/data/packname
     */
    public static String getRootFilePath(Context context) {
        // Builds the path by hand from the data directory and the package name rather than asking
        // the Context for its data directory.
        return Environment.getDataDirectory().getAbsolutePath() + "/data/" + context
                .getPackageName();
    }

    public static File getExternalDirectory() {
        return getExternalDirectory(null);
    }

    /**
     * 获取外部存储的目录
     */
    @NonNull
    public static File getExternalDirectory(@Nullable String subFolderName) {
        // getExternalFilesDir returns null when shared storage is unavailable; the fallback keeps
        // the @NonNull contract by using internal files, adding the subfolder only when one is
        // given.
        File folder = IAppContext.Companion.getApplication().getExternalFilesDir(subFolderName);
        if (folder == null) {
            folder = IAppContext.Companion.getApplication().getFilesDir();
            if (!TextUtils.isEmpty(subFolderName)) {
                folder = new File(folder, subFolderName);
            }
        }
        return folder;
    }

    /**
     * 获取外部存储目录
     *
     * @return 一般为 /mnt/sdcard/Android/data/packname/files 或者files目录下的子目录
     */
    public static String getExternalFilesImageDirectory() {
        // Passes the multi-segment imageLoaderPath as the subfolder name, so valdenix/image/cache
        // nests under the external files directory.
        return getExternalDirectory(imageLoaderPath).getPath();
    }

    public static String getAudioPath() {
        String path = FileUtil.getCacheAbsolutePath(IAppContext.Companion.getApplication())
                + "audio";
        File file = new File(path);
        // mkdirs runs when the path is missing or is not a directory; its result is not checked,
        // so the returned path may still not exist.
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        // The trailing separator lets callers append a file name directly.
        return path + File.separator;
    }

    @NonNull
    public static File getExternalCacheDir() {
        File externalCacheFile = IAppContext.Companion.getApplication().getExternalCacheDir();
        if (externalCacheFile == null) {
            // Same fallback as getExternalDirectory: the internal cache directory is used when no
            // external cache directory is available.
            externalCacheFile = IAppContext.Companion.getApplication().getCacheDir();
        }
        return externalCacheFile;
    }

    /**
     * 获取升级文件缓存目录
     */
    public static String getUpdatePath() {
        // This and the following getters put their constants under /data/data/<package> (see
        // getRootFilePath), not on external storage.
        return getRootFilePath(IAppContext.Companion.getApplication()) + updatePath;
    }

    /**
     * 获取应用缓存目录SoftMainPath
     */
    public static String getSoftMainPath() {
        return getRootFilePath(IAppContext.Companion.getApplication()) + softMainPath;
    }

    /**
     * 获取H5文件下载目录webFileSavePath
     */
    public static String getWebFileSavePath() {
        return getRootFilePath(IAppContext.Companion.getApplication()) + webFileSavePath;
    }

    /**
     * 获取图片缓存文件夹imageLoaderPath
     */
    public static String getImageCachePath() {
        return getRootFilePath(IAppContext.Companion.getApplication()) + imageLoaderPath;
    }

    /**
     * 获取缓存目录attentionImageLoaderPath
     */
    public static String getAttentionImageLoaderPath() {
        return getRootFilePath(IAppContext.Companion.getApplication()) + attentionImageLoaderPath;
    }


}
