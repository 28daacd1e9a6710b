package com.callaria.noah.core;

import android.content.Intent;
import android.net.Uri;

import com.callaria.noah.NoahManager;
import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugin.NoahPlugin;
import com.callaria.noah.plugin.PluginResult;
import com.callaria.noah.plugin.preset.CoreAndroid;
import com.callaria.noah.utils.LOG;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The plugins of one page, by service name. exec() is where the page's calls arrive; the other
 * methods pass page and lifecycle events on to every plugin.
 */
public class PluginManager {
    private static final String TAG = "PluginManager";

    private final LinkedHashMap<String, NoahPlugin> plugins = new LinkedHashMap<>();
    private final NoahManager noahManager;
    private final NoahContext noahContext;

    public PluginManager(NoahManager noahManager, NoahContext noahContext, List<NoahPlugin> pluginList) {
        this.noahManager = noahManager;
        this.noahContext = noahContext;
        // CoreAndroid is always there: it carries lifecycle and button events to the page.
        addService(new CoreAndroid());
        if (pluginList != null) {
            for (NoahPlugin plugin : pluginList) {
                addService(plugin);
            }
        }
    }

    /** Registers a plugin under its service name; a later plugin with the same name replaces the earlier one. */
    public void addService(NoahPlugin plugin) {
        plugin.privateInitialize(noahContext, noahManager, noahManager.getPreferences());
        plugins.put(plugin.getServiceName(), plugin);
    }

    /** The plugin registered for the service, or null. */
    public NoahPlugin getPlugin(String service) {
        return plugins.get(service);
    }

    /**
     * A call from the page. The result, or the error when the service or action is unknown or the
     * arguments aren't a JSON array, goes back under callbackId.
     */
    public void exec(String service, String action, String callbackId, String rawArgs) {
        NoahPlugin plugin = getPlugin(service);
        if (plugin == null) {
            LOG.d(TAG, "exec() call to unknown plugin: " + service);
            noahManager.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION, "No such service: " + service), callbackId);
            return;
        }
        noahContext.onMessage("log", new String[]{plugin.getClass().getName(), action, callbackId, rawArgs});
        CallbackContext callbackContext = new CallbackContext(callbackId, noahManager);
        try {
            JSONArray args = rawArgs == null || rawArgs.isEmpty() ? new JSONArray() : new JSONArray(rawArgs);
            boolean wasValidAction = plugin.execute(action, new NoahArgs(args), callbackContext);
            if (!wasValidAction) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (JSONException e) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
        } catch (Exception e) {
            LOG.e(TAG, "Uncaught exception from plugin " + service + "." + action, e);
            callbackContext.error(e.getMessage());
        }
    }

    public void onPause(boolean multitasking) {
        for (NoahPlugin plugin : snapshot()) {
            plugin.onPause(multitasking);
        }
    }

    public void onResume(boolean multitasking) {
        for (NoahPlugin plugin : snapshot()) {
            plugin.onResume(multitasking);
        }
    }

    public void onStart() {
        for (NoahPlugin plugin : snapshot()) {
            plugin.onStart();
        }
    }

    public void onStop() {
        for (NoahPlugin plugin : snapshot()) {
            plugin.onStop();
        }
    }

    public void onDestroy() {
        for (NoahPlugin plugin : snapshot()) {
            plugin.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (NoahPlugin plugin : snapshot()) {
            plugin.onNewIntent(intent);
        }
    }

    /** A new page starts: every plugin drops what it held for the old one. */
    public void onReset() {
        for (NoahPlugin plugin : snapshot()) {
            plugin.onReset();
        }
    }

    /**
     * Posts a message to the plugins, then to the NoahContext; the first non-null answer is
     * returned.
     */
    public Object postMessage(String id, Object data) {
        for (NoahPlugin plugin : snapshot()) {
            Object obj = plugin.onMessage(id, data);
            if (obj != null) {
                return obj;
            }
        }
        return noahContext.onMessage(id, data);
    }

    /** True when a plugin handles the url itself. */
    public boolean onOverrideUrlLoading(String url) {
        for (NoahPlugin plugin : snapshot()) {
            if (plugin.onOverrideUrlLoading(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the web view may load url: a plugin's answer wins; otherwise web, local-file and
     * inline pages are allowed.
     */
    public boolean shouldAllowNavigation(String url) {
        for (NoahPlugin plugin : snapshot()) {
            Boolean result = plugin.shouldAllowNavigation(url);
            if (result != null) {
                return result;
            }
        }
        String scheme = scheme(url);
        return "http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)
                || "about".equals(scheme) || "data".equals(scheme) || "blob".equals(scheme);
    }

    /**
     * Whether url may be handed to another app: a plugin's answer wins; otherwise any url with a
     * scheme other than javascript: and the ones the web view loads itself.
     */
    public boolean shouldOpenExternalUrl(String url) {
        for (NoahPlugin plugin : snapshot()) {
            Boolean result = plugin.shouldOpenExternalUrl(url);
            if (result != null) {
                return result;
            }
        }
        String scheme = scheme(url);
        return scheme != null && !"javascript".equals(scheme) && !shouldAllowNavigation(url);
    }

    private static String scheme(String url) {
        if (url == null) {
            return null;
        }
        String scheme = Uri.parse(url).getScheme();
        return scheme == null ? null : scheme.toLowerCase();
    }

    private List<NoahPlugin> snapshot() {
        return new ArrayList<>(plugins.values());
    }
}
