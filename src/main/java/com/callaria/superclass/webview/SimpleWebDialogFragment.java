/*
 * Shows the live holder's iframe page in a dialog built on the base web fragment, with no title
 * bar, no refresh or close controls and a see-through background.
 */
package com.callaria.superclass.webview;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.valdenix.superclass.zwebview.ZWebView;

/**
 * 公用基础web
 */
public class SimpleWebDialogFragment extends BaseWebDialogFragment {

    private static final String TAG = "SimpleWebDialogFragment";

    @Override
    protected void init(Bundle savedInstanceState, Bundle bundle) {
        super.init(savedInstanceState, bundle);
        hideTitleBar();
        showControl(false);
        hideBackground().contentBackgroundColor(ContextCompat.getColor(getContext(), com.callaria.superclass.live.R.color.live_translation));
        // Tapping outside dismisses the dialog only when isPlayback() returns true.
        setDialogOutsideClickIsDisappear(isPlayback());
        setDialogOnKeyDownNotDisappear();
    }

    @Override
    protected void initWebView(ZWebView webView) {
        super.initWebView(webView);
        // Without a holder no adapter is set, so nothing gives the web view a URL to load.
        if (mLiveFlavourHolder != null) {
            SimpleWebAdapter webAdapter = new SimpleWebAdapter(mLiveFlavourHolder);
            webView.setAdapter(webAdapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
