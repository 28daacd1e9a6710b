/*
 * Shows a web page inside a live-session dialog. init builds a ZWebView in code, puts it into the
 * layout with an optional error view on top, wires the chrome and page clients plus four typed JS
 * bridges, and hooks up the refresh and close buttons. Page events flow from the two inner client
 * classes back into protected hooks (onWebPageFinished, onReceivedWebError, errorMessage) that
 * subclasses override. File uploads go from the chrome client's chooser callback through a lazily
 * built FileSelector, whose result is handed to the stored ValueCallback and then cleared.
 * onDestroy undoes the bridge and lifecycle registrations in a set order.
 */
package com.callaria.superclass.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdenix.superclass.zwebview.ZWebView;
import com.valdenix.superclass.zwebview.bridge.BaseBridge;
import com.valdenix.superclass.zwebview.log.ZWebViewLog;
import com.valdenix.superclass.zwebview.proxy.IHandleProxy;
import com.callaria.superclass.base.permission.PermissionsEntity;
import com.callaria.superclass.base.permission.RuntimePermissionManager;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.common.file.FileSelector;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.live.fragment.BaseLiveFlavourDialogFragment;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.webview.bridge.BaseTypeBridgeObserver;
import com.callaria.superclass.webview.bridge.BridgeAddCoinObserver;
import com.callaria.superclass.webview.bridge.BridgeCloseObserver;
import com.callaria.superclass.webview.bridge.BridgeReportObserver;
import com.callaria.superclass.webview.bridge.BridgeUserTitleObserver;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

/**
 * 公用基础web
 */
public abstract class BaseWebDialogFragment extends BaseLiveFlavourDialogFragment implements IHandleProxy {

    private static final String TAG = "LiveBaseWebView";

    private ProgressBar mProgressBar; //网页加载进度
    /**
     * Created in init rather than inflated, and set to null in onDestroy, so code that runs after
     * destruction must check it.
     */
    protected ZWebView mWebView;
    private LinearLayout mControllerView;
    /**
     * Assigned only when the file selector asks for a runtime permission; onDestroy recycles it if
     * it was ever set.
     */
    protected RuntimePermissionManager mPermissionManager;
    /**
     * Set by the chrome client when a page opens a chooser, and set back to null once a result or
     * error is delivered, so it is never invoked twice.
     */
    private ValueCallback<Uri[]> filesPathCallback;//多文件选择回调
    private ValueCallback<Uri> filePathCallback;//单文件选择回调
    /**
     * Built on the first file request and reused after that; onActivityResult forwards to it only
     * once it exists.
     */
    private FileSelector mFileSelector;

    protected ImageView mReset;
    protected ImageView mClose;

    //  关闭
    private BaseTypeBridgeObserver mCloseObserver;
    //  上报
    private BaseTypeBridgeObserver mReportObserver;
    //  金币
    private BaseTypeBridgeObserver mAddCoinObserver;
    //  用户称号
    private BaseTypeBridgeObserver mUserTitleObserver;

    @Override
    protected int getLayoutId() {
        return com.callaria.superclass.live.R.layout.fragment_original_dialog_base_web;
    }

    /**
     * Order matters: the views are looked up before initErrorView, initWebView and initListener
     * use them. The web view is added to the RelativeLayout before the error view, so a non-null
     * error view is drawn above it.
     */
    @Override
    protected void init(Bundle savedInstanceState, Bundle bundle) {
        super.init(savedInstanceState, bundle);
        mWebView = new ZWebView(getContext());
        // The web view follows the fragment's lifecycle through this registration; onDestroy
        // removes it again.
        getLifecycle().addObserver(mWebView);
        mWebView.setBackgroundColor(getResources().getColor(com.callaria.superclass.live.R.color.live_translation));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout rl = contentView.findViewById(com.callaria.superclass.live.R.id.pb_base_web_dialog_rl);
        rl.addView(mWebView, lp);
        mProgressBar = contentView.findViewById(com.callaria.superclass.live.R.id.pb_base_web_dialog_pb);
        mReset = contentView.findViewById(com.callaria.superclass.live.R.id.pb_base_web_dialog_reset_iv);
        mClose = contentView.findViewById(com.callaria.superclass.live.R.id.pb_base_web_dialog_close_iv);
        mControllerView = contentView.findViewById(com.callaria.superclass.live.R.id.pb_base_web_dialog_control_ll);
        initErrorView(rl);
        initWebView(mWebView);
        initListener();
    }

