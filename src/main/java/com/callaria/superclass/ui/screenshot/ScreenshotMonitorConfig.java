/*
 * Chooses the screenshot monitor by device brand and runs it only while the app has a started
 * activity. init counts started activities through lifecycle callbacks: the first start starts the
 * monitor if storage permission is granted, and the last stop stops it. Brands in brandPaths get
 * the file-watcher monitor on that folder under external storage; all others get the media-store
 * monitor, initialized with the application context on first use.
 */
package com.callaria.superclass.ui.screenshot;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.callaria.superclass.base.permission.PermissionCommon;
import com.callaria.superclass.base.permission.RuntimePermissionUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 截屏配置。ContentResolver监听、FileObserver监听.二选一
 */

public class ScreenshotMonitorConfig {
    private static final String TAG = "ScreenshotMonitorConfig";

    /**
     * 监听文件的根目录
     */
    private static final Map<String, String> brandPaths = new HashMap<>();

    static {
        brandPaths.put("oppo", "DCIM/Screenshots");
        brandPaths.put("huawei", "Picture/screenshots");
        brandPaths.put("meizu", "Pictures/Screenshots");
    }

    static void onFirstActivityStarted(Activity activity) {
        startMonitorIfPermitted(activity);
    }

    static void onLastActivityStopped(Activity activity) {
        stopMonitor2(activity);
    }

    /**
     * 有权限的前提下，才监听截屏
     */
    private static void startMonitorIfPermitted(Activity activity) {
        // Permission is checked only when starting; stopping needs none.
        if (RuntimePermissionUtils.isPermissionsGranted(activity,
                PermissionCommon.PERMISSION_STORAGE)) {
            IScreenshotMonitor screenshotMonitor = getScreenshotMonitor(activity);
            screenshotMonitor.startMonitor();
        }
    }

    private static void stopMonitor2(Activity activity) {
        getScreenshotMonitor(activity).stopMonitor();
    }

    /**
     * 实例化截屏管理类
     */
    public static IScreenshotMonitor getScreenshotMonitor(Context context) {
        // A brand missing from the map gives null, which selects the ContentResolver monitor.
        // ensureInitialized runs on every call but initializes only once.
        String brand = brandPaths.get(Build.BRAND);
        if (TextUtils.isEmpty(brand)) {
            ContentResolverScreenshotMonitor monitor = ContentResolverScreenshotMonitor.getInstance();
            monitor.ensureInitialized(context);
            return monitor;
        } else {
            return FileObserverScreenshotMonitor.getsInstance();
        }
    }

    public static String getScreenshotsPath() {
        String brandPath = brandPaths.get(Build.BRAND);
        String storagePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath();

        // For "meizu", the result is the external storage root followed by /Pictures/Screenshots/,
        // with a trailing separator.
        storagePath = storagePath + File.separator + brandPath + File.separator;
        return storagePath;
    }

    /**
     * 初始化，监听截屏开始、结束
     */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            /** 前台Activity的数量*/
            int activityCount;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Example: A starts (count 1, monitor starts), B starts (2), A stops (1), B stops
                // (0, monitor stops), so moving between activities never restarts it.
                activityCount++;
                if (activityCount == 1) {
                    onFirstActivityStarted(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                if (activityCount == 0) {
                    onLastActivityStopped(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }
}
