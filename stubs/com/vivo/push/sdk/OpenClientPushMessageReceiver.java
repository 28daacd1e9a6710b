// Stand-in for the vivo push SDK: OpenClientPushMessageReceiver, written from the app's receiver.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

/**
 * The receiver the vivo push SDK delivers to; its callbacks are what a subclass overrides. This
 * device has no vivo push service, so no broadcast carries a message here.
 */
public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
