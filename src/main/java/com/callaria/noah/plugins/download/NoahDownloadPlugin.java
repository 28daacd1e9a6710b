/*
 * Routes the script-side action "saveToLocal" to an abstract saveToLocal hook that a subclass
 * supplies; execute is final, so that one name is the only action this plugin accepts and every
 * other name yields false.
 */
package com.callaria.noah.plugins.download;

import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugin.NoahPlugin;

public abstract class NoahDownloadPlugin extends NoahPlugin {


    private final static String ACTION_SAVE_TO_LOCAL = "saveToLocal";


    @Override
    public final boolean execute(String action, NoahArgs args, CallbackContext callbackContext) {
        switch (action) {
            case ACTION_SAVE_TO_LOCAL:
                saveToLocal(args, callbackContext);
                return true;
        }
        return false;
    }


    public abstract void saveToLocal(NoahArgs args, CallbackContext callbackContext);

}
