/*
 * Keeps the per-grade poster cache in step with the server's splash banners and picks which cached
 * poster is stored for the next launch. requestPosterInfo fetches the banner list and starts
 * DownloadImageService for each poster file not on disk. It then queues an IO task that deletes
 * files no banner references before choosing a poster. Each DownloadImageSuccessEvent repeats the
 * choice, so new downloads are considered as they land. The constructor registers with EventBus
 * and destroy unregisters; destroy also nulls context, which the async callbacks check before
 * working.
 */
package com.callaria.superclass.task.poster;

import android.content.Context;
import android.content.Intent;

import com.callaria.superclass.base.compat.service.ServiceCompat;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.common.banner.api.ValdeNixBannerDataModel;
import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.callaria.superclass.common.banner.bean.ValdenixBannerMaterial;
import com.callaria.superclass.common.home.event.DownloadImageSuccessEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PosterManager {
    private static final String TAG = "PosterManager";
    private Context context;
    /**
     * Latest list from requestPosterInfo; it is null until the first successful load, which makes
     * every check here return early.
     */
    private List<ValdeNixBanner> banners;
    private String posterDirPath;
    /**
     * Fixed at construction, so it keeps pointing to the grade folder that was current then.
     */
    private final File posterDir;
    private final static String POSTER_PATH = "/poster_img/";

    public PosterManager(Context context) {
        this.context = context;
        posterDirPath = DownloadImageService.getPosterPath(context);
        posterDir = new File(posterDirPath);
        EventBus.getDefault().register(this);
    }

    /**
     * Rotates the cached files so the one after the currently stored poster is tried first, then
     * stores the first whose banner is in show time. Example: files [a, b, c, d] with b current
     * (index 1) move a and b to the end, giving [c, d, a, b]. When the current file is not found,
     * index is -1, the loop breaks at once and the listing order is kept.
     */
    private void checkCurrentShowPoster() {
        // listFiles returns null for a missing directory, which the guard below handles.
        File[] files = posterDir.listFiles();
        if (banners == null
                || banners.size() <= 0
                || !posterDir.exists()
                || files == null
                || files.length <= 0
                || posterDirPath == null) {
            MyLogger.d(TAG, "checkCurrentShowPoster return: ");
            return;
        }
        File file = new File(posterDirPath + getCurrentPosterName());
        MyLogger.d(TAG, "path-------" + file.getAbsolutePath());
        List<File> fileList = Arrays.asList(files);
        // File.equals compares path strings, so the built path must have the same form as the
        // listing's entries.
        int index = fileList.indexOf(file);
        MyLogger.d(TAG, "checkCurrentShowPoster index: " + index);
        int size = fileList.size();
        MyLogger.d(TAG, "checkCurrentShowPoster size: " + size);
        List<File> tempList = new ArrayList<>(fileList);
        for (int i = 0; i < size; i++) {
            if (i > index) {
                break;
            }
            File temp = fileList.get(i);
            // Remove then append moves each file, up to and including the current one, to the end
            // of the copy.
            tempList.remove(temp);
            tempList.add(temp);
        }
        showFirstShowablePoster(tempList);
    }

    private void scheduleCleanup() {
        // Deletion runs before the choice, so the choice only sees files that still have a banner.
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    return;
                }
                deleteUnusedFiles();
                checkCurrentShowPoster();
            }
        });
    }

    private void deleteUnusedFiles() {
        // banners may be an empty list here, in which case every file counts as unused and is
        // deleted.
        if (banners == null || !posterDir.exists() || !posterDir.isDirectory()) {
            return;
        }
        File[] listFiles = posterDir.listFiles();
        if (listFiles == null || listFiles.length <= 0) {
            return;
        }
        for (File listFile : listFiles) {
            if (isUnusedFile(listFile)) {
                listFile.delete();
            }
        }
    }

    private void downloadMissingPosters() {
        if (banners == null || banners.size() <= 0) {
            return;
        }
        for (int i = 0; i < banners.size(); i++) {
            ValdeNixBanner banner = banners.get(i);
            ValdenixBannerMaterial material = banner.material;
            if (material != null) {
                String icon = banner.material.icon;
                if (icon != null) {
                    // Presence is checked by file name only, so a changed image behind the same
                    // last URL segment is not fetched again.
                    if (isPosterMissing(icon)) {
                        MyLogger.d(TAG, "need downloadPosterFile: ");
                        startPosterDownload(banners.get(i).material.icon);
                    }
                }
            }
        }
    }

    /**
     * Same last-segment rule DownloadImageService uses to name files; null or empty input gives
     * "".
     */
    private String getFileName(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        return url.substring(url.lastIndexOf("/") + 1);
    }


    private String getCurrentPosterName() {
        // The stored banner's name is rederived from its icon URL, so it matches the file name on
        // disk.
        return SplashBannerUtil.getDisplayPoster(context).posterName;
    }

    private boolean isPosterMissing(String posterUrl) {
        String posterFileName = getFileName(posterUrl);
        File file = new File(posterDirPath + posterFileName);
        return !file.exists() || !file.isFile();
    }

    private boolean isUnusedFile(File file) {
        for (ValdeNixBanner banner : banners) {
            if (banner.material != null && file.getName().equals(getFileName(banner.material.icon))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Like isUnusedFile but also requires isShowTime, so posters outside their window stay cached
     * but are not chosen.
     */
    private ValdeNixBanner findBannerForFile(File file) {
        for (ValdeNixBanner banner : banners) {
            if (banner.material != null && file.getName().equals(getFileName(banner.material.icon)) && banner.isShowTime()) {
                return banner;
            }
        }
        return null;
    }

    private void showPoster(String fileName, ValdeNixBanner banner) {
        SplashBannerUtil.saveLaunchPoster(context, fileName, banner);
    }

    /**
     * Each call queues one intent; the service handles them one after another.
     */
    private void startPosterDownload(String posterUrl) {
        Intent intent = new Intent(context, DownloadImageService.class);
        intent.putExtra(DownloadImageService.KEY_POSTER_URL, posterUrl);
        ServiceCompat.startService(context, intent);
    }

    private void showFirstShowablePoster(List<File> showFile) {
        for (File file : showFile) {
            ValdeNixBanner banner = findBannerForFile(file);
            if (null == banner) continue;
            showPoster(file.getName(), banner);
            break;
        }
    }


    /**
     * After this, the async callbacks see a null context and stop.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
        context = null;
    }

    /**
     * POSTING delivers on the posting thread; for DownloadImageService events that is its worker
     * thread, so this can run alongside the IO cleanup task.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadImageSuccessEvent event) {
        if (event == null) {
            return;
        }
        checkCurrentShowPoster();
    }

    public void requestPosterInfo(int gId) {

        ValdeNixBannerDataModel.loadBannerData(context, "SPLASH_PAGE", new ValdeNixBannerDataModel.LoadBannerAbsListener() {
            @Override
            public void onBannerListLoadSuccess(List<ValdeNixBanner> bannerList) {
                super.onBannerListLoadSuccess(bannerList);
                if (context == null) {
                    return;
                }

                // posterName copies name so the stored JSON carries the value
                // SplashBannerPresenter later matches against the refreshed list.
                banners = bannerList;

                if (banners != null && banners.size() > 0) {
                    for (int i = 0; i < banners.size(); i++) {
                        banners.get(i).posterName = banners.get(i).name;
                    }
                }

                // Downloads start before cleanup, and the cleanup's choice may run before they
                // finish; their success events then redo the choice.
                downloadMissingPosters();
                scheduleCleanup();
            }
        });
    }
}
