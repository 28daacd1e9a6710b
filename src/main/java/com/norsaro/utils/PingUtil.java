/*
 * Bridges native ping reporting to Java: the native Start and Stop drive the pinging, and each
 * report passed to OnPingReport goes to the attached callback, or is dropped when none is
 * attached.
 */
package com.norsaro.utils;

import android.util.Log;

public class PingUtil {
    private PingCallback   cc  = null;

    private long           address = 0;
    private static String TAG = "PingUtil";

    public native void     Start();
    public native void     Stop();

    public void OnPingReport(String Details) {
        if (cc != null) {
            cc.OnPingReport(Details);
        }
    }

    public boolean attachCallback(PingCallback ccnew) {
        Log.i(TAG, " java attachCallback");
        this.cc = ccnew;
        return true;
    }
    public boolean detachCallback() {
        Log.i(TAG, " java detachCallback");
        cc = null;
        return true;
    }
}
