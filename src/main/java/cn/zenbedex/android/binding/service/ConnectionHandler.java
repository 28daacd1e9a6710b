/*
 * Receives the binding callback for an AbstractServiceClient and moves the follow-up work off the
 * callback thread. It submits a task to the owner's executor, creating one if start was given
 * none.
 */
package cn.zenbedex.android.binding.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.ScheduledThreadPoolExecutor;

final class ConnectionHandler implements ServiceConnection {

    final AbstractServiceClient owner;

    ConnectionHandler(AbstractServiceClient client) {
        owner = client;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The new pool is stored on the owner, so later connections reuse it.
        if (owner.executor == null) {
            int parallelism = Runtime.getRuntime()
                                .availableProcessors();
            owner.executor = new ScheduledThreadPoolExecutor(parallelism);
        }

        owner.executor.submit(new ServiceConnectedTask(this, name, service));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Nothing to do
    }

}
