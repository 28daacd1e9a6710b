// Stand-in for c1_2 of the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk, not served): its
// helper that sets a window's display-cutout mode (API 28+) on the given layout params.
package com.chuanglan.shanyan_sdk;

import android.os.Build;
import android.view.WindowManager;

public final class c1_2 {
    private c1_2() {
    }

    public static void a(WindowManager.LayoutParams params, int layoutInDisplayCutoutMode) {
        if (params != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
        }
    }
}
