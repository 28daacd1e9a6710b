// Stand-in for ImmersionBar 2.x's com.gyf.barlibrary.ImmersionBar (not served by any registry).
// Only the calls the app makes. Like 2.x, it sets the window's system UI flags itself and adds no
// fragment to the activity (3.x's with(activity) attaches one to the activity's FragmentManager);
// it keeps nothing, so destroy() has nothing to release.
package com.gyf.barlibrary;

import android.app.Activity;
import android.view.View;

public class ImmersionBar {
    private final Activity activity;
    private BarHide barHide = BarHide.FLAG_SHOW_BAR;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar hideBar(BarHide barHide) {
        this.barHide = barHide;
        return this;
    }

    public void init() {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | barHide.flags);
    }

    public void destroy() {
    }
}
