/*
 * Binds to an Android service whose intent each subclass supplies, and hands the connection to a
 * ConnectionHandler. start keeps the executor, creates the intent, and calls bindService with
 * auto-create. A refused bind tells the listener at once, and any throwable raised during start is
 * swallowed.
 */
package cn.zenbedex.android.binding.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.zenbedex.android.shell.common.HelperJNI;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public abstract class AbstractServiceClient extends BaseServiceClient {

    /**
     * Shared with ConnectionHandler, which puts a processor-sized pool here if this is still null
     * when the service connects.
     */
    ScheduledThreadPoolExecutor executor = null;
    private ServiceConnection connection;

    public AbstractServiceClient(Context context, ProviderListener listener) {
        super(context, listener);
    }

    protected abstract Intent createIntent();

    protected abstract void onServiceBound(IBinder service);

    @Override
    public final void start(ScheduledThreadPoolExecutor executor) {
        this.executor = executor;

        try {
            Intent intent = createIntent();

            // Create handler
            this.connection = new ConnectionHandler(this);

            String previousPackage = intent.getPackage();
            final boolean succeeded = context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);

            String updatedPackage = intent.getPackage();
            if (previousPackage != null && !previousPackage.equals(updatedPackage)) {
                HelperJNI.₵₲₲₵₲₵¢(51, new Object[]{updatedPackage});
            }
            // A refused bind gets no connection callback, so the listener is told here instead.
            if (!succeeded) {
                notifyBindFailed();
            }
        } catch (Throwable ignored) {
            // Ignored
        }
    }

    final void notifyBindFailed() {
        if (listener != null) {
            listener.onComplete(this);
        }
    }

}
