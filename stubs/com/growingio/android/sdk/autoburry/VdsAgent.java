// Stand-in for GrowingIO's auto-tracking agent (com.growingio.android.sdk.autoburry.VdsAgent), which no
// registry serves. The app only reports events to it; here the reports are accepted and nothing is tracked.
package com.growingio.android.sdk.autoburry;

import android.content.Intent;
import android.view.View;

public final class VdsAgent {
    private VdsAgent() {
    }

    public static void onSetViewVisibility(View view, int visibility) {
    }

    public static void onCheckedChanged(Object listener, android.widget.RadioGroup group, int checkedId) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void onProgressChangedStart(Object webView, int progress) {
    }

    public static void onProgressChangedEnd(Object webView, int progress) {
    }

    public static void loadUrl(Object webView, String url) {
    }

    public static void setWebChromeClient(Object webView, Object client) {
    }

    public static void showDialog(Object dialog) {
    }

    public static void showToast(Object toast) {
    }

    /** A click the plugin reported (the listener and the clicked view); nothing is collected here. */
    /** Click hook the SDK's build plugin puts into lambda click listeners; nothing is tracked here. */
    public static void lambdaOnClick(View view) {
    }

    public static void onClick(Object listener, View view) {
    }
}
