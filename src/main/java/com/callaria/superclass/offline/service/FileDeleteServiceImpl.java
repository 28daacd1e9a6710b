/*
 * Router service that clears cached files across the app, deletes a downloaded video by id, and
 * reports the combined cache size as a formatted string. Clearing and sizing also reach into the
 * interactive-live and hybrid modules through router lookups, and each lookup is skipped when the
 * service is not found.
 */
package com.callaria.superclass.offline.service;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.offline.utils.DownloadHelper;
import com.callaria.superclass.router.IHybridService;
import com.callaria.superclass.router.service.FileDeleteService;
import com.callaria.superclass.router.service.IInteractiveService;
import com.callaria.superclass.ui.utils.ImageRender;

import java.io.IOException;

/**
 * 用于清理 可以删除 offline 模块下载文件 的能力
 */
@Route(path = "/offline/file_delete/service")
public class FileDeleteServiceImpl implements FileDeleteService {

    @Override
    public void init(Context context) {
        // Initialization only writes a log line; it sets up no state.
        Log.e("FileDeleteServiceImpl", "init");
    }

    /**
     * 清理所有的缓存
     */
    @Override
    public void clearAllCache() {
        // The steps share one try block, so an IOException from any step skips every later step
        // and is only logged.
        try {
            Context context = IAppContext.Companion.getApplication();
            // 删除通用目录缓存
            FileUtil.deleteValdenixFile();

            // 在主线程清理图片缓存
            new Handler(context.getMainLooper()).post(() -> {
                // Posted to the main looper, so the image clear runs after clearAllCache may
                // already have returned.
                ImageRender.getInstance().clear(context);
            });

            // 清理 ImageLoader 缓存
            FileUtil.deleteImage(context, FilePathManager.getChatImageLoaderPath());
            FileUtil.deleteFolderFile(FilePathManager.getImageCachePath(), false);
            // 清理 flash 缓存
            FileUtil.deleteFolderFile(FilePathManager.getFlashCachePath(), false);
            // 清理web文件
            FileUtil.deleteFolderFile(FilePathManager.getWebFileSavePath(), false);
            // 删除直播互动组件 私有本地资源文件
            IInteractiveService interactiveService = (IInteractiveService) ARouter.getInstance().build("/gt_live/interactive/service").navigation();
            // The lookup can return null, and in that case this cleanup step is skipped.
            if (interactiveService != null) {
                interactiveService.clearInteractiveResCache();
            }

            //noah缓存
            IHybridService iHybridService = (IHybridService) ARouter.getInstance().build("/hybrid/hybrid_service").navigation(context);
            if (iHybridService != null) {
                iHybridService.clearAllCache();
            }

        } catch (IOException e) {
            MyLogger.w(Log.getStackTraceString(e));
        }
    }

    /**
     * 删除特定文件
     */
    @Override
    public void deleteFile(Context context, String mId) {
        // Deletion is fully delegated to DownloadHelper by video id.
        DownloadHelper.deleteVideoById(context, mId);
    }

    /**
     * 缓存大小字符串
     */
    @Override
    public String getAllCacheSize() {
        long imageCacheSize = FileUtil.getAutoDirSizeWithoutFormat(FilePathManager.getImageCachePath());
        long saveSize = FileUtil.getAutoDirSizeWithoutFormat(FilePathManager.getWebFileSavePath());
        long flashSize = FileUtil.getAutoDirSizeWithoutFormat(FilePathManager.getFlashCachePath());
        // Stays 0 when the hybrid service cannot be found, so the total then covers only the three
        // local directories.
        long noahSize = 0;

        IHybridService hybridService = (IHybridService) ARouter.getInstance().build("/hybrid/hybrid_service").navigation(IAppContext.Companion.getApplication());
        if (hybridService != null) {
            noahSize = FileUtil.getAutoDirSizeWithoutFormat(hybridService.getNoahCacheDir());
        }
        long allSize = imageCacheSize + noahSize + saveSize + flashSize;
        // Sums the raw sizes of the image, web-file, flash and hybrid directories, then formats
        // the total as a display string.
        return FileUtil.formetFileSize(allSize);
    }
}
