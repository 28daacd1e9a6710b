/*
 * Replaces the audio service entry in the hidden ServiceManager's binder cache with a proxy, so
 * later cached lookups of the audio service in this process get the intercepting binder. It first
 * fetches the real binder, wraps it with IAudioServiceInvocationHandler, then writes the proxy
 * into sCache. A reflection failure before that write is logged and leaves the cache unchanged.
 */
package com.ixtavan.common_library.service.impl;

import android.content.Context;
import android.os.IBinder;

import com.ixtavan.common_library.utils.XLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

public class ServiceManagerHook {
    private String TAG = "ServiceManagerHook";

    public void hookAudioService() {
        try {
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method getServiceMethod = serviceManagerClass.getDeclaredMethod("getService", String.class);
            // getService is static, so it is invoked with a null receiver; the binder it returns
            // becomes the target that the proxy forwards to.
            IBinder rawBinder = (IBinder)getServiceMethod.invoke(null, Context.AUDIO_SERVICE);
            IBinder hookBinder = (IBinder) Proxy.newProxyInstance(serviceManagerClass.getClassLoader(), new Class[]{IBinder.class}, new IAudioServiceInvocationHandler(rawBinder));
            // hook ServiceManager Cache
            Field cacheField = serviceManagerClass.getDeclaredField("sCache");
            // sCache is a private static field, so access checks are switched off and the field is
            // read with a null receiver.
            cacheField.setAccessible(true);
            Map<String, IBinder> sCache = (Map<String, IBinder>)cacheField.get(null);
            sCache.put(Context.AUDIO_SERVICE, hookBinder);
        } catch (Exception e) {
            XLog.d(TAG, "hook error -> " + e.getMessage());
        }
    }
}