    /**
     * 隐藏刷新关闭
     *
     * @param showControl
     */
    protected void showControl(boolean showControl) {
        // Works only after init has found the controller view; before that the field is null.
        mControllerView.setVisibility(showControl ? View.VISIBLE : View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void initListener() {
        mReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickRefresh();
            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickClose();
            }
        });
    }

    /**
     * Does nothing when createErrorView returns null, which is what the default returns.
     */
    private void initErrorView(RelativeLayout rl) {
        View errorView = createErrorView();
        if (errorView == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rl.addView(errorView, lp);
    }

    /** The user-title bridge of this page's web view; null before the web view is set up. */
    protected BridgeUserTitleObserver getUserTitleObserver() {
        return mUserTitleObserver instanceof BridgeUserTitleObserver ? (BridgeUserTitleObserver) mUserTitleObserver : null;
    }

    /**
     * Hook for subclasses; a returned view is placed full size over the web view by init.
     */
    protected View createErrorView() {
        return null;
    }

    /**
     * web加载成功
     *
     * @param webView
     */
    protected void onWebPageFinished(WebView webView) {
    }


    @Override
    public void onStart() {
        contentBackgroundColor(Color.TRANSPARENT);
        super.onStart();
    }

    protected void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Empty hook, called by onClickRefresh just before the reload.
     */
    protected void onStartLoaded() {
    }

    /**
     * Falls back to a fixed log line when the error or its description is null, so a missing
     * description does not throw here.
     */
    protected void errorMessage(WebResourceError webError) {
        if (webError != null && webError.getDescription() != null) {
            LiveLog.record("Interactive", "onReceivedWebError" + webError.getDescription().toString() + "--code " + webError.getErrorCode());
        } else {
            LiveLog.record("Interactive", "onReceivedWebError 未知错误");
        }
    }

    /**
     * Subclasses that override this must call super, since it installs the clients, the default
     * bridge and the typed bridges that onDestroy later removes by type.
     */
    protected void initWebView(ZWebView webView) {
        webView.setWebChromeClient(new WebChromeClientImpl());
        webView.setWebViewClient(new WebViewClientImpl());
        webView.setHandleProxy(this);
        //  增加默认Bridge
        webView.setBridge(new BaseBridge(getContext()));
        // Called on the WebView class, not this instance; remote debugging of page contents
        // follows the debug flag.
        WebView.setWebContentsDebuggingEnabled(Env.isDebug);
        mAddCoinObserver = new BridgeAddCoinObserver(getContext());
        mCloseObserver = new BridgeCloseObserver(this, mLiveFlavourService);
        mReportObserver = new BridgeReportObserver(getContext());
        mUserTitleObserver = new BridgeUserTitleObserver(mLiveFlavourService);
        // Each observer is registered under its own getType() key, the same key
        // removeBridgeObserver uses, so the two must stay in step.
        webView.addTypeBridge(mAddCoinObserver.getType(), mAddCoinObserver);
        webView.addTypeBridge(mCloseObserver.getType(), mCloseObserver);
        webView.addTypeBridge(mReportObserver.getType(), mReportObserver);
        webView.addTypeBridge(mUserTitleObserver.getType(), mUserTitleObserver);
        // Logs true when the web view's X5 extension object is present and false when it is null.
        ZWebViewLog.record("BaseWebDialog", "x5=" + (webView.getX5WebViewExtension() != null));
    }

    /**
     * Receives the request summary built by onReceivedError, the error text (empty if unknown) and
     * the code (Integer.MIN_VALUE if unknown).
     */
    protected void onReceivedWebError(String requestMsg, String errorDesc, int errorCode) {

    }

    @Override
    public void onClose(int closeType) {
        // A close requested through the web view's handle proxy dismisses the dialog, whatever the
        // close type.
        dismissAll();
    }

    protected void dismissAll() {
        try {
            // The state-loss variant avoids the exception a plain dismiss throws after the host
            // has saved its state; any other exception goes to the tracker instead of crashing.
            dismissAllowingStateLoss();
        } catch (Exception e) {
            Tracker.e(e).trackToBizTable();
        }
    }

    @Override
    public void onWebLog(String log) {
        LiveLog.record("WebView", log);
    }

    protected void removeBridgeObserver(BaseTypeBridgeObserver observer) {
        // A null observer or a null web view makes this a no-op.
        if (mWebView != null && observer != null) {
            mWebView.removeTypeBridge(observer.getType());
        }
    }

    public void onClickClose() {
        ZWebViewLog.record("", "用户点击Fragment关闭按钮");
        // The dialog is dismissed first; the praise view is shown only when the live service is
        // present.
        dismissAll();
        if (mLiveFlavourService != null) {
            mLiveFlavourService.showSpecialNodePraiseView();
        }
    }

    public void onClickRefresh() {
        ZWebViewLog.record("", "用户点击Fragment刷新按钮");
        // The subclass hook runs before the reload; preload timing restarts only when a web view
        // exists.
        onStartLoaded();
        if (mWebView != null) {
            mWebView.reload();
            LiveReportHelper.startPreloadTiming();
        }
    }

    @Override
    public void open(LiveFlavourHolder holder) {
    }

    @Override
    public void update(LiveFlavourHolder holder) {
    }

    /**
     * 用于处理文件上传
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Before any file has been requested the selector is null, so results pass through
        // untouched.
        if (mFileSelector != null) {
            mFileSelector.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Bridges are removed before mWebView is nulled, because removeBridgeObserver skips its
        // work once the web view is null.
        super.onDestroy();
        removeBridgeObserver(mAddCoinObserver);
        removeBridgeObserver(mCloseObserver);
        removeBridgeObserver(mReportObserver);
        removeBridgeObserver(mUserTitleObserver);
        if (mWebView != null) {
            getLifecycle().removeObserver(mWebView);
            mWebView = null;
        }
        if (mPermissionManager != null) {
            // Non-null only if a permission was requested during a file pick.
            mPermissionManager.recycle(this);
        }
    }


    private class WebViewClientImpl extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView paramWebView, String url) {
            return super.shouldOverrideUrlLoading(paramWebView, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Network images are re-enabled once the page finishes, ending any earlier image
            // blocking.
            mWebView.getSettings().setBlockNetworkImage(false);
            super.onPageFinished(view, url);
            // The subclass hook runs before the progress bar is hidden.
            onWebPageFinished(view);
            hideProgressBar();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError webError) {
            super.onReceivedError(webView, request, webError);
            // Defaults used when the error or its description is missing: code Integer.MIN_VALUE
            // and an empty message.
            int errorCode = Integer.MIN_VALUE;
            String errorMessage = "";
            if (webError != null && webError.getDescription() != null) {
                errorMessage = webError.getDescription().toString();
                errorCode = webError.getErrorCode();
            }
            // Builds a one-line request summary such as
            // resourceUrl=<url>,reqHeaders={"Accept":"text/html"}; with a null request it stays
            // empty.
            StringBuilder reqInfo = new StringBuilder();
            if (request != null) {
                reqInfo.append("resourceUrl=")
                        .append(request.getUrl());
                if (request.getRequestHeaders() != null) {
                    // If the header map cannot be turned into JSON, a warning is logged and the
                    // summary keeps only the URL part.
                    try {
                        reqInfo.append(",reqHeaders=")
                                .append(new JSONObject(request.getRequestHeaders()));
                    } catch (Exception e) {
                        Log.w(TAG, Log.getStackTraceString(e));
                    }
                }
            }
            // The subclass hook runs first, then the default error log.
            onReceivedWebError(reqInfo.toString(), errorMessage, errorCode);
            errorMessage(webError);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Beyond the base class behaviour this only logs the error; the handler is not touched
            // here.
            super.onReceivedSslError(view, handler, error);
            if (error != null) {
                LiveLog.record("Interactive", "onReceivedSslError: error=" + error.getPrimaryError() + ", url=" + error.getUrl());
            }
        }
    }

    private class WebChromeClientImpl extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            mProgressBar.setProgress(i);
        }

        /**
         * Stores the multi-file callback and opens the selector with only the first accept type,
         * so any further types are ignored. Returning true tells the web view that this code will
         * answer through the callback.
         */
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            BaseWebDialogFragment.this.filesPathCallback = valueCallback;
            if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null) {
                openFileSelector(fileChooserParams.getAcceptTypes()[0]);
            } else {
                openFileSelector(null);
            }
            return true;
        }

        /**
         * Single-file variant. A null acceptType opens the selector for any type.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            filePathCallback = valueCallback;
            openFileSelector(acceptType);
        }

    }

    private void openFileSelector(String type) {
        if (TextUtils.isEmpty(type)) {
            type = "*/*";
        }
        if (mFileSelector == null) {
            // Built on first use with this fragment as host; later picks reuse it.
            mFileSelector = new FileSelector(null, this);
        }
        mFileSelector.selectFile(type, new FileSelector.SelectCallback() {
            @Override
            public void onRequestPermission(@NonNull PermissionsEntity permissionsEntity) {
                // Kept in a field so that onDestroy can recycle it.
                mPermissionManager = RuntimePermissionManager.requestPermission(permissionsEntity, getActivity());
            }

            @Override
            public void onError(int errorCode, @Nullable String errorMsg) {
                // After the toast, any pending callback is answered with an empty value, so the
                // page is not left waiting, and is then cleared.
                ToastManager.getInstance().showToastCenter(getContext(), errorMsg, ToastManager.TOAST_TYPE.ERROR);
                try {
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(Uri.EMPTY);
                        filePathCallback = null;
                    }
                    if (filesPathCallback != null) {
                        filesPathCallback.onReceiveValue(new Uri[0]);
                        filesPathCallback = null;
                    }
                } catch (Exception e) {
                    LiveLog.record(TAG, "文件选择：权限失败");
                }
            }

            @Override
            public void onResult(@NonNull Uri[] uriArray) {
                try {
                    if (uriArray == null || uriArray.length == 0) {
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(Uri.EMPTY);
                        }
                        if (filesPathCallback != null) {
                            filesPathCallback.onReceiveValue(new Uri[0]);
                        }
                    } else {
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(uriArray[0]);
                        }
                        if (filesPathCallback != null) {
                            filesPathCallback.onReceiveValue(uriArray);
                        }
                    }
                    // Both are cleared whatever was chosen, so a later result cannot call the same
                    // callback again.
                    filePathCallback = null;
                    filesPathCallback = null;
                    LiveLog.record(TAG, "文件选择：获取到结果，" + " size=" + (uriArray != null ? uriArray.length : 0));
                } catch (Exception e) {
                    LiveLog.record(TAG, "文件选择：获取到结果，回调异常");
                }
            }
        });
    }
}
