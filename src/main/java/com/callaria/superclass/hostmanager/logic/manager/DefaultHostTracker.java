/*
 * Fallback tracker that writes events to the Android log: report types by enum name, messages
 * unless null or empty, and throwables at error level unless null.
 */
package com.callaria.superclass.hostmanager.logic.manager;

import android.text.TextUtils;
import android.util.Log;

/**
 * @description: 提供一个默认实现，用户可以进行替换，也可以不替换
 */
public class DefaultHostTracker implements HostTracker {
    @Override
    public void onReport(ReportType reportType) {
        Log.d("DefaultHostTracker", reportType.name());
    }

    @Override
    public void onTracker(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Log.d("DefaultHostTracker", msg);
        }
    }

    @Override
    public void onTrackerException(Throwable throwable) {
        if (throwable != null) {
            Log.e("DefaultHostTracker", throwable.toString());
        }
    }
}
