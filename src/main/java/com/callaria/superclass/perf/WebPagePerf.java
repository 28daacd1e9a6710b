/*
 * Times page loads keyed by URL. markStart stores a start entry, markCachedHTML flags it, and
 * markEnd removes it and reports duration, type, source, details, URL and cache flag as one
 * statistics event. remove drops an entry without reporting. All of these share one static map.
 */
package com.callaria.superclass.perf;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;

import java.util.HashMap;

/**
 * APP内分页面统计加载耗时
 */
public final class WebPagePerf {

    public static final String TAG = "WebPagePerf";

    private static final String KEY_DURATION = "duration";
    private static final String KEY_TYPE = "type";
    private static final String KEY_SOURCE_ID = "source_id";
    private static final String KEY_DETAILS = "details";
    private static final String KEY_URL = "url";
    private static final String KEY_IS_CACHE_HTML = "isCacheHTML";

    /**
     * At most one pending entry per URL; a second markStart for the same URL replaces the first
     * and restarts its clock.
     */
    private static HashMap<String, WebPerfEntity> pendingPages = new HashMap<>();

    public static final String WEB_TYPE_NOAH = "noah";
    public static final String WEB_TYPE_NORMAL = "web";


    public static final boolean DEBUG = Env.isDebug;

    /**
     * Has no effect unless markStart was called for this URL and the entry is not yet ended or
     * removed.
     */
    public static void markCachedHTML(String url, boolean isCache) {
        WebPerfEntity data = pendingPages.get(url);
        if (data != null) {
            data.isCacheHTML = isCache;
        }
    }

    public static class WebPerfEntity {
        public String url;
        public String type;
        public String source;
        public long startTime;
        public boolean isCacheHTML;
    }

    /**
     * 结束监测页面
     *
     * @param code  上报的详情
     */
    public static void markEnd(String url, String code) {
        // Ending a URL never started, or already ended, only logs.
        if (!pendingPages.containsKey(url)) {
            MyLogger.e(TAG, "页面速度统计：无起点，忽略，url=" + url);
            return;
        }
        WebPerfEntity data = pendingPages.remove(url);
        if (data == null) {
            MyLogger.e(TAG, "页面速度统计：entity为空，忽略，url=" + url);
            return;
        }
        // Example: start at 10000 and end at 10850 report a duration of 850.
        long duration = System.currentTimeMillis() - data.startTime;

        HashMap<String, String> map = new HashMap<>();
        map.put(KEY_DURATION, String.valueOf(duration));
        // Null values are sent as empty strings and the cache flag as 1 or 0.
        map.put(KEY_TYPE, data.type == null ? "" : data.type);
        map.put(KEY_SOURCE_ID, data.source == null ? "" : data.source);
        map.put(KEY_DETAILS, code == null ? "" : code);
        map.put(KEY_URL, url == null ? "" : url);
        map.put(KEY_IS_CACHE_HTML, data.isCacheHTML ? "1" : "0");
        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), "8079071551842304", map);

        MyLogger.e(TAG, "页面统计: " + map);
    }

    /**
     * 开始监测页面
     */
    public static void markStart(String url, String type, String source) {
        // Clears any older start for the same URL, so a restart measures from now and resets the
        // cache flag.
        if (pendingPages.containsKey(url)) {
            pendingPages.remove(url);
        }

        // 统计起点
        WebPerfEntity entity = new WebPerfEntity();
        entity.startTime = System.currentTimeMillis();
        entity.url = url;
        entity.type = type;
        entity.source = source;
        pendingPages.put(url, entity);
        MyLogger.d(TAG, "页面速度统计：开始加载=" + url);
    }

    public static void remove(String url) {
        // Returns silently whether or not an entry existed; the log shows which.
        WebPerfEntity entity = pendingPages.remove(url);
        MyLogger.d(TAG, "页面统计：清除计时缓存，" + (entity == null ? "无缓存" : "有缓存"));
    }

}
