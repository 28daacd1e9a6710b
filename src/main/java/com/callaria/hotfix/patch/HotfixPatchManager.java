/*
 * A static entry point validates a configuration once, applies the debug and logging settings, and
 * creates the single internal manager that does the work. Until init succeeds, getPatch returns
 * null and request does nothing. A second successful init is ignored and only logs an error.
 */
package com.callaria.hotfix.patch;

import android.text.TextUtils;
import android.util.Log;

import com.callaria.hotfix.patch.utils.Logger;

public final class HotfixPatchManager {
    private static final String TAG = "HotfixPatchManager";

    private static PatchManagerInternal delegate;
    /**
     * This flag is set only after validation passes, so a rejected context leaves the manager
     * uninitialised and init can be called again.
     */
    private static volatile boolean sInit;

    public static boolean DEBUG = false;

    public static HotfixPatch getPatch() {
        if (sInit && delegate != null) {
            return delegate.getPatch();
        }
        return null;
    }

    public static void init(HotfixPatchContext context) {
        if (sInit) {
            Log.e(TAG, "GTPkgManager already inited");
            return;
        }

        if (!isValid(context)) {
            Log.e(TAG, "GTPkgManagerContext is not valid !!!");
            return;
        }

        sInit = true;

        DEBUG = context.isDebug();
        Logger.setDebug(DEBUG);
        Logger.setPkgLog(context.getLogger());
        delegate = new PatchManagerInternal(context);
    }

    /**
     * Requires an app context and a non-empty server URL, app version and save path.
     */
    private static boolean isValid(HotfixPatchContext context) {
        return context != null &&
                context.getAppContext() != null &&
                !TextUtils.isEmpty(context.getServerUrl()) &&
                !TextUtils.isEmpty(context.getAppVersion()) &&
                !TextUtils.isEmpty(context.pkgSavePath());
    }

    public static void request()  {
        if (sInit && delegate != null) {
            delegate.request();
        }
    }
}
