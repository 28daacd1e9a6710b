/*
 * Reports facts about the device and the installed app as strings, numbers or maps: ids, build
 * fields, screen, app version, memory, wifi and IP. Most methods read a system service or Build
 * field directly and turn null or a failed lookup into "", false or an empty result. The exception
 * is getDeviceId, which makes an id once, stores it in private preferences and caches it in a
 * static field that all threads share.
 */
package com.callaria.superclass.base.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import com.callaria.superclass.base.runtime.Env;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

/**
 * Facts about the device and the installed app: ids, model, OS, screen, memory, wifi.
 */
public final class DeviceUtils {

    /**
     * The preferences file and key under which getDeviceId stores the id, so the same id is read
     * back on every later launch.
     */
    private static final String PREFS_NAME = "device_utils";
    private static final String KEY_DEVICE_ID = "device_id";
    /**
     * An Android id value that getDeviceId treats as unusable, so it falls back to a random UUID.
     */
    private static final String INVALID_ANDROID_ID = "9774d56d682e549c";

    /**
     * In-memory copy of the device id. It is volatile so the unlocked fast-path read in
     * getDeviceId sees a value another thread published under the lock.
     */
    private static volatile String sDeviceId;

    private DeviceUtils() {
    }

    /**
     * A stable id of this install: the Android id when the system gives a usable one, otherwise a
     * random UUID; kept in private preferences so it stays the same across launches.
     */
    public static String getDeviceId(Context context) {
        // Fast path with no lock once the id is known.
        if (sDeviceId != null) {
            return sDeviceId;
        }
        synchronized (DeviceUtils.class) {
            // Checked again under the lock, because another thread may have set the id while this
            // one waited.
            if (sDeviceId != null) {
                return sDeviceId;
            }
            // With a null context it returns "" and caches nothing, so a later call with a context
            // still builds the id.
            if (context == null) {
                return "";
            }
            // Uses the application context so the preferences lookup does not depend on the
            // caller's activity.
            SharedPreferences prefs = context.getApplicationContext()
                    .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String id = prefs.getString(KEY_DEVICE_ID, "");
            if (TextUtils.isEmpty(id)) {
                String androidId = getAndroidDeviceId(context);
                // The UUID fallback without dashes is 32 hex characters, so both kinds of id have
                // no separators.
                id = !TextUtils.isEmpty(androidId) && !INVALID_ANDROID_ID.equals(androidId)
                        ? androidId : UUID.randomUUID().toString().replace("-", "");
                // apply writes to disk in the background; the id is cached in sDeviceId right
                // away, so this process does not depend on the write finishing.
                prefs.edit().putString(KEY_DEVICE_ID, id).apply();
            }
            sDeviceId = id;
            return id;
        }
    }

    /** Settings.Secure.ANDROID_ID, or "" when unavailable. */
    @SuppressLint("HardwareIds")
    public static String getAndroidDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // Failures thrown by the content resolver are caught, and a missing setting is turned
            // into "".
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    /** The Android release, e.g. "11". */
    public static String getOSversion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** Whether the device has any camera. */
    public static boolean hasCamera() {
        // Uses the app-wide context from Env; before that is set the answer is false.
        Context context = Env.getApplicationContext();
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /** Whether shared external storage is mounted. */
    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** {width, height} of the display in pixels. */
    public static int[] getScreenResolution(Context context) {
        // Needs a non-null context; unlike most methods here it does not guard against null.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** "pad" on a large screen, "phone" otherwise. */
    public static String getTablet(Context context) {
        return isTablet(context) ? "pad" : "phone";
    }

    public static boolean isTablet(Context context) {
        // A large or extra-large screen layout counts as a tablet; a null context counts as a
        // phone.
        return context != null && DisplayUtils.isTablet(context);
    }

    /** The app's versionName, "" when it can't be read. */
    public static String getPackageVersion(Context context) {
        try {
            // A null context throws a NullPointerException here, which the RuntimeException branch
            // turns into "".
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    /** The versionName without a "-suffix" (e.g. "5.2.0-debug" gives "5.2.0"). */
    public static String getPackageVersionWithoutSuffix(Context context) {
        String version = getPackageVersion(context);
        // Cuts at the first dash, so "1.2-rc-3" gives "1.2", and a version with no dash comes back
        // unchanged.
        int dash = version.indexOf('-');
        return dash >= 0 ? version.substring(0, dash) : version;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager the MemoryInfo stays at its default zero fields, so the
        // memory formatters below report zero.
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }

    public static String getRamTotalMemoryFormatter(Context context) {
        // totalMem and availMem describe the whole device's RAM. getRamUsedMemoryFormatter reports
        // only this process's heap.
        return Formatter.formatFileSize(context, memoryInfo(context).totalMem);
    }

    public static String getRamAvailableMemoryFormatter(Context context) {
        return Formatter.formatFileSize(context, memoryInfo(context).availMem);
    }

    /** Memory used by this process's VM heap. */
    public static String getRamUsedMemoryFormatter(Context context) {
        Runtime runtime = Runtime.getRuntime();
        // Used heap is the allocated heap minus its free part: 64 MB allocated with 20 MB free
        // gives 44 MB.
        return Formatter.formatFileSize(context, runtime.totalMemory() - runtime.freeMemory());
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

    @SuppressLint("MissingPermission")
    private static WifiInfo wifiInfo(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Returns null when there is no wifi service or the lookup throws, and every wifi
            // method checks for that.
            return wm == null ? null : wm.getConnectionInfo();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** BSSID of the connected wifi, "" when not known. */
    public static String getWifiBSSID(Context context) {
        WifiInfo info = wifiInfo(context);
        String bssid = info == null ? null : info.getBSSID();
        // This all-zero BSSID is treated like null, so callers get "" instead.
        return bssid == null || "02:00:00:00:00:00".equals(bssid) ? "" : bssid;
    }

    /** wifi_ssid and wifi_bssid of the connected wifi; empty when not on a known wifi. */
    public static HashMap<String, String> getWifiInfoMap(Context context) {
        HashMap<String, String> map = new HashMap<>();
        WifiInfo info = wifiInfo(context);
        if (info == null) {
            return map;
        }
        // getWifiBSSID looks up the connection info again through wifiInfo, apart from the info
        // read above.
        String bssid = getWifiBSSID(context);
        String ssid = info.getSSID();
        if (ssid != null && !WifiManager.UNKNOWN_SSID.equals(ssid)) {
            // The system wraps the SSID in double quotes; they are stripped, so "\"Home\"" is
            // stored as Home.
            map.put("wifi_ssid", ssid.replace("\"", ""));
        }
        if (!bssid.isEmpty()) {
            map.put("wifi_bssid", bssid);
        }
        return map;
    }

    /** The first non-loopback IPv4 address of the device, "" if none. */
    public static String getIpAddress(Context context) {
        try {
            // Interfaces and addresses are scanned in the order the system lists them, and the
            // first one that matches wins. A null interface list makes Collections.list throw,
            // which the catch below turns into "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress().toUpperCase(Locale.ROOT);
                    }
                }
            }
        } catch (Exception e) {
            // no interface information
        }
        // Reached when no interface has a non-loopback IPv4 address or the scan failed.
        return "";
    }
}
