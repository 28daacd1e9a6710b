package com.zenberix.wzzbvideoplayer.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

/**
 * Helpers of the player.
 */
public class Utils {

    /**
     * The address to hand to the engine for an address from the server. Plain http(s) and local
     * addresses are used as they are. This build has no decoder for the server's encoded
     * addresses, so those too are returned unchanged (and will not open).
     */
    public static String decodeUrl(String url) {
        return url;
    }

    /**
     * The app's version name; "" if it can't be read.
     */
    public static String getAppVersion(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * A new random id, without dashes.
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
