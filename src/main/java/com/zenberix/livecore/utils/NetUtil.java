/*
 * Reads the device's current network from ConnectivityManager and the SIM's carrier from
 * TelephonyManager. Neither method keeps any state. A missing service, no active connected network
 * or no SIM code gives NETWORK_NONE or UNKNOWN instead of an exception.
 */
package com.zenberix.livecore.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The device's network: its kind and the SIM's carrier.
 */
public class NetUtil {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    public enum OperatorType {
        UNKNOWN, MOBILE, UNICOM, TELECOM
    }

    /**
     * NETWORK_NONE, NETWORK_WIFI or NETWORK_MOBILE (any other connected network).
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Only Wi-Fi is told apart: Ethernet or Bluetooth connections also count as
        // NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /**
     * The SIM's carrier from its MCC+MNC code.
     */
    public static OperatorType getOperatorType(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        if (operator == null) {
            return OperatorType.UNKNOWN;
        }
        // Matches the whole code exactly; e.g. "46001" gives UNICOM, while any unlisted code gives
        // UNKNOWN.
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return OperatorType.MOBILE;
            case "46001":
            case "46006":
            case "46009":
                return OperatorType.UNICOM;
            case "46003":
            case "46005":
            case "46011":
                return OperatorType.TELECOM;
            default:
                return OperatorType.UNKNOWN;
        }
    }
}
