/*
 * Writes offline log lines through GTLoganUtil.w; a non-null value is serialized with a shared
 * Gson and appended directly after detail, e.g. detail "state:" and a map {a=1} give
 * "state:{"a":1}".
 */
package com.callaria.superclass.offline.utils;

import com.callaria.superclass.common.util.GTLoganUtil;
import com.google.gson.Gson;

/**
 * @Description: 打印离线日志
 */

public class OfflineLog {

    private static final String OFFLINE_LOG_TAG = "Offline";

    private static final Gson GSON = new Gson();

    public static void w(String action, String detail) {
        w(action, detail, null);
    }

    public static void w(String action, String detail, Object value) {
        if (value == null) {
            GTLoganUtil.w(action, detail);
        } else {
            GTLoganUtil.w(action, detail + GSON.toJson(value));
        }
    }
}
