// Stand-in for ScreenUtils of Aliyun's player demo base module (source-distributed): hides the
// navigation bar of an activity (immersive sticky).
package com.aliyun.player.aliyunplayerbase.util;

import android.app.Activity;
import android.view.View;

public class ScreenUtils {
    public static void hideNavigationBar(Activity activity) {
        if (activity == null) return;
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
