package com.callaria.superclass.order.common.util;

import android.net.Uri;

import com.callaria.superclass.setting.AppConfig;

/**
 * 待完善模块共用util
 */
public class APIUtil {
    /**
     * 待完善模块H5 URL拼接
     *
     * @param path       完善资料步骤
     * @param sid        用户sid
     * @param scene      来源场景
     * @return 拼接后的地址
     */
    public static String getAccountCompleteUrl(String path, String sid, int scene) {
        // Segments and query values are encoded by Uri.Builder, so a path containing "/" stays one
        // segment. Example: path "a", sid "x", scene 2 gives
        // BASE_SERVER_M/account/completeInfo/a?sid=x&source=2.
        Uri.Builder builder = Uri.parse(AppConfig.BASE_SERVER_M).buildUpon();
        builder.appendPath("account").appendPath("completeInfo").appendPath(path)
                .appendQueryParameter("sid", sid).appendQueryParameter("source", String.valueOf(scene));
        return builder.build().toString();
    }
}
