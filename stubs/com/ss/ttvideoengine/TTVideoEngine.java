// Part of the stand-in for the Volcengine TTVideoEngine SDK (com.ss.ttvideoengine), not served by any registry here; written from the app's calls.
// Without the native engine there is no preloader: each added task is answered with key 3 (error).
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.strategy.source.StrategySource;
import com.ss.ttvideoengine.utils.Error;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TTVideoEngine implements TTVideoEngineInterface {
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

    private static final List<StrategySource> strategySources = new ArrayList<>();

    /** Cache keys are the lower-case hex MD5 of the text. */
    public static String computeMD5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Preload strategy switches; with no engine there is nothing to preload. */
    public static void enableEngineStrategy(int strategyType, int scene) {
    }

    public static synchronized void setStrategySources(List<? extends StrategySource> sources) {
        strategySources.clear();
        if (sources != null) {
            strategySources.addAll(sources);
        }
    }

    public static synchronized void addStrategySources(List<? extends StrategySource> sources) {
        if (sources != null) {
            strategySources.addAll(sources);
        }
    }

    public static synchronized List<StrategySource> getStrategySources() {
        return Collections.unmodifiableList(new ArrayList<>(strategySources));
    }

    public static synchronized void clearAllStrategy() {
        strategySources.clear();
    }

    /** There is no media cache without an engine. */
    public static void clearAllCaches(boolean includeDownload) {
    }
}
