/*
 * Gathers build, locale and timezone values into an ordered map for the device-info event. Screen
 * metrics are added once init has stored a context. The single instance holds that context, and
 * getAllDeviceInfo reads every value fresh on each call.
 */
package com.valravia.hubble.sdk.mananger;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Collects the device's description (build, screen, locale) for the device-info event.
 */
public class FingerPrintManager {
    private static final FingerPrintManager INSTANCE = new FingerPrintManager();
    private Context context;

    public static FingerPrintManager instance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context so no Activity is held; a context whose
        // getApplicationContext returns null is kept as given.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Map<String, Object> getAllDeviceInfo() {
        // LinkedHashMap keeps insertion order, so keys come out from brand first to density last.
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("brand", Build.BRAND);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        info.put("device", Build.DEVICE);
        info.put("product", Build.PRODUCT);
        info.put("board", Build.BOARD);
        info.put("hardware", Build.HARDWARE);
        info.put("fingerprint", Build.FINGERPRINT);
        info.put("sdk_int", Build.VERSION.SDK_INT);
        info.put("release", Build.VERSION.RELEASE);
        // Stored as a String array, not a joined string; how it is written depends on whoever
        // serialises the map.
        info.put("abis", Build.SUPPORTED_ABIS);
        info.put("locale", Locale.getDefault().toString());
        info.put("timezone", TimeZone.getDefault().getID());
        // Before init the three screen keys are absent rather than zero.
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            info.put("screen_width", dm.widthPixels);
            info.put("screen_height", dm.heightPixels);
            info.put("density", dm.density);
        }
        return info;
    }
}
