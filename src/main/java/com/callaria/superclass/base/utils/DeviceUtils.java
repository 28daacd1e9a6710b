package com.callaria.superclass.base.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import com.callaria.superclass.util.HubbleDidHelperKt;
import com.valravia.hubble.sdk.HubbleStatisticsSDK;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;

/**
 * Device facts for request headers, statistics and feature checks. Nothing here asks for a
 * permission: values that need one the app does not hold come back empty.
 */
public class DeviceUtils {

    /**
     * The app's device id: the Hubble did (cached, else the SDK's cached/default one), else the
     * Android id.
     */
    public static String getDeviceId(Context context) {
        String did = HubbleDidHelperKt.getHubbleDidSync();
        if (TextUtils.isEmpty(did) && context != null) {
            try {
                did = HubbleStatisticsSDK.getCacheDidOrDefault(context.getApplicationContext());
            } catch (Exception e) {
                did = null;
            }
        }
        if (TextUtils.isEmpty(did)) {
            did = getAndroidDeviceId(context);
        }
        return did == null ? "" : did;
    }

    /** Settings.Secure.ANDROID_ID, or "" if unavailable. */
    public static String getAndroidDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /** Android release, e.g. "11". */
    public static String getOSversion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** "tablet" on large screens, else "phone". */
    public static String getTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet" : "phone";
    }

    /** Whether external storage is mounted and writable. */
    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Whether the device has any camera. */
    public static boolean hasCamera() {
        try {
            Context context = com.callaria.superclass.base.IAppContext.Companion.getApplication();
            return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        } catch (Exception e) {
            return false;
        }
    }

    /** {widthPixels, heightPixels} of the display. */
    public static int[] getScreenResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** The app's versionName, or null if unknown. */
    public static String getPackageVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /** versionName without a "-suffix" (e.g. "1.40.00-beta" gives "1.40.00"); "" if unknown. */
    public static String getPackageVersionWithoutSuffix(Context context) {
        String version = getPackageVersion(context);
        if (version == null) {
            return "";
        }
        int dash = version.indexOf('-');
        return dash > 0 ? version.substring(0, dash) : version;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }

    public static String getRamTotalMemoryFormatter(Context context) {
        return Formatter.formatFileSize(context, memoryInfo(context).totalMem);
    }

    public static String getRamAvailableMemoryFormatter(Context context) {
        return Formatter.formatFileSize(context, memoryInfo(context).availMem);
    }

    /** Memory this process uses (total PSS). */
    public static String getRamUsedMemoryFormatter(Context context) {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        return Formatter.formatFileSize(context, info.getTotalPss() * 1024L);
    }

    public static long getVMMaxMemory() {
        return Runtime.getRuntime().maxMemory();
    }

    public static long getVMHeapTotalMemory() {
        return Runtime.getRuntime().totalMemory();
    }

    public static long getVMHeapFreeMemory() {
        return Runtime.getRuntime().freeMemory();
    }

    private static WifiInfo wifiInfo(Context context) {
        if (context == null
                || context.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /** BSSID of the connected Wi-Fi, or "" (also without the location permission). */
    public static String getWifiBSSID(Context context) {
        WifiInfo info = wifiInfo(context);
        String bssid = info == null ? null : info.getBSSID();
        return bssid == null ? "" : bssid;
    }

    /** "wifi_ssid" and "wifi_bssid" of the connected Wi-Fi; empty when unknown. */
    public static HashMap<String, String> getWifiInfoMap(Context context) {
        HashMap<String, String> map = new HashMap<>();
        WifiInfo info = wifiInfo(context);
        if (info != null && info.getBSSID() != null) {
            String ssid = info.getSSID();
            map.put("wifi_ssid", ssid == null ? "" : ssid.replace("\"", ""));
            map.put("wifi_bssid", info.getBSSID());
        }
        return map;
    }

    /** The first non-loopback IPv4 address of the device, or "". */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
