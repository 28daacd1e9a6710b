/*
 * Keeps one id per install. init reads it from private preferences and, when it is absent, creates
 * it with SnowFlakeUtil and stores it. getInstallId returns the cached value, which is 0 until
 * init has run.
 */
package com.valravia.hubble.sdk.mananger;

import android.content.Context;
import android.content.SharedPreferences;

import com.valravia.hubble.sdk.utils.Logger;
import com.valravia.hubble.sdk.utils.SnowFlakeUtil;

public class InstallIdManager {
    private static final String TAG = "InstallIdManager";
    private static final String SP_NAME_HUBBLE_IDS = "hubble_ids";
    private static final String KEY_INSTALL_ID = "install_id";
    private volatile long installId;

    private static class Holder {
        private static final InstallIdManager INSTANCE = new InstallIdManager();
    }

    private InstallIdManager() {
    }

    public static InstallIdManager getInstance() {
        return InstallIdManager.Holder.INSTANCE;
    }

    public synchronized long getInstallId() {
        Logger.d(TAG, "install id = " + installId);
        return installId;
    }

    public synchronized void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME_HUBBLE_IDS, Context.MODE_PRIVATE);
        // The default of 0 doubles as "not stored yet", so a stored id of 0 would be regenerated.
        installId = sp.getLong(KEY_INSTALL_ID, 0);
        Logger.d(TAG, "read install id from sp, install id = " + installId);
        if (installId == 0) {
            installId = SnowFlakeUtil.createId();
            // apply writes asynchronously, but the field already holds the new id, so getInstallId
            // sees it at once.
            sp.edit().putLong(KEY_INSTALL_ID, installId).apply();
            Logger.d(TAG, "create new install id = " + installId);
        }
    }
}
