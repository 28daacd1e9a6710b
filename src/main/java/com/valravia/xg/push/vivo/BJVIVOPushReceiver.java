/*
 * Receives callbacks from the vivo push SDK and only logs them: a clicked notification is logged
 * in its toString form, or as a fixed text when the message is null, and a new registration id is
 * logged as it arrives.
 */
package com.valravia.xg.push.vivo;

import android.content.Context;

import com.valravia.xg.push.utils.BJLog;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class BJVIVOPushReceiver extends OpenClientPushMessageReceiver {
    private final static String TAG = BJVIVOPushReceiver.class.getSimpleName();

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        String customContentString = "message == null";
        if (msg != null) {
            customContentString = msg.toString();
        }
        BJLog.d(TAG, "regId: " + customContentString);
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        BJLog.d(TAG, "regId: " + regId);
    }
}
