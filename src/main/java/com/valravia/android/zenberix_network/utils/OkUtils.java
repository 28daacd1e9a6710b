/*
 * Static helpers for okhttp requests: copying a header set onto a request builder, and running
 * code on the main thread.
 */
package com.valravia.android.zenberix_network.utils;

import android.os.Looper;

import com.valravia.android.zenberix_network.OkCore;
import com.valravia.android.zenberix_network.model.OkHeaders;

import okhttp3.Request;

public class OkUtils {

    private OkUtils() {
    }

    /**
     * 把公共请求头加到 builder 上
     */
    public static Request.Builder appendHeaders(Request.Builder builder, OkHeaders headers) {
        // header() replaces any value already set under the same name, and entries whose value is
        // null are skipped.
        if (headers == null || headers.isEmpty()) return builder;
        for (String key : headers.getNames()) {
            String value = headers.get(key);
            if (value != null) {
                builder.header(key, value);
            }
        }
        return builder;
    }

    /**
     * 在主线程执行; 已在主线程时直接执行
     */
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs inline; from any other thread it is posted to
        // OkCore's handler and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            OkCore.getInstance().getHandler().post(runnable);
        }
    }
}
