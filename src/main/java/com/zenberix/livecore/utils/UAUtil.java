package com.zenberix.livecore.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

/**
 * The User-Agent the live core's requests and sockets send: the system's http agent followed by
 * the app's package and version.
 */
public class UAUtil {

    public static String getUserAgent(Context context) {
        String agent = System.getProperty("http.agent");
        if (TextUtils.isEmpty(agent)) {
            agent = "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        }
        if (context == null) {
            return agent;
        }
        return agent + " " + context.getPackageName() + "/" + PackageUtils.getVersionName(context);
    }
}
