/*
 * Shows the recommended-course web page as a dialog with no title bar, controls or default
 * background. initWebView registers a bridge observer on the web view and, when a live flavour
 * holder is present, a web adapter built from it; onDestroy removes that observer again. When a
 * page finishes loading with full progress, it reports the time elapsed since
 * ReCommendCourseFlavour.onEnter saved "select_recommend_time", and it logs load failures.
 */
package com.callaria.superclass.live.recommend.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valravia.android.zenberix_basesdk.util.TimeStampManager;
import com.valdenix.superclass.zwebview.ZWebView;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.live.R;
import com.callaria.superclass.webview.BaseWebDialogFragment;
import com.callaria.superclass.webview.SimpleWebAdapter;
import com.callaria.superclass.webview.bridge.BridgeReCommendObserver;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class RecommendDialogFragment extends BaseWebDialogFragment {

    private BridgeReCommendObserver mReCommendObserver;

    private static final int LOAD_FINISHED_PROGRESS = 100;

    private static final String TAG = "RecommendDialogFragment";

    @Override
    protected void init(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
        super.init(arguments, savedInstanceState);
        hideTitleBar();
        showControl(false);
        hideBackground().contentBackgroundColor(ContextCompat.getColor(getContext(), R.color.live_translation));
    }

    @Override
    protected void initWebView(ZWebView webView) {
        super.initWebView(webView);
        // LOAD_DEFAULT lets the web view reuse cached resources under normal HTTP cache rules.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mReCommendObserver = new BridgeReCommendObserver(this);
        // The bridge is keyed by the observer's own type, and onDestroy removes the same instance.
        webView.addTypeBridge(mReCommendObserver.getType(), mReCommendObserver);
        // Without a holder the web view keeps its default adapter.
        if (mLiveFlavourHolder != null) {
            webView.setAdapter(new SimpleWebAdapter(mLiveFlavourHolder));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeBridgeObserver(mReCommendObserver);
    }

    @Override
    protected void onReceivedWebError(String reason, String url, int errCode) {
        super.onReceivedWebError(reason, url, errCode);
        LiveLog.record("Recommon", "推荐课程加载失败");
    }

    @Override
    protected void onWebPageFinished(WebView webView) {
        super.onWebPageFinished(webView);
        // The finish callback can arrive below 100 percent progress; such calls are ignored, so
        // only a fully loaded page is timed and reported.
        if (webView.getProgress() != LOAD_FINISHED_PROGRESS) {
            return;
        }
        // Milliseconds since the timestamp saved when the recommendation signal was received.
        long time = TimeStampManager.getInstance().getTimeMillisOffset("select_recommend_time");
        LiveReportHelper.reportRecommendLoadingTime(getContext(), mLiveFlavourHolder, String.valueOf(time));
        LiveLog.record("Recommon", "推荐课程加载完成");
    }

}
