/*
 * Handles the page's core bridge actions and pushes native events back through a stored callback.
 * execute records the latest messageChannel callback under the instance lock, and
 * fireJavascriptEvent reads it under the same lock, so the channel can be set on one thread and
 * read on another. Button, history and exit actions go straight to the manager or context and
 * answer success at once. Of the known actions, only messageChannel leaves its call unanswered,
 * keeping that callback for later events; an unknown action returns false.
 */
package com.callaria.noah.plugin.preset;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugin.NoahPlugin;
import com.callaria.noah.plugin.PluginResult;
import com.callaria.noah.utils.LOG;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The plugin every page has ("CoreAndroid"). The page opens a message channel with it, and native
 * events (pause, resume, plumbed buttons) reach the page there as {"action": name}. It also lets
 * the page take over buttons and go back in history.
 */
public class CoreAndroid extends NoahPlugin {
    public static final String PLUGIN_NAME = "CoreAndroid";
    private static final String TAG = "CoreAndroid";

    /**
     * The page's open callback for events: null until the page sends messageChannel, and replaced
     * by each later messageChannel call, so only the newest channel receives events.
     */
    private CallbackContext messageChannel;

    @Override
    public String getServiceName() {
        return PLUGIN_NAME;
    }

    @Override
    public boolean execute(String action, NoahArgs args, CallbackContext callbackContext) {
        switch (action) {
            case "messageChannel":
                // Guarded by this instance's lock because fireJavascriptEvent reads the field and
                // may run on another thread.
                synchronized (this) {
                    messageChannel = callbackContext;
                }
                return true;
            case "overrideBackbutton":
                // Only the exact string "true" turns plumbing on; any other first argument turns
                // it off.
                noahManager.setButtonPlumbedToJs(KeyEvent.KEYCODE_BACK, "true".equals(args.optString(0)));
                callbackContext.success();
                return true;
            case "overrideButton": {
                String button = args.optString(0);
                boolean override = "true".equals(args.optString(1));
                // An unknown button name changes nothing but still answers success.
                if ("volumeup".equals(button)) {
                    noahManager.setButtonPlumbedToJs(KeyEvent.KEYCODE_VOLUME_UP, override);
                } else if ("volumedown".equals(button)) {
                    noahManager.setButtonPlumbedToJs(KeyEvent.KEYCODE_VOLUME_DOWN, override);
                } else if ("menubutton".equals(button)) {
                    noahManager.setButtonPlumbedToJs(KeyEvent.KEYCODE_MENU, override);
                }
                callbackContext.success();
                return true;
            }
            case "clearHistory":
                noahManager.clearHistory();
                callbackContext.success();
                return true;
            case "backHistory":
                noahManager.backHistory();
                callbackContext.success();
                return true;
            case "exitApp": {
                Context context = noahManager.getContext();
                // Finishing only happens when the manager's context is an Activity; otherwise
                // nothing closes, yet success is still sent.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                callbackContext.success();
                return true;
            }
            default:
                return false;
        }
    }

    /** Sends {"action": eventName} to the page's message channel, if the page opened one. */
    public void fireJavascriptEvent(String eventName) {
        JSONObject obj = new JSONObject();
        // If put fails the object stays empty and is still sent, so the page receives {} for that
        // event.
        try {
            obj.put("action", eventName);
        } catch (JSONException e) {
            LOG.e(TAG, "Failed to create event message", e);
        }
        PluginResult result = new PluginResult(PluginResult.Status.OK, obj);
        // Marks the callback as still open, so the same channel can carry further events.
        result.setKeepCallback(true);
        CallbackContext channel;
        // The field is copied under the lock and sent outside it, so sending never holds the lock.
        synchronized (this) {
            channel = messageChannel;
        }
        if (channel != null) {
            channel.sendPluginResult(result);
        } else {
            LOG.d(TAG, "No message channel for event " + eventName);
        }
    }
}
