/*
 * Forwards every call made on a dynamic proxy to a wrapped target object by reflection, logging
 * each method name first.
 */
package com.ixtavan.common_library.service.impl;

import com.ixtavan.common_library.utils.XLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class AudioManagerInvocationHandler implements InvocationHandler {
    private Object mIBinder;
    private String TAG = "AudioManagerInvocationHandler";

    public AudioManagerInvocationHandler(Object iBinder) {
        try {
            mIBinder = iBinder;
        } catch (Exception e) {
            XLog.d(TAG, "hook error = " + e.getMessage());
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        XLog.d(TAG, "invoke -> method = " + method.getName());
        // Exceptions thrown by the target arrive wrapped in InvocationTargetException, and this
        // handler passes that wrapper on without unwrapping it.
        return method.invoke(mIBinder, args);
    }
}
