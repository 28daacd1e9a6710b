/*
 * Connects a Noah hybrid page to its host screen, which is held weakly and may be an Activity or a
 * Fragment. Permission checks, permission requests and activity launches look up the host at call
 * time. They report false or do nothing when the host is gone or is of another type. onMessage
 * handles bridge events by name: an "intercept" JSON payload becomes a statistics event tagged
 * with the package id, and a four-element "log" array becomes a tracked log entry. Activity and
 * permission results passed back here are not forwarded anywhere.
 */
package com.callaria.superclass.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import com.callaria.noah.core.NoahContext;
import com.callaria.noah.plugin.NoahPlugin;
import com.callaria.superclass.base.permission.IPermissionRequestCallBack;
import com.callaria.superclass.base.permission.PermissionsEntity;
import com.callaria.superclass.base.permission.RuntimePermissionManager;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.common.util.GTLoganUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class GTNoahContext implements NoahContext {
    private static final String TAG = "GTNoahContext";
    private final String invokeAction = "ACTION_INVOKE";
    private final String returnAction = "ACTION_RETURN";
    private final String jsBridgeLogPrefix = "前端调用JSBridge: ";
    /**
     * Weak, so this context does not keep the host screen alive after it is gone.
     */
    private WeakReference<Object> containerRef;
    /**
     * Event id sent with intercept statistics.
     */
    private static final String INTERCEPT_EVENT_ID = "6613046493800448";
    private String packageId;

    public GTNoahContext(Object container, String packageId) {
        containerRef = new WeakReference<>(container);
        this.packageId = packageId;
    }

    @Override
    public ExecutorService getThreadPool() {
        // Creates a new cached pool on each call, so separate callers do not share a pool.
        return Executors.newCachedThreadPool();
    }

    @Override
    public boolean hasPermission(String s) {
        // The Context comes from an Activity directly or from Fragment.getContext, which is null
        // while the fragment is detached; any other container gives false.
        Object container = containerRef.get();
        boolean result = false;
        if (container != null) {
            Context context = null;
            if (container instanceof Activity) {
                context = (Activity) container;
            } else if (container instanceof Fragment) {
                context = ((Fragment) container).getContext();
            }
            if (context != null) {
                result = PermissionChecker.checkSelfPermission(context, s) == PackageManager.PERMISSION_GRANTED;
            }
        }
        return result;
    }

    /**
     * Always reports the result as handled without reading it.
     */
    @Override
    public boolean onActivityResult(int i, int i1, Intent intent) {
        return true;
    }

    @Override
    public Object onMessage(String s, Object o) {
        // Unknown message names fall through; every path returns null.
        switch (s) {
            case "intercept":
                if (o != null) {
                    JSONObject jsonObject = null;
                    try {
                        // Malformed JSON is caught and only its stack trace is printed, so no
                        // event is sent.
                        jsonObject = new JSONObject((String) o);
                        String url = jsonObject.optString("url");
                        String load = jsonObject.optString("load");
                        // optString gives "" for missing keys, and the event is sent if either
                        // value is non-empty. For example, {"url":"","load":"x"} sends url "" and
                        // load "x".
                        if (!TextUtils.isEmpty(url) || !TextUtils.isEmpty(load)) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("url", url);
                            map.put("load", load);
                            map.put("packageId", packageId);
                            HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), INTERCEPT_EVENT_ID, map);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "log":
                // Expected layout is class name, method name, callback id, info. Arrays of any
                // other length and payloads that are not arrays are ignored.
                if (o instanceof String[]) {
                    String[] str = (String[]) o;
                    if (str.length == 4) {
                        Tracker.d(jsBridgeLogPrefix + str[0])
                                .withString("methodName", str[1])
                                .withString("action", invokeAction)
                                .withString("callbackId", str[2])
                                .withString("info", str[3])
                                .withString("class_name", str[0])
                                .withString("method_name", str[1])
                                .track("12795523814483968");
                    }
                }
                break;
        }
        return null;
    }

    /**
     * Left empty, so results passed in here are dropped.
     */
    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
    }

    @Override
    public void requestPermission(NoahPlugin noahPlugin, int i, String s) {
        // Wraps the single permission in a one-element array and reuses the batch path.
        requestPermissions(noahPlugin, i, new String[]{s});
    }

    @Override
    public void requestPermissions(NoahPlugin noahPlugin, int i, String[] strings) {
        // If the container has been collected, no request is made and no callback runs. The plugin
        // argument is not used; i becomes the request code.
        final Object container = containerRef.get();
        if (container != null) {
            IPermissionRequestCallBack requestCallBack = new IPermissionRequestCallBack() {
                @Override
                public void onPermissionGainedSuccess(int requestCode) {
                }

                @Override
                public void onPermissionGainedFailed(int requestCode) {
                    // Only failure is logged; on success nothing happens, and neither outcome is
                    // passed to the plugin.
                    GTLoganUtil.e("授权失败");
                }
            };
            PermissionsEntity entity = new PermissionsEntity.PermissionBuild(strings, i)
                    .addRequestCallBack(requestCallBack)
                    .build();
            RuntimePermissionManager.requestPermission(entity, container);
        }
    }

    @Override
    public void startActivityForResult(NoahPlugin noahPlugin, Intent intent, int i) {
        Object container = containerRef.get();
        // A collected container, or one of another type, launches nothing.
        if (container instanceof Activity) {
            ((Activity) container).startActivityForResult(intent, i);
        } else if (container instanceof Fragment) {
            ((Fragment) container).startActivityForResult(intent, i);
        }
    }
}
