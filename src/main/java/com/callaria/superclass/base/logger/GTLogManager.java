/*
 * Rate-limits log uploads through the GTLog library per UploadStrategy, keeping each strategy's
 * last successful upload time and daily count in private SharedPreferences. The strategy-driven
 * upload runs on a background thread. It loads the stored status and zeroes it when the last
 * upload is not from today. It then rejects the call if the interval has not elapsed or the count
 * is used up; otherwise it adds the user's unionId to the headers and hands the request to GTLog.
 * Only a successful upload writes the status back, so failed or rejected attempts never count. The
 * days-based overload skips all of this bookkeeping.
 */
package com.callaria.superclass.base.logger;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.callaria.gtlog.GTLog;
import com.callaria.gtlog.UploadParams;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.base.utils.DateTimeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GTLog 上传逻辑管理工具
 */

public class GTLogManager {

    /**
     * Name of the SharedPreferences store; each strategy id is a key whose value is a JSON object
     * holding the two fields below.
     */
    private static final String PREF_NAME = "GTLogManager";

    private static final String KEY_LAST_UPLOAD = "lastUpload";
    private static final String KEY_TIMES = "times";

    /**
     * Package-level wrappers that the background Runnable in upload calls to read and persist
     * status.
     */
    static UploadStatus readUploadStatus(UploadStrategy strategy) {
        return getLastUploadStatus(strategy);
    }

    static void storeUploadStatus(String key, UploadStatus status) {
        saveStatus(key, status);
    }

    /**
     * 日志上传结果
     */
    public interface UploadCallback {
        /**
         * These are the codes the manager reports itself; on failure the code comes from GTLog
         * unchanged, so it is not limited to these values.
         */
        int CODE_SUCCESS = 0;
        int CODE_TIME_LIMIT = -1;
        int CODE_MAX_LIMIT = -2;

        void onUpload(int code, String msg);
    }

    /**
     * 上传策略对象
     */
    public static class UploadStrategy {

        /**
         * id keys the stored status, days is passed to UploadParams, interval is the minimum gap
         * in milliseconds since the last success, and maxTimes caps successful uploads per day.
         */
        String id;
        int days;
        long interval;
        int maxTimes;

        UploadStrategy(String id, int days, long interval, int maxTimes) {
            this.id = id;
            this.days = days;
            this.interval = interval;
            this.maxTimes = maxTimes;
        }

        /**
         * Both presets allow one upload per second with no practical daily cap; NORMAL asks for 7
         * days of logs and AUTO for 1, each stored under its own id.
         */
        public static final UploadStrategy NORMAL = new UploadStrategy("NORMAL", 7, 1000, Integer.MAX_VALUE);

        public static final UploadStrategy AUTO = new UploadStrategy("AUTO", 1, 1000, Integer.MAX_VALUE);
    }

    /**
     * Mutable snapshot of one strategy's stored record; zero in both fields means no upload has
     * been recorded.
     */
    private static class UploadStatus {
        long lastUploadTime = 0;
        int uploadTimes = 0;

        static void resetStatus(UploadStatus status) {
            status.reset();
        }

        private void reset() {
            lastUploadTime = 0;
            uploadTimes = 0;
        }
    }

    private static UploadStatus getLastUploadStatus(UploadStrategy strategy) {
        SharedPreferences sp = Env.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A strategy that was never stored yields null here, which makes the JSON parse below
        // throw; the catch then returns a status with both fields at zero.
        String result = sp.getString(strategy.id, null);
        UploadStatus status = new UploadStatus();
        try {
            JSONObject json = new JSONObject(result);
            status.lastUploadTime = json.optLong(KEY_LAST_UPLOAD, 0);
            status.uploadTimes = json.optInt(KEY_TIMES, 0);
        } catch (Exception e) {
            if (Env.isDebug) {
                e.printStackTrace();
            }
        }
        return status;
    }

    private static void saveStatus(@NonNull String id, @NonNull UploadStatus status) {
        try {
            JSONObject body = new JSONObject();
            body.put(KEY_LAST_UPLOAD, status.lastUploadTime);
            body.put(KEY_TIMES, status.uploadTimes);
            Env.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(id, body.toString()).apply();
        } catch (JSONException e) {
            GTLog.INSTANCE.exception("GTLogUplaod", e);
        }
    }

