/*
 * Estimates server time without depending on later changes to the device clock. fetchRemoteTime
 * gets the server timestamp, and updateRemoteTime stores it in memory and in SharedPreferences
 * together with the elapsed-realtime and wall-clock readings taken at that moment. The constructor
 * reloads those values. When the computed boot time has moved, it drops the elapsed baseline, so
 * currentRemoteTime falls back to the wall-clock difference. Until a fetch has succeeded and been
 * saved, currentRemoteTime returns 0. Updates and reads of the three fields are synchronized, so a
 * reader never mixes old and new values.
 */
package com.valravia.hubble.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.baijiahulian.common.networkv2.BJNetCallbackV2;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.valravia.hubble.sdk.api.RequestManager;
import com.valravia.hubble.sdk.model.TsModel;

import okhttp3.Call;

/**
 * 远程服务器时间获取
 * <p>
 * tips：重启之后会丢失 elapsed time，所以只能正常情况下避免系统时间被修改
 * <p>
 * 原理：
 * - 首次启动，从服务器获取到时间戳 $time，同时保存当时的 elapsedRealTime (y) 和 systemTime (x)
 * - 后续获取当前 {@code time(x)} 时间戳，通过记录的 elapsedRealTime (y) 和 systemTime (x) 进行差值计算
 * - {@code currentRemoteTime()} => time(x) = $time + (y(x) - y)，x 是系统时间
 */
public class RemoteTimeHelper {
    private static final String TAG = RemoteTimeHelper.class.getSimpleName();

    private static final String SP_NAME = "hubble_remote_time";

    private static final String KEY_REMOTE_TIME = "remote_time";
    private static final String KEY_ELAPSED_TIME_AT_FETCH_SUCCEED = "elapsed_time_at_fetch_succeed";
    private static final String KEY_SYSTEM_TIME_AT_FETCH_SUCCEED = "system_time_at_fetch_succeed";
    private static final String KEY_SYSTEM_TIME_AT_BOOT = "system_time_at_boot";

    private long remoteTimestamp;
    /**
     * 0 means this value can't be used: either nothing was fetched, or the device was found to
     * have rebooted since the fetch, and elapsedRealtime restarts at boot.
     */
    private long elapsedTimeAtFetchSucceed;
    //记录下请求成功时的系统时间
    private long systemTimeAtFetchSucceed;

    private SharedPreferences mSharedPreferences;

    public RemoteTimeHelper(Context context) {
        init(context);
    }

    private void init(Context context) {
        mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        this.remoteTimestamp = mSharedPreferences.getLong(KEY_REMOTE_TIME, 0);
        this.elapsedTimeAtFetchSucceed = mSharedPreferences.getLong(KEY_ELAPSED_TIME_AT_FETCH_SUCCEED, 0);
        this.systemTimeAtFetchSucceed = mSharedPreferences.getLong(KEY_SYSTEM_TIME_AT_FETCH_SUCCEED, 0);
        Logger.d(TAG, "init complete, cached remote time = " + remoteTimestamp + ", cached elapsed time = " + elapsedTimeAtFetchSucceed + ", cached system time = " + systemTimeAtFetchSucceed);

        if (isDeviceHasRebooted()) {
            Logger.d(TAG, "device has reboot since last fetch succeed, reset elapsed time");
            elapsedTimeAtFetchSucceed = 0;
        }
    }

    /**
     * Boot time is derived as wall clock minus elapsedRealtime and compared with the stored boot
     * time; a gap of more than 10000 ms either way counts as a reboot. Example: stored 1,000,000
     * and computed 1,015,000 give a gap of 15,000, so the result is true. A wall-clock change of
     * more than 10 s moves the derived value too, and a first launch (stored 0) also returns true.
     * The new value is saved on every call, so a second check in the same boot returns false.
     */
    private boolean isDeviceHasRebooted() {
        long usedTimestamp = mSharedPreferences.getLong(KEY_SYSTEM_TIME_AT_BOOT, 0);
        long newTimestamp = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        mSharedPreferences.edit().putLong(KEY_SYSTEM_TIME_AT_BOOT, newTimestamp).apply();
        return usedTimestamp < newTimestamp - 10000 || usedTimestamp > newTimestamp + 10000;
    }

    private synchronized void updateRemoteTime(Long remoteTime) {
        this.remoteTimestamp = remoteTime;
        this.elapsedTimeAtFetchSucceed = SystemClock.elapsedRealtime();
        this.systemTimeAtFetchSucceed = System.currentTimeMillis();
        mSharedPreferences.edit()
                .putLong(KEY_REMOTE_TIME, remoteTimestamp)
                .putLong(KEY_ELAPSED_TIME_AT_FETCH_SUCCEED, elapsedTimeAtFetchSucceed)
                .putLong(KEY_SYSTEM_TIME_AT_FETCH_SUCCEED, systemTimeAtFetchSucceed)
                .putLong(KEY_SYSTEM_TIME_AT_BOOT, systemTimeAtFetchSucceed - elapsedTimeAtFetchSucceed)
                .apply();
        Logger.d(TAG, "save remote time = " + remoteTimestamp + ", elapsed time = " + elapsedTimeAtFetchSucceed + ", system time = " + systemTimeAtFetchSucceed);
    }

    public synchronized long currentRemoteTime() {
        if (remoteTimestamp > 0) {
            if (elapsedTimeAtFetchSucceed > 0) {
                // Example: remote 5,000,000, elapsed time at fetch 100,000 and elapsed time now
                // 400,000 give 5,300,000.
                return remoteTimestamp + (SystemClock.elapsedRealtime() - elapsedTimeAtFetchSucceed);
            } else {
                // Used after a reboot; this difference follows any change made to the system
                // clock.
                return remoteTimestamp + (System.currentTimeMillis() - systemTimeAtFetchSucceed);
            }
        } else {
            Logger.d(TAG, "currentRemoteTime-> not fetched remote time");
        }
        return 0;
    }

    public void fetchRemoteTime(Context context, @NonNull final FetchRemoteTimeCallback callback) {
        RequestManager.fetchRemoteTimestamp(context, new BJNetCallbackV2() {
            @SuppressWarnings("SameParameterValue")
            @Override
            public void onFailure(Call call, HttpException e) {
                // A missing exception gives an empty message.
                callback.onFailure(e != null ? e.getMessage() : "");
            }

            @Override
            public void onResponse(Call call, BJResponse response) {
                if (response.isSuccessful()) {
                    try {
                        TsModel tsModel = GsonUtil.getGson().fromJson(response.getResponseString(), TsModel.class);
                        if (tsModel.code == 0) {
                            // A null sysTime throws when it is unboxed, and the catch below turns
                            // that into onFailure.
                            updateRemoteTime(tsModel.data.sysTime);
                            callback.onSuccess();
                        } else {
                            callback.onFailure(tsModel.msg);
                        }
                    } catch (Exception e) {
                        BuglyUtil.postExceptionReport(e);
                        callback.onFailure(e.getMessage());
                    }
                } else {
                    callback.onFailure(response.message());
                }
            }
        });
    }

    public interface FetchRemoteTimeCallback {

        void onSuccess();

        @SuppressWarnings("SameParameterValue")
        void onFailure(String message);
    }
}
