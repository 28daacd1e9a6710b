package com.zenberix.playback.util;

import android.app.Activity;
import android.provider.Settings;

/**
 * Reads the system screen brightness (0..255), used when the window has no brightness of its own.
 */
public class BrightnessHelper {

    private static final int DEFAULT_BRIGHTNESS = 255;
    private final Activity activity;

    public BrightnessHelper(Activity activity) {
        this.activity = activity;
    }

    public int getBrightness() {
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return DEFAULT_BRIGHTNESS;
        }
    }
}
