/*
 * Shows the answer card as a web dialog with a transparent background and no dimming, and connects
 * it to the live room. initWebView installs the adapter and the user-title bridge.
 * onWebPageFinished reports load time from the timestamp SelectionCardFlavour.onEnter saves.
 * update pushes new card data into the page through the adapter, and onDestroy unregisters the
 * bridge and records the close.
 */
package com.callaria.superclass.live.answersheet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.valravia.android.zenberix_basesdk.util.TimeStampManager;
import com.valdenix.superclass.zwebview.BaseWebAdapter;
import com.valdenix.superclass.zwebview.ZWebView;
import com.callaria.superclass.commonlog.MultipleLog;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.tracker.SelectionCardTracker;
import com.callaria.superclass.webview.BaseWebDialogFragment;
import com.callaria.superclass.webview.SimpleWebAdapter;
import com.callaria.superclass.webview.bridge.BridgeUserTitleObserverBySelectionCard;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des: 选项卡页面
 */

public class SelectionCardDialogFragment extends BaseWebDialogFragment {

    private static final String TAG = "SelectionCardDialogFragment";
    /**
     * WebView progress value that counts as fully loaded.
     */
    private static final int LOAD_FINISHED_PROGRESS = 100;
    /**
     * Set only when a flavour holder exists; update returns early while it is null.
     */
    private BaseWebAdapter mWebAdapter;
    private BridgeUserTitleObserverBySelectionCard mUserTitleObserver = null;

    /**
     * Returns the answerSheetNumber field, or "" when the key is missing or the text is not valid
     * JSON.
     */
    public static String getAnswerSheetNumber(String data) {
        try {
            JSONObject object = new JSONObject(data);
            return object.optString("answerSheetNumber");
        } catch (JSONException e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
        }
        return "";
    }

    @Override
    protected void init(Bundle savedInstanceState, Bundle arguments) {
        super.init(savedInstanceState, arguments);
        // Title bar, controls and background are hidden and the content colour set, so mainly the
        // page itself shows.
        hideTitleBar();
        showControl(false);
        hideBackground()
                .contentBackgroundColor(ContextCompat.getColor(getContext(), R.color.live_translation));
        // Tapping outside closes the card only in playback; during a live class it stays open.
        setDialogOutsideClickIsDisappear(isPlayback());
        // The back key does not dismiss the dialog.
        setDialogOnKeyDownNotDisappear();
    }

    @Override
    protected void initWebView(final ZWebView webView) {
        super.initWebView(webView);
        // Without a holder no adapter is set, which also makes later update calls do nothing.
        if (mLiveFlavourHolder != null) {
            mWebAdapter = new SimpleWebAdapter(mLiveFlavourHolder);
            SelectionCardTracker selectionCardTracker = LiveLog.getSelectionCardTracker();
            selectionCardTracker.recordLoad(mLiveFlavourHolder);
            webView.setAdapter(mWebAdapter);
        }
        // The title bridge is created and registered even without a holder, under the type it
        // reports.
        mUserTitleObserver = new BridgeUserTitleObserverBySelectionCard(mLiveFlavourService, mLiveFlavourHolder, this);
        webView.addTypeBridge(mUserTitleObserver.getType(), mUserTitleObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the bridge registered in initWebView.
        removeBridgeObserver(mUserTitleObserver);
        SelectionCardTracker selectionCardTracker = LiveLog.getSelectionCardTracker();
        selectionCardTracker.recordClose(mLiveFlavourHolder);
    }

    @Override
    protected void onReceivedWebError(String errorInfo, String resInfo, int errorCode) {
        super.onReceivedWebError(errorInfo, resInfo, errorCode);
        LiveLog.recordWarn("OptionsCard","选项卡加载失败 errorInfo:" + resInfo
                + ",errorCode:" + errorCode + ", resInfo:" + errorInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume.
        adjustSystemUiState();
    }

    @Override
    protected void onWebPageFinished(WebView webView) {
        super.onWebPageFinished(webView);
        int progress = webView.getProgress();
        // Finish callbacks below 100 progress are ignored, so only a fully loaded page reports
        // load time.
        if (progress != LOAD_FINISHED_PROGRESS) {
            return;
        }
        // Elapsed time since SelectionCardFlavour.onEnter saved select_card_loading_time, sent as
        // a string.
        long timeMillisOffset = TimeStampManager.getInstance().getTimeMillisOffset("select_card_loading_time");
        LiveReportHelper.reportSelectCardLoadingTime(getContext(), mLiveFlavourHolder,
                String.valueOf(timeMillisOffset));
        // A new tracker instance is used here, while load and close use the one from LiveLog.
        SelectionCardTracker tracker = SelectionCardTracker.create();
        tracker.recordLoadComplete(mLiveFlavourHolder);
        LiveLog.record("OptionsCard","选项卡加载成功");
    }

    @Override
    protected void setWindowParams(WindowManager.LayoutParams lp) {
        super.setWindowParams(lp);
        // 0 removes the dimming behind the dialog.
        lp.dimAmount = 0.f;
    }

    @Override
    public void update(LiveFlavourHolder liveFlavourHolder) {
        if (mWebAdapter == null) {
            return;
        }

        // Fallback payload with an empty value object, used when the holder carries no data.
        String value = "{\"value\":{}}";
        if (!TextUtils.isEmpty(liveFlavourHolder.getData())) {
            value = liveFlavourHolder.getData();
        }

        // Calls the page method whose name comes from the selection_card_finish_method string
        // resource.
        mWebAdapter.notifyJs(getResources().getString(R.string.selection_card_finish_method), value);
    }
}
