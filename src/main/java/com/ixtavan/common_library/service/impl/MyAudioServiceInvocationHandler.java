/*
 * Handles calls on the IAudioService proxy. Each call is forwarded to a real IAudioService that
 * the constructor obtains from the raw binder through Stub.asInterface, after the method name is
 * logged.
 */
package com.ixtavan.common_library.service.impl;

import android.os.IBinder;

import com.ixtavan.common_library.utils.XLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MyAudioServiceInvocationHandler implements InvocationHandler {

    private Object mIBinder;
    private String TAG = "MyAudioServiceInvocationHandler";

    public MyAudioServiceInvocationHandler(IBinder iBinder) {
        try {
            Class<?> mStubClass = Class.forName("android.media.IAudioService$Stub");
            Method mAsInterfaceMethod = mStubClass.getDeclaredMethod("asInterface", IBinder.class);
            // asInterface is static, hence the null receiver; it wraps the binder in the interface
            // object that forwarded calls use. If any reflection step fails, mIBinder stays null
            // and the error is only logged.
            mIBinder = mAsInterfaceMethod.invoke(null, iBinder);
        } catch (Exception e) {
            XLog.d(TAG, "hook error = " + e.getMessage());
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        XLog.d(TAG,"invoke -> method = " + method.getName());
        try {
            // Both named cases and the default branch do nothing, so every method, these two
            // included, goes on to the forwarding call below.
            switch (method.getName()) {
                case "setStreamVolumePermission":
                    break;
                case "getStreamVolume":
                    break;
                default: {
                }
            }
        } catch (Exception e) {
            XLog.d(TAG,"invoke log error :" + e.getMessage());
        }
        try {
            return method.invoke(mIBinder, args);
        } catch (InvocationTargetException e) {
            // Rethrows the target's own exception, so callers see the same errors as with the
            // service that is not proxied.
            throw e.getCause();
        }
    }
}
