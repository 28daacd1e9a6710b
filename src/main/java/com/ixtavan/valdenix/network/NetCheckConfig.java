package com.ixtavan.valdenix.network;

/**
 * Switches of the weak-network check: DEBUG turns on its logs (the app sets it from its own debug
 * flag), TAG is the tag they are written under.
 */
public class NetCheckConfig {
    public static final String TAG = "NetworkQualityLog";
    public static volatile boolean DEBUG = false;
}
