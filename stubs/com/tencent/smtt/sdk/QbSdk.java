// Stand-in for Tencent X5 (TBS) QbSdk: the X5 core isn't served, so none is ever downloaded or
// loaded, and pages use the system WebView (what X5 itself falls back to).
package com.tencent.smtt.sdk;

import android.content.Context;
import java.util.Map;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }

    private static TbsListener tbsListener;

    /** No X5 core is installed: version 0. */
    public static int getTbsVersion(Context context) {
        return 0;
    }

    /** Without the X5 core there is no Web+ (X5's own page opener). */
    public static boolean canOpenWebPlus(Context context) {
        return false;
    }

    public static void setTbsListener(TbsListener listener) {
        tbsListener = listener;
    }

    public static void initTbsSettings(Map<String, Object> settings) {
    }

    public static void setDownloadWithoutWifi(boolean enable) {
    }

    /** Init finishes at once, with the system WebView in use. */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
