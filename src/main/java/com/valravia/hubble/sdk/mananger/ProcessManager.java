/*
 * Binds the app process to UploadService through the ServiceConnection given at init and remembers
 * whether bindService succeeded. init must come before startService. restartHubbleProcess binds
 * again only when the last attempt did not succeed. All three methods lock the single instance, so
 * context, connection and flag change together.
 */
package com.valravia.hubble.sdk.mananger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.valravia.hubble.sdk.service.UploadService;
import com.valravia.hubble.sdk.utils.Logger;

/**
 * Binds the app process to the hubble process (UploadService), and binds again when binding failed.
 */
public class ProcessManager {
    private static final String TAG = "ProcessManager";
    private static final ProcessManager INSTANCE = new ProcessManager();

    private Context context;
    private ServiceConnection connection;
    private boolean bound;

    public static ProcessManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, ServiceConnection connection) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.connection = connection;
    }

    public synchronized void startService() {
        // Before init nothing is bound and bound keeps its previous value.
        if (context == null || connection == null) {
            Logger.d(TAG, "startService-> not initialised");
            return;
        }
        try {
            // BIND_AUTO_CREATE creates the service if it is not running; bindService returns false
            // when it cannot bind.
            bound = context.bindService(new Intent(context, UploadService.class), connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Logger.e(TAG, "startService-> " + e.getMessage());
            // A thrown exception counts as a failed bind, so the next restartHubbleProcess tries
            // again.
            bound = false;
        }
    }

    public synchronized void restartHubbleProcess() {
        if (context == null || connection == null) {
            return;
        }
        // a binding made stays: the system binds it again when the hubble process comes back
        if (!bound) {
            startService();
        }
    }
}
