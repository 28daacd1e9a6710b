package com.callaria.noah.plugin;

import android.content.Intent;

import com.callaria.noah.NoahManager;
import com.callaria.noah.core.NoahContext;
import com.callaria.noah.core.NoahPreferences;

/**
 * A native service the page calls by name: exec(service, action, callbackId, args) reaches
 * execute(action, args, callbackContext) of the plugin whose getServiceName() is the service.
 * Lifecycle hooks do nothing unless a plugin overrides them.
 */
public abstract class NoahPlugin {

    protected NoahManager noahManager;
    protected NoahContext noahContext;
    protected NoahPreferences preferences;

    /** Called by PluginManager when the plugin is registered. */
    public final void privateInitialize(NoahContext noahContext, NoahManager noahManager,
                                        NoahPreferences preferences) {
        this.noahContext = noahContext;
        this.noahManager = noahManager;
        this.preferences = preferences;
        pluginInitialize();
    }

    /** The name pages use to reach this plugin. */
    public abstract String getServiceName();

    /**
     * Runs one action. Returns false when the plugin has no such action; results go back through
     * callbackContext.
     */
    public abstract boolean execute(String action, NoahArgs args, CallbackContext callbackContext);

    protected void pluginInitialize() {
    }

    public void onPause(boolean multitasking) {
    }

    public void onResume(boolean multitasking) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onDestroy() {
    }

    /** A new page started loading: drop what belonged to the old page. */
    public void onReset() {
    }

    /** A message posted through PluginManager.postMessage; a non-null answer stops the post. */
    public Object onMessage(String id, Object data) {
        return null;
    }

    /** True when the plugin handles the url itself and the web view must not load it. */
    public boolean onOverrideUrlLoading(String url) {
        return false;
    }

    /** True or false to decide whether the web view may load url; null leaves it to the others. */
    public Boolean shouldAllowNavigation(String url) {
        return null;
    }

    /** True or false to decide whether url may be opened by another app; null leaves it to the others. */
    public Boolean shouldOpenExternalUrl(String url) {
        return null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
