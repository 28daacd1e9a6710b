/*
 * Relays a web page's error code to the host as a Message with `what` 13 and the code in arg1.
 * Nothing is sent when the container has no Handler, and the page never gets a reply.
 */
package com.callaria.superclass.hybrid.plugins;

import android.os.Handler;
import android.os.Message;

import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugins.error.NoahErrorPlugin;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.hybrid.INoahContainer;

public class GTErrorPlugin extends NoahErrorPlugin {

    private INoahContainer container;

    public GTErrorPlugin(INoahContainer container) {
        this.container = container;
    }

    @Override
    public String getServiceName() {
        return "gterror";
    }

    @Override
    public void onWebError(NoahArgs argss, CallbackContext ctx) {
        Handler handler = container.getHandler();
        if (handler != null) {
            String code = argss.optString(0);
            MyLogger.d("WebView", "onError code: " + code);
            Message msg = handler.obtainMessage();
            msg.what = 13;
            // Argument 0 must be an integer string; for example, "404" gives arg1 = 404. Empty or
            // non-numeric text throws NumberFormatException, and this method does not catch it.
            msg.arg1 = Integer.parseInt(code);
            handler.sendMessage(msg);
        }
    }
}
