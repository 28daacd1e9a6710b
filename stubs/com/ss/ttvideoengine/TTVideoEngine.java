// Part of the stand-in for the Volcengine TTVideoEngine SDK (com.ss.ttvideoengine), not served by any registry here; written from the app's calls.
// Without the native engine there is no preloader: each added task is answered with key 3 (error).
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TTVideoEngine {
    private static final Map<Integer, Integer> intValues = new ConcurrentHashMap<>();
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void setIntValue(int key, int value) {
        intValues.put(key, value);
    }

    public static void addTask(PreloaderURLItem item) {
        executor.execute(() -> {
            PreLoaderItemCallBackInfo info = new PreLoaderItemCallBackInfo(3);
            info.preloadError = new Error("TTVideoEngine", -1, "no video engine");
            item.notifyCallback(info);
        });
    }

    public static void cancelPreloadTask(String key) {
    }

    public static void cancelAllPreloadTasks() {
    }
}
