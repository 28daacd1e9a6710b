package com.callaria.noah.core;

import android.content.Intent;

import com.callaria.noah.plugin.NoahPlugin;

import java.util.concurrent.ExecutorService;

/**
 * What the page's host (activity or fragment) offers to plugins: starting activities for a result,
 * runtime permissions, a thread pool, and the messages the bridge posts ("log", "intercept").
 */
public interface NoahContext {

    void startActivityForResult(NoahPlugin plugin, Intent intent, int requestCode);

    ExecutorService getThreadPool();

    Object onMessage(String id, Object data);

    boolean onActivityResult(int requestCode, int resultCode, Intent intent);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    boolean hasPermission(String permission);

    void requestPermission(NoahPlugin plugin, int requestCode, String permission);

    void requestPermissions(NoahPlugin plugin, int requestCode, String[] permissions);
}