    /**
     * 按上传策略上传日志
     *
     * @param strategy    上传策略
     * @param extraHeader 可以上传点其他信息
     */
    public static void upload(UploadStrategy strategy, Map<String, String> extraHeader) {
        upload(strategy, extraHeader, null);
    }

    /**
     * 按上传策略上传日志
     *
     * @param strategy 上传策略
     * @param extraHeader 可以上传点其他信息
     * @param callback 日志上传结果
     */
    public static void upload(UploadStrategy strategy, Map<String, String> extraHeader, UploadCallback callback) {
        // A null strategy returns without invoking the callback.
        if (strategy == null) {
            return;
        }
        ThreadManager.getInstance().post(ThreadManager.ThreadType.BACKGROUND, new Runnable() {
            @Override
            public void run() {
                UploadStatus status = GTLogManager.readUploadStatus(strategy);
                // When isToday rejects the stored time, both fields are zeroed, so maxTimes counts
                // uploads within one day and the interval check below passes.
                if (!DateTimeUtils.isToday(status.lastUploadTime)) {
                    UploadStatus.resetStatus(status);
                }
                // Example: with NORMAL's 1000 ms interval and a success 400 ms ago, duration is
                // 400, below 1000, so the call is refused with CODE_TIME_LIMIT. After a reset,
                // lastUploadTime is 0 and duration is the full epoch time.
                long duration = System.currentTimeMillis() - status.lastUploadTime;
                if (duration < strategy.interval) {
                    MyLogger.e("GTLog", "日志上传太频繁，请稍后再试");
                    if (callback != null) {
                        callback.onUpload(UploadCallback.CODE_TIME_LIMIT, "日志上传太频繁，请稍后再试");
                    }
                    return;
                }
                if (status.uploadTimes >= strategy.maxTimes) {
                    MyLogger.e("GTLog", "已达到每日上传最大次数，上传失败");
                    if (callback != null) {
                        callback.onUpload(UploadCallback.CODE_MAX_LIMIT, "已达到每日上传最大次数，上传失败");
                    }
                    return;
                }
                // The caller's map is used directly, so unionId is added into it; a null map is
                // replaced by a new one.
                Map<String, String> header = extraHeader;
                if (header == null) {
                    header = new HashMap<>();
                }
                header.put("unionId", SignInUser.getInstance().getUserId());
                final String id = strategy.id;
                UploadParams params = new UploadParams.Builder().setDays(strategy.days).setHeader(header).setCallback(new UploadParams.UploadCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        GTLog.INSTANCE.w("GTLog", "upload fail " + msg);
                        if (callback != null) {
                            callback.onUpload(code, "上传失败: " + msg);
                        }
                    }

                    @Override
                    public void onSuccess(String msg) {
                        // status is the snapshot read before the upload, so the count increments
                        // from that value and is saved under the strategy id.
                        status.lastUploadTime = System.currentTimeMillis();
                        status.uploadTimes++;
                        storeUploadStatus(id, status);
                        GTLog.INSTANCE.w("GTLog", "upload success");
                        if (callback != null) {
                            callback.onUpload(UploadCallback.CODE_SUCCESS, "上传成功");
                        }
                    }
                }).build();
                GTLog.INSTANCE.upload(params);
            }
        });
    }

    /**
     * 手动指定days参数上传日志，没有上传策略控制
     */
    public static void upload(final int days, final Map<String, String> other) {
        // Non-positive days are ignored; this path neither checks nor updates stored status and
        // reports no result.
        if (days <= 0) {
            return;
        }
        ThreadManager.getInstance().post(ThreadManager.ThreadType.BACKGROUND, new Runnable() {
            @Override
            public void run() {
                Map<String, String> header = other;
                if (header == null) {
                    header = new HashMap<>();
                }
                header.put("unionId", SignInUser.getInstance().getUserId());
                UploadParams params = new UploadParams.Builder().setHeader(header).setDays(days).build();
                GTLog.INSTANCE.upload(params);
            }
        });
    }
}
