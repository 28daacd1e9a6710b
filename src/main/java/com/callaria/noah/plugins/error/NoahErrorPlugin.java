package com.callaria.noah.plugins.error;

import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugin.NoahPlugin;

/**
 * Errors the page reports (a failed page or script).
 * Sends each action name the page uses to its own abstract handler; unknown actions return false.
 */
public abstract class NoahErrorPlugin extends NoahPlugin {

    private static final String ACTION_ON_WEB_ERROR = "onWebError";

    @Override
    public final boolean execute(String action, NoahArgs args, CallbackContext callbackContext) {
        switch (action) {
            case ACTION_ON_WEB_ERROR:
                onWebError(args, callbackContext);
                break;
            default:
                return false;
        }
        return true;
    }

    public abstract void onWebError(NoahArgs args, CallbackContext callbackContext);
}
