/*
 * Keeps one process-wide PosterLinker in a static field and forwards splash-launch calls to it.
 * Before init, or after init(null), the calls are ignored and isColdStart reports false, so
 * posterInit must run first.
 */
package com.callaria.superclass.poster;

import android.content.Context;
import android.util.Log;

import com.callaria.superclass.router.PosterLinker;

public class SplashPosterRuntime {
    private static final String TAG = "SplashPosterRuntime";

    private static PosterLinker linker;

    public static void init(PosterLinker l) {
        linker = l;
        Log.d(TAG, "init splash poster linker");
    }

    public static boolean isColdStart() {
        // Reading the field once into a local keeps the null check and the call on the same
        // reference, even if init swaps the linker in between.
        PosterLinker current = linker;
        return current != null
                ? current.isColdStart() : false;
    }

    public static void markLaunchSplash() {
        PosterLinker current = linker;
        if (current != null) {
            current.markLaunchSplash();
        }
    }

    public static void cancelLaunchStat() {
        PosterLinker current = linker;
        if (current != null) {
            current.cancelLaunchStat();
        }
    }

    public static void navigateToMain(Context context) {
        PosterLinker current = linker;
        if (current != null) {
            current.navigateToMain(context);
        }
    }

}
