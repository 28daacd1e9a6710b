/*
 * Static entry point: init checks the configuration and builds a single BundleManager once, and
 * the other methods forward to it. Before a valid init they return neutral results: null for
 * queries, true for isPkgNewest, and no action for request.
 */
package com.callaria.pkgmanager;

import android.text.TextUtils;
import android.util.Log;

import com.callaria.pkgmanager.bundle.GTBundle;
import com.callaria.pkgmanager.utils.Logger;

import java.util.List;

public final class GTPkgManager {
    private static final String LOG_TAG = GTPkgManager.class.getSimpleName();

    /**
     * Set only after the context passes validation, so an invalid init can be retried.
     */
    private static volatile boolean initialized = false;
    private static BundleManager manager;

    /**
     * Mirrors the context's debug flag from init on.
     */
    public static boolean DEBUG = false;

    /**
     * Requires an app context plus a non-empty RSA key, server URL, app version and save path;
     * request params, logger and callback are not checked.
     */
    private static boolean isContextValid(GTPkgManagerContext context) {
        return context != null && context.getAppContext() != null &&
            !TextUtils.isEmpty(context.getRSAKey()) && !TextUtils.isEmpty(context.getServerUrl()) &&
                !TextUtils.isEmpty(context.getAppVersion()) && !TextUtils.isEmpty(context.pkgSavePath());
    }

    public static List<GTBundle> getAllAblePkg() {
        if (initialized && manager != null) {
            return manager.getAvailableBundles();
        }
        return null;
    }

    public static GTBundle getPkg(String packageName) {
        if (initialized && manager != null) {
            return manager.getBundle(packageName);
        }
        return null;
    }

    public static void init(GTPkgManagerContext context) {
        // A second init is ignored and the first configuration stays in effect.
        if (initialized) {
            Log.e(LOG_TAG, "GTPkgManager already inited");
            return;
        }
        if (!isContextValid(context)) {
            Log.e(LOG_TAG, "GTPkgManagerContext is not valid !!!");
            return;
        }
        initialized = true;
        DEBUG = context.isDebug();
        Logger.setDebug(DEBUG);
        Logger.setPkgLog(context.getLogger());
        manager = new BundleManager(context);
    }

    public static boolean isPkgNewest(String packageName, GTBundle bundle) {
        if (initialized && manager != null) {
            return manager.isPkgNewest(packageName, bundle);
        }
        return true;
    }

    public static void request() {
        if (initialized && manager != null) {
            manager.requestUpdate();
        }
    }

}
