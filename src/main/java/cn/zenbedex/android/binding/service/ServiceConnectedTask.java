/*
 * Passes a bound service's binder to the client that owns the connection handler. Any exception
 * the client throws while taking the binder is recorded on that client and reported as a failed
 * bind.
 */
package cn.zenbedex.android.binding.service;

import android.content.ComponentName;
import android.os.IBinder;

/**
 * Hands a newly bound service to its client, off the main thread.
 */
final class ServiceConnectedTask implements Runnable {

    private final ConnectionHandler handler;
    private final ComponentName name;
    private final IBinder service;

    ServiceConnectedTask(ConnectionHandler handler, ComponentName name, IBinder service) {
        this.handler = handler;
        this.name = name;
        this.service = service;
    }

    @Override
    public void run() {
        AbstractServiceClient client = handler.owner;
        try {
            client.onServiceBound(service);
        } catch (Exception e) {
            client.addError(e);
            client.notifyBindFailed();
        }
    }
}
