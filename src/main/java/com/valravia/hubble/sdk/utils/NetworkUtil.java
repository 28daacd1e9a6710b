/*
 * Tracks whether the device is connected and sorts the active network into one bit flag: 2G, 3G,
 * 4G, 5G or Wi-Fi. registerNetworkReceiver reads the state at once, then registers a connectivity
 * broadcast receiver. On each change that receiver re-reads the state through updateNetworkType
 * and notifies one listener. All state lives in static fields shared by every caller, so the
 * getters show the last refresh. setRestrictNetwork and setNetworkType decide whether isConnected
 * only reports the link or also requires the current type to be in an allowed mask.
 */
package com.valravia.hubble.sdk.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class NetworkUtil {

    /**
     * Each type is a separate bit so that several can be combined in the allowed-types mask;
     * currentNetworkType holds at most one of them, or 0 when the network is not classified.
     */
    public static final int NETWORK_TYPE_2G = 0x1;//2G
    public static final int NETWORK_TYPE_3G = 0x1 << 1;//3G
    public static final int NETWORK_TYPE_4G = 0x1 << 2;//4G
    public static final int NETWORK_TYPE_WIFI = 0x1 << 3;//Wifi
    public static final int NETWORK_TYPE_5G = 0x1 << 4;//5G

    /**
     * Allowed-types mask, consulted only in restricted mode; the default 0x2|0x4|0x8|0x10 = 30
     * allows every type except 2G.
     */
    private static int networkType = NETWORK_TYPE_3G | NETWORK_TYPE_4G | NETWORK_TYPE_WIFI | NETWORK_TYPE_5G;

    private static boolean isRestrictNetwork = false;

    private static boolean isRegister = false;
    private static Context mContext;
    /**
     * When the network drops only this flag changes, so currentNetworkType keeps the last
     * classified value.
     */
    private static boolean isConnected;
    private static int currentNetworkType;

    /**
     * Maps the stored flag to a label; 0, or any value that is not one of the five flags, gives
     * "Other".
     */
    public static String getCurrentNetwork() {
        String currentNetwork;
        switch (currentNetworkType) {
            case NETWORK_TYPE_2G:
                currentNetwork = "2G";
                break;
            case NETWORK_TYPE_3G:
                currentNetwork = "3G";
                break;
            case NETWORK_TYPE_4G:
                currentNetwork = "4G";
                break;
            case NETWORK_TYPE_5G:
                currentNetwork = "5G";
                break;
            case NETWORK_TYPE_WIFI:
                currentNetwork = "WIFI";
                break;
            default:
                currentNetwork = "Other";
        }
        return currentNetwork;
    }

    /**
     * @return 允许上报的网络类型
     */
    public static int getNetworkType() {
        return networkType;
    }

    /**
     * @return 当前网络是否允许上报
     */
    private static boolean isAllowsUseCurrentNetworkReport() {
        // Passes when the current flag's bit is in the mask. With mask 30 and 2G current (1), 30 &
        // 1 = 0, which is not 1, so the result is false; with 4G (4), 30 & 4 = 4, so it is true.
        // An unclassified type 0 also satisfies the equality, and a mask of 0 or below always
        // fails.
        return isConnected && networkType > 0 && currentNetworkType == (networkType & currentNetworkType);
    }

    /**
     * @return 当前网络是否可用
     */
    public static boolean isConnected() {
        // Without restriction this is the raw link state; with it, a connected network of a
        // disallowed type reads as not connected.
        return isRestrictNetwork ? isAllowsUseCurrentNetworkReport() : isConnected;
    }

    /**
     * Calls getServiceState on the manager by reflection, then scans the declared methods of the
     * service state's class for getNrStatus or getNrState. It returns true only if the first such
     * method found returns 3. Finding neither method gives false. Any exception, including a
     * result that is not an Integer, is reported and also gives false.
     */
    static boolean isNRConnected(TelephonyManager mTelephonyManager) {
        try {
            Object mServiceState = Class.forName(mTelephonyManager.getClass().getName()).getDeclaredMethod("getServiceState").invoke(mTelephonyManager);
            Class.forName(mTelephonyManager.getClass().getName()).getDeclaredMethod("getServiceState").invoke(mTelephonyManager);
            Method[] arr = Class.forName(mServiceState.getClass().getName()).getDeclaredMethods();
            for (Method method : arr) {
                if (method.getName().equals("getNrStatus") || method.getName().equals("getNrState")) {
                    method.setAccessible(true);
                    return ((int) (Integer) method.invoke(mServiceState)) == 3;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            BuglyUtil.postExceptionReport(e);
        }
        return false;
    }

    public static boolean isRestrictNetwork() {
        return isRestrictNetwork;
    }

    /**
     * @return 当前网络是否WiFi
     */
    public static boolean isWifi() {
        // Goes through isConnected(), so in restricted mode Wi-Fi must also be in the allowed
        // mask.
        return isConnected() && currentNetworkType == NETWORK_TYPE_WIFI;
    }

    public static void registerNetworkReceiver(Context context, OnNetworkStateChange onNetworkStateChange) {
        try {
            // The state is read before registering so the getters are valid even if no broadcast
            // arrives; if this call throws, the listener and the receiver are left unchanged.
            updateNetworkType(context);
            // Replaced on every call, even when the receiver is already registered, so only the
            // latest listener is notified.
            NetworkUtil.onNetworkStateChange = onNetworkStateChange;
            if (!isRegister) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // Kept so that unregisterNetworkReceiver unregisters through the same context.
                mContext = context;
                mContext.registerReceiver(networkStateReceiver, filter);
                isRegister = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            BuglyUtil.postExceptionReport(e);
        }
    }

    public static void setNetworkType(int networkType) {
        NetworkUtil.networkType = networkType;
    }

    public static void setRestrictNetwork(boolean isRestrictNetwork) {
        NetworkUtil.isRestrictNetwork = isRestrictNetwork;
    }

    /**
     * Uses the context that registered the receiver. It does nothing when the receiver is not
     * registered.
     */
    public static void unregisterNetworkReceiver() {
        try {
            if (isRegister) {
                mContext.unregisterReceiver(networkStateReceiver);
                // Clearing the flag lets a later registerNetworkReceiver call register again.
                isRegister = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            BuglyUtil.postExceptionReport(e);
        }
    }

    private static void updateNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null or unavailable active network marks the device as disconnected.
        if (networkInfo != null && networkInfo.isAvailable()) {
            isConnected = true;
            Logger.d("{NetworkUtil}updateNetworkType-> connected");
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                currentNetworkType = NETWORK_TYPE_WIFI;
            } else {
                // Mobile networks are sorted by subtype; unknown subtypes fall back to the subtype
                // name, and anything left unmatched becomes 0.
                int networkType = networkInfo.getSubtype();
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        currentNetworkType = NETWORK_TYPE_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        currentNetworkType = NETWORK_TYPE_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        currentNetworkType = NETWORK_TYPE_4G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        currentNetworkType = NETWORK_TYPE_5G;
                        break;
                    default:
                        String typeName = networkInfo.getSubtypeName();
                        if (typeName.equalsIgnoreCase("TD-SCDMA") || typeName.equalsIgnoreCase("  ")||typeName.equalsIgnoreCase ("CDMA2000")) {
                            currentNetworkType = NETWORK_TYPE_3G;
                        } else {
                            currentNetworkType = 0;
                        }
                        break;
                }
                // With READ_PHONE_STATE, a telephony network type of NR upgrades the result to 5G;
                // without the permission the subtype mapping stands.
                if (PermissionUtil.hasPermission(context,Manifest.permission.READ_PHONE_STATE)) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    @SuppressLint("MissingPermission") int type = telephonyManager.getNetworkType();
                    Logger.e("networkType:" + type);
                    if(type==TelephonyManager.NETWORK_TYPE_NR){
                        currentNetworkType = NETWORK_TYPE_5G;
                    }
                }else{
                    Logger.e("NO HAVE READ_PHONE_STATE");
                }
            }
        } else {
            isConnected = false;
            Logger.d("{NetworkUtil}updateNetworkType-> disconnect");
        }
        Logger.e("currentNetworkType:" + currentNetworkType);
    }

    private static OnNetworkStateChange onNetworkStateChange;
    private static BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // State is refreshed before the listener runs so that it sees the new values; the
                // listener field is read when the broadcast arrives, and exceptions from the
                // listener are reported and swallowed.
                updateNetworkType(context);
                if (onNetworkStateChange != null) {
                    onNetworkStateChange.onNetworkStateChange();
                }
            } catch (Exception e) {
                e.printStackTrace();
                BuglyUtil.postExceptionReport(e);
            }
        }
    };

    /**
     * Takes no arguments; implementations read the refreshed state through the static getters.
     */
    public interface OnNetworkStateChange {
        void onNetworkStateChange();
    }
}
