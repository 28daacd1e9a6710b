// Stand-in for Tencent TPNS (Tencent Mobile Push) SDK: XGPushManager, written from the app's calls.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The push service entry. There is no push service here: a registration fails (reported on the
 * main thread, as the service does), unregistering does nothing.
 */
public class XGPushManager {
    public static final int ERROR_NO_SERVICE = -1;

    private static XGCustomPushNotificationBuilder defaultBuilder;

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(null, ERROR_NO_SERVICE, "push service not available");
            }
        });
    }

    /** An account (type, name) a device can be bound to. */
    public static class AccountInfo {
        public int accountType;
        public String accountName;

        public AccountInfo(int accountType, String accountName) {
            this.accountType = accountType;
            this.accountName = accountName;
        }
    }

    /** Binding accounts needs the push service, so it fails like a registration. */
    public static void upsertAccounts(Context context, java.util.List<AccountInfo> accounts, final XGIOperateCallback callback) {
        registerPush(context, callback);
    }

    public static void clearAccounts(Context context) {
    }

    public static void unregisterPush(Context context) {
    }

    public static void setDefaultNotificationBuilder(Context context, XGCustomPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }
}
