/*
 * Hosts an interactive quiz web page in a ZWebView inside a dialog whose window stays hidden until
 * the page loads or a load timeout fires. init calls onStartLoaded, which hides the fail view,
 * schedules a timeout runnable on mHandler and hides the window's decor view. onWebPageFinished at
 * progress 100 cancels that runnable and shows the window. When the timeout fires, the first one
 * may trigger a single automatic reload of the iframe URL; after that the error view appears with
 * retry and exit buttons. Closing goes through dismissAll, which the isDismiss flag limits to one
 * run, and teamwork quizzes may submit an empty answer before closing.
 */
package com.callaria.superclass.interactive.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.baijiahulian.live.ui.flow.module.teamwork.TeamScreenshotScene;
import com.baijiahulian.live.ui.logic.model.QuizType;
import com.baijiahulian.live.ui.teamwork.notification.model.AnswerSubmitClazzGroupModel;
import com.valdenix.superclass.zwebview.ZWebView;
import com.valdenix.superclass.zwebview.bridge.InteractiveQuizBridge;
import com.valdenix.superclass.zwebview.model.InteractiveQuizHolder;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.storage.SettingPrefHelper;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.commonlog.MultipleLog;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.interactive.InteractiveQuizHelper;
import com.callaria.superclass.interactive.InteractiveWebAdapter;
import com.callaria.superclass.interactive.monitor.Capture4WebGL;
import com.callaria.superclass.interactive.monitor.WhiteScreenMonitor;
import com.callaria.superclass.interactive.utils.InteractiveDialogVisHelperKt;
import com.callaria.superclass.interactive.utils.InteractiveLoadFailWatcher;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.utils.QuizCardHelperKt;
import com.callaria.superclass.live.view.WebDialogErrorView;
import com.callaria.superclass.liveutils.TimeStampCache;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.webview.BaseWebDialogFragment;
import com.callaria.superclass.webview.bridge.BaseTypeBridgeObserver;
import com.callaria.superclass.webview.bridge.BridgeCloseObserverByInteractive;
import com.callaria.superclass.webview.bridge.BridgeReloadObserver;
import com.callaria.superclass.webview.bridge.BridgeUserTitleObserver;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractiveQuizDialogFragment extends BaseWebDialogFragment {
    private static final String TAG = "InteractiveQuizDialogFragment";
    private static final int LOAD_FINISHED_PROGRESS = 100;
    /**
     * Created without an explicit Looper, so it posts to the thread that builds the fragment. It
     * carries the load-timeout runnable and the delayed auto-close, and onDestroy clears
     * everything queued on it with removeCallbacksAndMessages(null).
     */
    private final Handler mHandler = new Handler();
    /**
     * Only onDismiss sets this to true. Once it is true, dismissAll returns early, so the close
     * report and releases run at most once after a real dismissal.
     */
    private boolean isDismiss = false;
    /**
     * Allows only one timeout-triggered online reload per fragment instance. Nothing resets it, so
     * any later timeout shows the error view instead.
     */
    private boolean hasAutoReloaded = false;

    private BaseTypeBridgeObserver mCloseBridge;
    private BridgeReloadObserver mReloadBridge;
    private InteractiveQuizBridge mInteractiveQuizBridgeBridge;
    private WebDialogErrorView mLoadFailView;
    /**
     * The single pending load-timeout task. prepareErrorView replaces it on every call, and
     * handleLoadFinished removes it.
     */
    private Runnable mErrorViewRunnable;
    private WhiteScreenMonitor mWhiteScreenMonitor;

    @Override
    protected void init(Bundle savedInstanceState, Bundle arguments) {
        super.init(savedInstanceState, arguments);
        // The fragment is passed to InteractiveQuizFlavour.updateRefer only when it is recreated
        // from saved state.
        if (savedInstanceState != null) {
            InteractiveQuizFlavour.updateRefer(this);
        }
        hideTitleBar();
        showControl(true);
        // Starts the loading state before any page event, which schedules the timeout and hides
        // the window. prepareErrorView reads mLiveFlavourHolder.getIFrameUrl() without a null
        // check, so the holder is expected to be set by this point.
        onStartLoaded();
        hideBackground()
                .contentBackgroundColor(ContextCompat.getColor(getContext(), R.color.live_white));

    }

    @Override
    protected void initWebView(ZWebView zWebView) {
        super.initWebView(zWebView);
        mInteractiveQuizBridgeBridge = createInteractiveQuizBridge();
        zWebView.setBridge(mInteractiveQuizBridgeBridge);
        // Without a holder, only the quiz bridge and the user-title setup are applied.
        // mWhiteScreenMonitor then stays null, and every later use of it is skipped.
        if (mLiveFlavourHolder != null) {
            mWhiteScreenMonitor = new WhiteScreenMonitor();
            // Capture4WebGL gets the monitor's own capture callback, so captures taken from this
            // web view are reported back to the same monitor.
            mWhiteScreenMonitor.init(new Capture4WebGL(zWebView, mWhiteScreenMonitor.getCaptureCallback()));
            zWebView.setAdapter(new InteractiveWebAdapter(getContext(), this.mLiveFlavourHolder));
            mCloseBridge = new BridgeCloseObserverByInteractive(this, this.mLiveFlavourService, this.mLiveFlavourHolder);
            mReloadBridge = new BridgeReloadObserver(
                    new BridgeReloadObserver.OnReloadListener() {
                        @Override
                        public void onReload(boolean online) {
                            // Reload requests with online == false are ignored. Only an online
                            // request reloads the iframe URL.
                            if (online){
                                LiveLog.record(TAG, "互动题：端能力-onReload，重新加载-走线上(web)");
                                reloadByOnline();
                            }
                        }
                    });
            zWebView.addTypeBridge(mCloseBridge.getType(), mCloseBridge);
            zWebView.addTypeBridge(mReloadBridge.getType(), mReloadBridge);
        }
        // The observer comes from the base class and can be null, so the screenshot scene and
        // holder are set up only when it exists.
        BridgeUserTitleObserver mUserTitleBridge = getUserTitleObserver();
        if (mUserTitleBridge != null){
            mUserTitleBridge.setupScreenshotScene(TeamScreenshotScene.COURSEWARE);
            mUserTitleBridge.setupLiveFlavourHolder(mLiveFlavourHolder);
        }
    }

    @Override
    protected View createErrorView() {
        // Keeps a typed reference to the inflated error view so the timeout runnable can configure
        // and show it. The base class only receives it as a plain View.
        mLoadFailView = (WebDialogErrorView) LayoutInflater.from(getContext()).inflate(R.layout.view_web_dialog_error, null);
        return mLoadFailView;
    }

    @Override
    protected void onStartLoaded() {
        // Runs from init, from the error view's retry button and from reloadByOnline. Each call
        // resets the UI to loading: the fail view is hidden, the timeout is rescheduled (replacing
        // any pending one) and the window is hidden. It also restarts white-screen watching on the
        // iframe URL and reports an open event.
        super.onStartLoaded();
        if (mLoadFailView != null) {
            mLoadFailView.setVisibility(View.GONE);
        }
        prepareErrorView();
        setDialogVisibility(false);
        if (mWhiteScreenMonitor != null) {
            mWhiteScreenMonitor.watch(mLiveFlavourHolder.getIFrameUrl());
        }
        LiveReportHelper.reportLivePerformance(getContext(), mLiveFlavourHolder, mWebView == null ? "" : mWebView.getUrl(), LiveReportHelper.COCOS_EVENT_ON_OPEN);
    }

    @Override
    protected void onWebPageFinished(WebView view) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        int progress = view.getProgress();
        // A page counts as finished only when progress is exactly 100. For example, a finished
        // callback at progress 80 does nothing here, so the timeout stays scheduled and fires
        // later.
        if (mLiveFlavourHolder != null && progress == LOAD_FINISHED_PROGRESS) {
            handleLoadFinished();
            // Reloads can finish the page again, but this flag sends the appear report only once
            // per fragment.
            if (!isReportQuizAppear) {
                isReportQuizAppear = true;
                QuizCardHelperKt.reportQuizAppearSuccessByHolder(mLiveFlavourHolder);
            }
        }
    }

    @Override
    protected void onReceivedWebError(String requestUrl, String error, int errorCode) {
        LiveLog.recordWarn("Interactive", "互动题: onReceivedWebError"
                + "errorInfo=" + error + ",errorCode=" + errorCode + ", resourceInfo=" + requestUrl);
        // A web error only logs and, in live sessions, reports state "2". Showing the error view
        // is still left to the timeout runnable.
        if (mLiveFlavourHolder == null) {
            return;
        }
        if (!isPlayback()){
            // Milliseconds since TimeStampCache.startInteractiveTimeStamp, sent as a string.
            String costTime = String.valueOf(System.currentTimeMillis() - TimeStampCache.startInteractiveTimeStamp);
            LiveReportHelper.reportInteractiveState(getContext(), mLiveFlavourHolder, costTime, "2");
        }
    }

    /**
     * 处理加载完成逻辑
     */
    private void handleLoadFinished() {
        LiveReportHelper.reportPreloadQuizOpenTime(getContext(), mLiveFlavourHolder, false);
        LiveLog.getInteractiveTracker().recordLoadComplete(mLiveFlavourHolder);
        if (mWhiteScreenMonitor != null) {
            mWhiteScreenMonitor.release();
        }
        // The timeout is cancelled before the window is shown, so the error view cannot later
        // appear over a page that has already loaded.
        if (mErrorViewRunnable != null) {
            mHandler.removeCallbacks(mErrorViewRunnable);
        }
        if (mLoadFailView != null) {
            mLoadFailView.setVisibility(View.GONE);
        }
        setDialogVisibility(true);
        if (!isPlayback()) {
            // 互动题实时课上报成功率
            String costTime = String.valueOf(System.currentTimeMillis() - TimeStampCache.startInteractiveTimeStamp);
            // State "1" is the success counterpart of the "2" sent from onReceivedWebError, and
            // both carry the same elapsed-time measure.
            LiveReportHelper.reportInteractiveState(getContext(), mLiveFlavourHolder, costTime, "1");
        }
        LiveReportHelper.reportLivePerformance(getContext(), mLiveFlavourHolder, mWebView == null ? "" : mWebView.getUrl(), LiveReportHelper.COCOS_EVENT_ON_LOAD_COMPLETED);
    }

    /**
     * 预备错误布局 超时未加载成功，将出现问题反馈和重新加载按钮
     */
    private void prepareErrorView() {
        // Removing the previous runnable keeps at most one timeout scheduled, even across repeated
        // reloads.
        if (mErrorViewRunnable != null) {
            mHandler.removeCallbacks(mErrorViewRunnable);
        }
        // Bytes received by this app's UID when the timeout is scheduled. The runnable compares
        // this with a second reading to judge network speed.
        final long startRxBytes = TrafficStats.getUidRxBytes(getContext().getApplicationInfo().uid);
        // The value is passed straight to postDelayed, so it is in milliseconds, and it is looked
        // up for each iframe URL.
        long deleyTime = InteractiveLoadFailWatcher.INSTANCE.getLoadTimeout(mLiveFlavourHolder.getIFrameUrl());
        mErrorViewRunnable = () -> {
            InteractiveLoadFailWatcher.INSTANCE.increaseFailCount();
            // The fail count rises on every timeout. When auto-backup is enabled and no automatic
            // reload has happened yet, the page is reloaded online and the error view is not
            // shown.
            if (InteractiveLoadFailWatcher.INSTANCE.enableAutoBackup() && !hasAutoReloaded) {
                hasAutoReloaded = true;
                LiveLog.recordWarn("", "互动题: 超时失败一次，自动转线上加载");
                reloadByOnline();
                return;
            }
            if (mLoadFailView == null) {
                return;
            }
            long finishRxBytes = TrafficStats.getUidRxBytes(getContext().getApplicationInfo().uid);
            // The threshold uses the fixed WAIT_TIME, not deleyTime: (12000 / 1000) * 20480 =
            // 245760 bytes. For example, 200000 bytes received since scheduling counts as low
            // speed, and 300000 does not.
            boolean isLowSpeed = finishRxBytes - startRxBytes <= (WAIT_TIME / UNIT_SECOND) * NETWORK_LOW_SPEED_BYTE;
            boolean hasNewVersion = hasNewVersion();
            boolean isOldSdkVersion = isOldSdkVersion();
            mLoadFailView.setViewType(isLowSpeed, hasNewVersion, isOldSdkVersion);
            mLoadFailView.setVisibility(View.VISIBLE);
            // Retry first calls onStartLoaded, which reschedules the timeout and hides the window
            // again, then reloads the page. Preload timing restarts only when the web view exists.
            mLoadFailView.setRefreshOnClickListener(view -> {
                LiveLog.getInteractiveTracker().recordRefresh(mLiveFlavourHolder, "H5用户点击失败重试");
                onStartLoaded();
                if (mWebView != null) {
                    mWebView.reload();
                    LiveReportHelper.startPreloadTiming();
                }
            });
            mLoadFailView.setExitOnClickListener(view -> {
                LiveLog.record("", "互动题：用户点击失败页关闭按钮");
                dismissAll();
            });
            // Makes the window visible so the error view, hidden until now, is actually seen.
            handleLoadFail();
            LiveLog.record("Interactive_Ordinary", "互动题：互动课件加载超时 " + deleyTime + "秒");
            LiveReportHelper.reportLivePerformance(getContext(), mLiveFlavourHolder, mWebView != null ? mWebView.getUrl() : "", LiveReportHelper.COCOS_EVENT_ON_LOAD_TIMEOUT);
        };
        // Scheduled once for each call. Only load completion, a later call or onDestroy cancels
        // it.
        mHandler.postDelayed(mErrorViewRunnable, deleyTime);
    }

    /**
     * Loads the iframe URL directly instead of calling reload(), so the web view always returns to
     * the holder's URL. onStartLoaded runs first so a fresh timeout guards this load.
     */
    private void reloadByOnline() {
        onStartLoaded();
        if (mWebView != null && mLiveFlavourHolder != null) {
            mWebView.loadUrl(mLiveFlavourHolder.getIFrameUrl());
        }
    }

    private boolean isOldSdkVersion(){
        return false;
    }

    private boolean hasNewVersion() {
        return SettingPrefHelper.getInstance(getContext()).hasNewVersion();
    }

    /**
     * 处理加载失败逻辑
     */
    private void handleLoadFail() {
        if (mLoadFailView != null) {
            mLoadFailView.setVisibility(View.VISIBLE);
        }
        setDialogVisibility(true);
    }

    /**
     * dialog是否可见
     *
     * @param visible 是否可见
     */
    private void setDialogVisibility(boolean visible) {
        // Only the window's decor view is toggled, so the fragment and web view keep running while
        // invisible. When filterInteractiveDialogVis() is true, hide requests are dropped but show
        // requests still go through. A null dialog or window only logs a warning.
        LiveLog.record("Interactive", "互动题： setDialogVisibility: " + visible);
        if (InteractiveDialogVisHelperKt.filterInteractiveDialogVis() && !visible) {
            LiveLog.record("Interactive", "互动题：filterDialogVis");
            return;
        }
        Dialog dialog = getDialog();
        if (dialog == null) {
            LiveLog.recordWarn("Interactive", "互动题： setDialogVisibility: dialog=null");
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            LiveLog.recordWarn("Interactive", "互动题H5 setDialogVisibility: window=null");
            return;
        }
        View decorView = window.getDecorView();
        decorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Dialog 创建
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window is marked hidden as soon as the dialog is built. If getDialog() is not yet
        // available at this point, setDialogVisibility only logs a warning.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setDialogVisibility(false);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QuizCardHelperKt.updateQuizStatus(getContext(), mLiveFlavourHolder, QuizType.COURSE_WARE);
        LiveLog.record("Interactive", "互动题：WebView Fragment onDestroy");
        // Clearing the handler stops both a pending timeout and a delayed auto-close from running
        // after destruction. Only the close bridge is removed here.
        mHandler.removeCallbacksAndMessages(null);
        removeBridgeObserver(mCloseBridge);
        if (mWhiteScreenMonitor != null) {
            mWhiteScreenMonitor.destroy();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Marks the dismissal as complete and clears the in-progress flag that dismissAll set.
        isDismiss = true;
        isDismissing = false;
    }

    @Override
    public void onClickRefresh() {
        super.onClickRefresh();
        LiveLog.getInteractiveTracker().recordRefresh(mLiveFlavourHolder, "H5用户点击刷新");
    }

    @Override
    public void onClickClose() {
        try {
            // Asks for confirmation before closing. Only the Ok choice calls onClose(0), and any
            // exception while building the prompt is reported to Tracker instead of being thrown.
            DialogUtils.dialogMessage(getContext(),
                    "",
                    getContext().getResources().getString(R.string.interactive_close_dialog_tip),
                    getContext().getResources().getString(R.string.interactive_close_dialog_ack),
                    -1,
                    getContext().getResources().getString(R.string.interactive_close_dialog_cancel),
                    -1,
                    true,
                    new CommonDialog.OnCommonDialogClickListener() {
                        @Override
                        public void onCommonDialogClick(CommonDialog.CommonDialogClickType clickType) {
                            if (clickType == CommonDialog.CommonDialogClickType.Ok) {
                                onClose(0);
                                LiveLog.record(TAG, "互动题：关闭弹框-二次确认：确定");
                            } else {
                                LiveLog.record(TAG, "互动题：关闭弹框-二次确认：取消");
                            }
                        }
                    });
        } catch (Exception e) {
            Tracker.e(e).track();
        }
    }

    @Override
    protected void dismissAll() {
        // This check runs before super.dismissAll(), so a second call after onDismiss only logs
        // and skips the releases and the close report.
        if (isDismiss) {
            // 已关闭则不再重复执行
            LiveLog.getInteractiveTracker().recordRefresh(mLiveFlavourHolder, "题目已关闭：has dismissed");
            return;
        } else {
            super.dismissAll();
            LiveLog.getInteractiveTracker().recordClose(mLiveFlavourHolder);
        }

        if (mWhiteScreenMonitor != null) {
            mWhiteScreenMonitor.release();
        }

        if (mInteractiveQuizBridgeBridge != null) {
            mInteractiveQuizBridgeBridge.release();
        }

        LiveReportHelper.reportLivePerformance(getContext(), mLiveFlavourHolder, mWebView == null ? "" : mWebView.getUrl(), LiveReportHelper.COCOS_EVENT_ON_CLOSE);
        // Stays true from here until onDismiss resets it, and isDismissing() exposes that window
        // to callers.
        isDismissing = true;
    }

    private boolean isDismissing = false;

    public boolean isDismiss() {
        return isDismiss;
    }

    public boolean isDismissing() {
        return isDismissing;
    }

    /**
     * With the delay strategy, dismissAll runs AUTO_CLOSE_DURATION (2000 ms) later on mHandler. If
     * the dialog is dismissed in the meantime, the isDismiss guard stops a second teardown.
     */
    private void autoClose() {
        //是否采用延迟关闭策略
        if (CommonRockHelper.isDelayCloseQuiz()) {
            mHandler.postDelayed(this::dismissAll, AUTO_CLOSE_DURATION);
        } else {
            dismissAll();
        }
    }

    public void notifyCloseFragment() {//带答题除了上传答题信息外，原有的直播课件与互动题的关闭逻辑不受扰
        // For a teamwork quiz that has not been finished, and when checkTeamworkShowNoAnswer
        // allows it, an answer with an empty list is sent before closing. Every other case closes
        // directly with onClose(3).
        if(mLiveFlavourHolder != null
                && mLiveFlavourHolder.isTeamwork()
                &&! mLiveFlavourService.getIsFinishedInteractive()
                && InteractiveQuizHelper.checkTeamworkShowNoAnswer(mLiveFlavourService.isTeamworkInteractiveFinished())) {
            List<Integer> answers = new ArrayList<>(0);
            AnswerSubmitClazzGroupModel notice = new AnswerSubmitClazzGroupModel(mLiveFlavourHolder.getLessonId(),
                    getQuizId(mLiveFlavourHolder.getData()), 4, answers,
                    mLiveFlavourHolder.getRoomNum(), 0, 0, mLiveFlavourHolder.getUserNumber(), 0, 0);
            Gson gson = new Gson();
            // Elapsed time is milliseconds since the service's interactive start time, and the
            // answer model is passed as Gson-serialized JSON.
            mLiveFlavourService.notifyTeamWorkAnswerResults(System.currentTimeMillis() - mLiveFlavourService.getInteractiveStartTime(),
                    gson.toJson(notice),false, 1, "",
                    mLiveFlavourHolder.getCurClassType(), null, QuizCardHelperKt.touchSupplementAnswerFlag(mLiveFlavourHolder));
            autoClose();
        } else {
            onClose(3);
        }
    }

    /**
     * Reads "coursewareOpenRecordNumber" from the holder's JSON data. optString gives "" for a
     * missing key, and malformed JSON is logged, which also leaves the result as "".
     */
    private String getQuizId(String iframeData) {
        String quizId = "";
        try {
            JSONObject jsonObject = new JSONObject(iframeData);
            quizId = jsonObject.optString("coursewareOpenRecordNumber");
        } catch (JSONException e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
        }
        return quizId;
    }

    /**
     * User and room fields are copied into an InteractiveQuizHolder, and voice evaluation v2 is
     * enabled only when a holder exists. Without one, a bridge with no extra setup is returned.
     */
    private InteractiveQuizBridge createInteractiveQuizBridge() {
        InteractiveQuizBridge ret = new InteractiveQuizBridge(getContext());
        if (mLiveFlavourHolder != null) {
            InteractiveQuizHolder holder = new InteractiveQuizHolder();
            holder.setUserNumber(mLiveFlavourHolder.getUserNumber());
            holder.setBigRoomNumber(mLiveFlavourHolder.getBigRoomNum());
            holder.setSubRoomNumber(mLiveFlavourHolder.getSubRoomNum());
            holder.setLive(mLiveFlavourHolder.isLive());
            holder.setIframeData(mLiveFlavourHolder.getData());
            ret.supportVoiceEvaluationV2(holder);
        }
        return ret;
    }

    /**
     * Returns "" instead of null when either the holder or its data is missing.
     */
    public String getHoldData() {
        if (mLiveFlavourHolder == null) {
            return "";
        }
        if (mLiveFlavourHolder.getData() == null) {
            return "";
        }
        return mLiveFlavourHolder.getData();
    }

    private boolean isReportQuizAppear = false;

    private static final long AUTO_CLOSE_DURATION = 2000L;
    //假设小于20K/s就是网络差
    private static final long NETWORK_LOW_SPEED_BYTE = 20 * 1024;
    /**
     * Converts WAIT_TIME from milliseconds to seconds in the low-speed threshold.
     */
    private static final long UNIT_SECOND = 1000;
    //判断网络差时统计下载量的时长
    private static final long WAIT_TIME = 12 * 1000;
}
