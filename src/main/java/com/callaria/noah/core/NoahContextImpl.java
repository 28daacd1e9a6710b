/*
 * Hands activity and permission results back to the plugin that last asked for them.
 * startActivityForResult and requestPermissions each store a plugin with its request code, and the
 * matching onActivityResult or onRequestPermissionsResult clears that pair before calling the
 * plugin, so each request is answered at most once. Only one request of each kind is tracked at a
 * time: a second request replaces the first one's plugin and code.
 */
package com.callaria.noah.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.callaria.noah.plugin.NoahPlugin;
import com.callaria.noah.utils.LOG;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The NoahContext used when the host gives none: works on the activity itself and hands activity
 * and permission results back to the plugin that asked.
 */
public class NoahContextImpl implements NoahContext {
    private static final String TAG = "NoahContextImpl";

    protected final Activity activity;
    /**
     * A cached pool makes threads as plugin tasks need them and reuses idle ones.
     */
    protected final ExecutorService threadPool = Executors.newCachedThreadPool();
    protected PluginManager pluginManager;

    private NoahPlugin activityResultCallback;
    /**
     * -1 means no request is waiting; both codes are set back to -1 after each answer.
     */
    private int activityResultRequestCode = -1;
    private NoahPlugin permissionResultCallback;
    private int permissionRequestCode = -1;

    public NoahContextImpl(Activity activity) {
        this.activity = activity;
    }

    /** Called by NoahManagerImpl once the plugins are registered. */
    public void onNoahInit(PluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    @Override
    public void startActivityForResult(NoahPlugin plugin, Intent intent, int requestCode) {
        activityResultCallback = plugin;
        activityResultRequestCode = requestCode;
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        NoahPlugin callback = activityResultCallback;
        // A result with a code other than the stored one, e.g. stored 5 and result 7, is not
        // delivered, and false tells the caller it wasn't handled here.
        if (callback == null || requestCode != activityResultRequestCode) {
            LOG.d(TAG, "onActivityResult: no plugin waits for request " + requestCode);
            return false;
        }
        // The slots are cleared before the plugin runs, so a plugin that starts another activity
        // from its callback keeps its new request instead of having it wiped afterwards.
        activityResultCallback = null;
        activityResultRequestCode = -1;
        callback.onActivityResult(requestCode, resultCode, intent);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        NoahPlugin callback = permissionResultCallback;
        if (callback != null && requestCode == permissionRequestCode) {
            permissionResultCallback = null;
            permissionRequestCode = -1;
            callback.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean hasPermission(String permission) {
        // Below Android 6.0 (API 23) permissions are granted at install time, so every permission
        // counts as held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermission(NoahPlugin plugin, int requestCode, String permission) {
        requestPermissions(plugin, requestCode, new String[]{permission});
    }

    @Override
    public void requestPermissions(NoahPlugin plugin, int requestCode, String[] permissions) {
        permissionResultCallback = plugin;
        permissionRequestCode = requestCode;
        // Below API 23 no system request is made, so the stored plugin stays in place until a
        // later request replaces it or a matching result is passed in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
