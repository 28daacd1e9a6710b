// Stand-in for React Native's com.facebook.react.defaults.DefaultNewArchitectureEntryPoint (React
// Native isn't served): the real one loads the new architecture's native libraries; there are none
// here, so it only records the flags asked for.
package com.facebook.react.defaults;

public final class DefaultNewArchitectureEntryPoint {
    private static boolean turboModulesEnabled;
    private static boolean fabricEnabled;

    private DefaultNewArchitectureEntryPoint() {
    }

    public static void load(boolean turboModulesEnabled, boolean fabricEnabled) {
        DefaultNewArchitectureEntryPoint.turboModulesEnabled = turboModulesEnabled;
        DefaultNewArchitectureEntryPoint.fabricEnabled = fabricEnabled;
    }

    public static boolean getTurboModulesEnabled() {
        return turboModulesEnabled;
    }

    public static boolean getFabricEnabled() {
        return fabricEnabled;
    }
}
