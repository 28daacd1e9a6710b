/*
 * Acts as the invocation handler for a dynamic proxy around a package-manager object, forwarding
 * each call to the wrapped instance by reflection. Six query methods, matched by name, are
 * shielded: if the forwarded call throws, the handler logs the failure and returns null instead of
 * propagating it. filterNotReportException inspects the stack to decide whether that failure is
 * reported as a crash or only traced. All other methods are forwarded unchanged, and the target's
 * own exception is unwrapped and rethrown.
 */
package com.callaria.superclass.launch.task.hook;

import android.text.TextUtils;

import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.base.utils.PackageUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IPackageManagerProxy implements InvocationHandler {

    private static final String GET_PACKAGE_INFO = "getPackageInfo";
    private static final String GET_APPLICATION_INFO = "getApplicationInfo";
    private static final String GET_ACTIVITY_INFO = "getActivityInfo";
    private static final String QUERY_INTENT_CONTENT_PROVIDERS = "queryIntentContentProviders";
    private static final String QUERY_INTENT_ACTIVITIES = "queryIntentActivities";
    private static final String QUERY_INTENT_ACTIVITIES_AS_USER = "queryIntentActivitiesAsUser";

    /**
     * Target that every call is forwarded to; it is set once in the constructor and never
     * replaced.
     */
    private final Object sPackageManager;

    public IPackageManagerProxy(Object pm) {
        sPackageManager = pm;
    }

    /**
     * 忽略PackageUtils调用getPackageInfo抛的异常
     */
    private boolean filterNotReportException(Exception e, String method) {
        // Returns false only for getPackageInfo failures whose stack has a PackageUtils frame, so
        // those go to a debug trace instead of a crash report; any other method or stack returns
        // true.
        if (e != null && method != null && GET_PACKAGE_INFO.equals(method)) {
            StackTraceElement[] traces = e.getStackTrace();
            if (traces.length > 0) {
                for (StackTraceElement trace : traces) {
                    if (trace != null && TextUtils.equals(trace.getClassName(), PackageUtils.class.getName())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (GET_PACKAGE_INFO.equals(method.getName())
                || QUERY_INTENT_ACTIVITIES.equals(method.getName())
                || QUERY_INTENT_ACTIVITIES_AS_USER.equals(method.getName())
                || QUERY_INTENT_CONTENT_PROVIDERS.equals(method.getName())
                || GET_APPLICATION_INFO.equals(method.getName())
                || GET_ACTIVITY_INFO.equals(method.getName())) {
            try {
                return method.invoke(sPackageManager, args);
            } catch (Exception e) {
                if (filterNotReportException(e, method.getName())) {
                    BuglyUtil.postCatchedException(new GTCustomException(method.getName()));
                    Tracker.e(e).trackToBizTable();
                } else {
                    Tracker.d(method.getName() + " fail").trackToBizTable();
                }
                // Callers of the six shielded methods get null rather than an exception, so they
                // must handle a null result.
                return null;
            }
        }
        // 其他方法不处理保持原样
        method.getName();
        try {
            return method.invoke(sPackageManager, args);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so callers see the target's own exception.
            throw e.getCause();
        }
    }
}
