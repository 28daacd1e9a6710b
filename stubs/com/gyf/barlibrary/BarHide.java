// Stand-in for ImmersionBar 2.x's com.gyf.barlibrary.BarHide (not served by any registry). The same
// library's 3.x (com.gyf.immersionbar, on the class path) does the work; this maps onto its BarHide.
package com.gyf.barlibrary;

public enum BarHide {
    FLAG_HIDE_STATUS_BAR(com.gyf.immersionbar.BarHide.FLAG_HIDE_STATUS_BAR),
    FLAG_HIDE_NAVIGATION_BAR(com.gyf.immersionbar.BarHide.FLAG_HIDE_NAVIGATION_BAR),
    FLAG_HIDE_BAR(com.gyf.immersionbar.BarHide.FLAG_HIDE_BAR),
    FLAG_SHOW_BAR(com.gyf.immersionbar.BarHide.FLAG_SHOW_BAR);

    final com.gyf.immersionbar.BarHide v3;

    BarHide(com.gyf.immersionbar.BarHide v3) {
        this.v3 = v3;
    }
}
