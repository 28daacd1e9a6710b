/*
 * Delivers Android messages to a HandlerInterface while holding its target object only through a
 * weak reference. Once that object has been garbage collected, incoming messages are dropped
 * instead of being passed on.
 */
package com.callaria.superclass.base.compat.handler;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class GeneralWeakHandler<T> extends Handler {

    private WeakReference<T> reference;

    private HandlerInterface handlerInterface;

    public GeneralWeakHandler(T object, HandlerInterface handlerInterface) {
        reference = new WeakReference<T>(object);
        this.handlerInterface = handlerInterface;
    }

    public T getObject() {
        return reference.get();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages stop here once the referenced object is gone. The interface itself is still
        // held strongly.
        if (getObject() == null) { //WeakReference
            return;
        }
        if (handlerInterface != null) {
            handlerInterface.handleMessage(msg);
        }
    }

    public interface HandlerInterface {
        void handleMessage(Message msg);
    }
}
