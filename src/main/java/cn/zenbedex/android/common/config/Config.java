package cn.zenbedex.android.common.config;

/**
 * Switches of the collectors.
 */
public class Config {
    /** Location is collected only when the app turns this on. */
    public static volatile boolean LOCATION_ENABLED = false;
}
