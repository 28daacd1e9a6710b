/*
 * Stands in for the raw audio service binder. Every IBinder call except queryLocalInterface is
 * passed to the real binder. queryLocalInterface instead returns a new proxy that implements
 * IInterface, IBinder and the hidden IAudioService interface, backed by
 * MyAudioServiceInvocationHandler, so code asking the binder for its local interface gets the
 * intercepting proxy.
 */
package com.ixtavan.common_library.service.impl;

import android.os.IBinder;
import android.os.IInterface;

import com.ixtavan.common_library.utils.XLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class IAudioServiceInvocationHandler implements InvocationHandler {

    private IBinder iBinder;
    private Class<?> mIAudioService;

    private String TAG = "IAudioServiceInvocationHandler";

    public IAudioServiceInvocationHandler(IBinder iBinder) {
        this.iBinder = iBinder;
        try {
            // The interface is loaded by name because it is hidden; if loading fails, the field
            // stays null.
            mIAudioService = Class.forName("android.media.IAudioService");
        } catch (ClassNotFoundException e) {
            XLog.d(TAG, "construct error -> " + e.getMessage());
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        XLog.d(TAG, "invoke -> method = " + method.getName());
        if (!method.getName().equals("queryLocalInterface")) {
            try {
                return method.invoke(iBinder, args);
            } catch (InvocationTargetException e) {
                // Unwraps the exception so callers see the binder's own exception rather than the
                // reflection wrapper.
                throw e.getCause();
            }
        }
        XLog.d(TAG,"invoke -> hook queryLocalInterface");
        // A new proxy and a new handler are built on every queryLocalInterface call.
        return Proxy.newProxyInstance(iBinder.getClass().getClassLoader(),
                new Class[] {IInterface.class, IBinder.class, mIAudioService},
                new MyAudioServiceInvocationHandler(iBinder));
    }
}
