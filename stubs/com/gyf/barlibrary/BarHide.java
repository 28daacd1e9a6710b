// Stand-in for ImmersionBar 2.x's com.gyf.barlibrary.BarHide (not served by any registry): each value
// carries the system UI flags that 2.x sets on the window's decor view for it.
package com.gyf.barlibrary;

import android.view.View;

public enum BarHide {
    FLAG_HIDE_STATUS_BAR(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN),
    FLAG_HIDE_NAVIGATION_BAR(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION),
    FLAG_HIDE_BAR(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION),
    FLAG_SHOW_BAR(View.SYSTEM_UI_FLAG_VISIBLE);

    final int flags;

    BarHide(int flags) {
        this.flags = flags;
    }
}
