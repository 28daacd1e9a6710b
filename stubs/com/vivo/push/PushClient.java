// Stand-in for the vivo push SDK: PushClient, written from the app's calls.
package com.vivo.push;

import android.content.Context;

/**
 * The vivo push client. This device has no vivo push service: isSupport() is false, turning push
 * on or off reports a failure state, and there is no reg id.
 */
public class PushClient {
    public static final int STATE_NOT_SUPPORTED = 101;

    private static volatile PushClient instance;

    private PushClient() {
    }

    public static PushClient getInstance(Context context) {
        if (instance == null) {
            synchronized (PushClient.class) {
                if (instance == null) {
                    instance = new PushClient();
                }
            }
        }
        return instance;
    }

    public boolean isSupport() {
        return false;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(STATE_NOT_SUPPORTED);
        }
    }

    public void turnOffPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(STATE_NOT_SUPPORTED);
        }
    }

    public String getRegId() {
        return null;
    }
}
