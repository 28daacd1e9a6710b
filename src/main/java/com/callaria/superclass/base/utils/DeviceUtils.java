package com.callaria.superclass.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.callaria.superclass.base.storage.CommonPrefHelper;

import java.util.HashMap;
import java.util.UUID;

/**
 * Facts about the device and the installed package, as sent with requests and reports.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * The app's device id. It is made once (the Android id, or a random UUID where that is not
     * available) and kept in the common preferences, so it stays the same across launches.
     */
    public static synchronized String getDeviceId(Context context) {
        CommonPrefHelper prefs = CommonPrefHelper.getInstance(context);
        String stored = prefs.getDeviceId();
        if (!TextUtils.isEmpty(stored)) {
            return stored;
        }
        String id = getAndroidDeviceId(context);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
        }
        prefs.storeDeviceId(id);
        return id;
    }

    /** Settings.Secure.ANDROID_ID, or "" when it cannot be read. */
    @SuppressLint("HardwareIds")
    public static String getAndroidDeviceId(Context context) {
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

    /** The Android release, e.g. "10". */
    public static String getOSversion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** The installed versionName, or null when the package cannot be read. */
    public static String getPackageVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /** The versionName up to its first "-" (a build suffix such as "-debug" dropped); "" if unknown. */
    public static String getPackageVersionWithoutSuffix(Context context) {
        String version = getPackageVersion(context);
        if (version == null) {
            return "";
        }
        int dash = version.indexOf('-');
        return dash >= 0 ? version.substring(0, dash) : version;
    }

    /** The full screen size in px: width, then height. */
    public static int[] getScreenResolution(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** The device kind for the user agent: "Tablet" for a large screen layout, else "Phone". */
    public static String getTablet(Context context) {
        return DisplayUtils.isTablet(context) ? "Tablet" : "Phone";
    }

    /** The BSSID of the connected Wi-Fi, or "" when there is none or it cannot be read. */
    @SuppressLint("MissingPermission")
    public static String getWifiBSSID(Context context) {
        WifiInfo info = connectionInfo(context);
        String bssid = info == null ? null : info.getBSSID();
        return bssid == null ? "" : bssid;
    }

    /**
     * The connected Wi-Fi's BSSID and SSID ("wifi_bssid", "wifi_ssid"); empty when there is no
     * Wi-Fi connection or it cannot be read.
     */
    public static HashMap<String, String> getWifiInfoMap(Context context) {
        HashMap<String, String> map = new HashMap<>();
        WifiInfo info = connectionInfo(context);
        if (info == null) {
            return map;
        }
        String bssid = info.getBSSID();
        if (!TextUtils.isEmpty(bssid)) {
            map.put("wifi_bssid", bssid);
        }
        String ssid = info.getSSID();
        if (!TextUtils.isEmpty(ssid) && !WifiManager.UNKNOWN_SSID.equals(ssid)) {
            map.put("wifi_ssid", ssid.replace("\"", ""));
        }
        return map;
    }

    @SuppressLint("MissingPermission")
    private static WifiInfo connectionInfo(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi == null ? null : wifi.getConnectionInfo();
        } catch (Exception e) {
            return null;
        }
    }
}
