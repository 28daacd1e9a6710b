/*
 * Sends a bridge call's results to the page under its callback id and stops after the final one.
 * The finished flag is checked and set under this object's lock, so when two threads race to send
 * a final result only one gets through.
 */
package com.callaria.noah.plugin;

import com.callaria.noah.NoahManager;
import com.callaria.noah.utils.LOG;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers one bridge call: each result goes to the page through NoahManager.sendPluginResult under
 * this call's callback id. Once a result without keepCallback is sent, the call is finished.
 */
public class CallbackContext {
    private static final String LOG_TAG = "NoahPlugin";

    private final String callbackId;
    private final NoahManager noahManager;
    protected boolean finished;
    private int changingThreads;

    public CallbackContext(String callbackId, NoahManager noahManager) {
        this.callbackId = callbackId;
        this.noahManager = noahManager;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isChangingThreads() {
        return changingThreads > 0;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void sendPluginResult(PluginResult pluginResult) {
        synchronized (this) {
            // A result after the call is finished is logged and dropped; the page never sees it.
            if (finished) {
                LOG.w(LOG_TAG, "Attempted to send a second callback for ID: " + callbackId
                        + "\nResult was: " + pluginResult.getMessage());
                return;
            } else {
                // keepCallback true leaves the call open for further results, e.g. progress
                // updates; the first result without it closes the call.
                finished = !pluginResult.getKeepCallback();
            }
        }
        // The send runs outside the lock, so the lock isn't held while NoahManager passes the
        // message on.
        noahManager.sendPluginResult(pluginResult, callbackId);
    }

    public void success(JSONObject message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(JSONArray message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(int message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success() {
        sendPluginResult(new PluginResult(PluginResult.Status.OK));
    }

    public void error(JSONObject message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }

    /**
     * ERROR status reaches the page's callback with success false.
     */
    public void error(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }
}
