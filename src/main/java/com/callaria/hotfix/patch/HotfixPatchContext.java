package com.callaria.hotfix.patch;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.callaria.hotfix.patch.utils.HotfixLogInterface;

/**
 * The hotfix patch manager's configuration.
 */
public interface HotfixPatchContext {
    Context getAppContext();

    /**
     * The server url the patch list is asked of.
     */
    String getServerUrl();

    RequestParams getRequestParam();

    HotfixLogInterface getLogger();

    PatchRequestCallback getPkgInstallCallbackResult();

    boolean isDebug();

    /**
     * Where downloaded patches are saved.
     */
    String pkgSavePath();

    /**
     * The running app's version, compared with a patch's host min/max version; by default the
     * versionName of the app's package.
     */
    default String getAppVersion() {
        Context context = getAppContext();
        if (context == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
