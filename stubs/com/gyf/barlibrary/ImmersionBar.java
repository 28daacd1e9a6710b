// Stand-in for ImmersionBar 2.x's com.gyf.barlibrary.ImmersionBar (not served by any registry).
// Only the calls the app makes; each goes to the same library's 3.x (com.gyf.immersionbar, on the
// class path), which releases itself with its activity, so destroy() has nothing left to do.
package com.gyf.barlibrary;

import android.app.Activity;

public class ImmersionBar {
    private final com.gyf.immersionbar.ImmersionBar bar;

    private ImmersionBar(com.gyf.immersionbar.ImmersionBar bar) {
        this.bar = bar;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(com.gyf.immersionbar.ImmersionBar.with(activity));
    }

    public ImmersionBar hideBar(BarHide barHide) {
        bar.hideBar(barHide.v3);
        return this;
    }

    public void init() {
        bar.init();
    }

    public void destroy() {
    }
}
