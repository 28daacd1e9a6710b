// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which no registry serves. It has no device
// ids to read: InitCert accepts nothing and InitSdk answers "unsupported device" without calling back.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    /** result code: the device is not supported */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static boolean InitCert(Context context, String certContent) {
        return false;
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
