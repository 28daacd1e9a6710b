/*
 * Static bridge to one PrivacyLinker. init stores the linker, replacing any earlier one, and each
 * mark or notify call forwards to it. Before init, or after init with null, these calls do
 * nothing.
 */
package com.callaria.superclass;

import android.util.Log;

public class PrivacyRuntime {

    private static final String TAG = "PrivacyRuntime";

    private static PrivacyLinker linker;

    public static void init(PrivacyLinker linker) {
        PrivacyRuntime.linker = linker;
        Log.d(TAG, "init privacy linker");
    }

    public static void markLaunchPerfWithPrivacy() {
        // This null check is what makes a call before init harmless.
        if (linker != null)
            linker.markLaunchPerfWithPrivacy();
    }

    public static void markLaunchPerfWithTeenager() {
        if (linker != null)
            linker.markLaunchPerfWithTeenager();
    }

    public static void notifyInitAfterPrivacy() {
        if (linker != null)
            linker.notifyInitAfterPrivacy();
    }

    public interface PrivacyLinker {

        void markLaunchPerfWithPrivacy();

        void markLaunchPerfWithTeenager();

        void notifyInitAfterPrivacy();

    }
}
