/*
 * Base activity that app screens extend for shared lifecycle work: it inflates an optional layout,
 * owns a request executor whose requests are cancelled in onDestroy, and, when storage write
 * permission is granted, registers a screenshot monitor between onStart and onStop that opens a
 * feedback dialog for each capture. An error view can be inserted into a root container and
 * switched among loading, error, no-data and network states. The inner observer class ties each
 * request's start, success and failure to that error view and to disabling and re-enabling
 * caller-supplied views. The state setters only show something once setupErrorView(View) has
 * created the view.
 */
package com.callaria.superclass.ui.activity.mainbase;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.permission.RuntimePermissionManager;
import com.callaria.superclass.base.permission.RuntimePermissionUtils;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.utils.DebugCrashReminder;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.fix.ActivityFixHelper;
import com.callaria.superclass.network.rx.base.ValdeNixRequestExecutor;
import com.callaria.superclass.network.rx.base.RxRequest;
import com.callaria.superclass.network.rx.base.RxRequestExecutor;
import com.callaria.superclass.network.rx.base.RxResponseObserver;
import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.base.IView;
import com.callaria.superclass.ui.screenshot.IScreenshotListener;
import com.callaria.superclass.ui.screenshot.IScreenshotMonitor;
import com.callaria.superclass.ui.screenshot.ScreenshotDialog;
import com.callaria.superclass.ui.screenshot.ScreenshotMonitorConfig;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.DefaultErrorView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * 基类 Activity 不要在此 Activity 中添加任何业务逻辑
 */
public abstract class MainBaseActivity extends MainRxFragmentActivity implements RxRequestExecutor, IView, IScreenshotListener {

    public static final String TAG = "Activity Life Cycle ";

    private static final String LOG_TAG_BASE = "log_tag_base";

    /**
     * Permission checked in screenMonitor on every onStart; registration of the screenshot monitor
     * depends on it.
     */
    public static final String[] PERMISSION_WRITE_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Null until setupErrorView(View...) runs; most helpers below skip their work while it is
     * null.
     */
    protected BaseErrorView errorView;
    /**
     * Last state handed to the error view; updated by each setupErrorView(ErrorType...) call.
     */
    protected BaseErrorView.ErrorType errorType;

    /**
     * Fetched in onCreate and may be null; registered in onStart when permission allows and
     * unregistered in onStop.
     */
    private IScreenshotMonitor mScreenshotMonitor;
    /**
     * Not assigned in this class; when a subclass sets it, permission results are forwarded to it
     * and onDestroy recycles it.
     */
    protected RuntimePermissionManager mPermissionManager;

    /**
     * Kept so a second screenshot does not stack another dialog and so onDestroy can dismiss a
     * showing one.
     */
    private ScreenshotDialog mScreenshotDialog;

    /**
     * Default 0 means no layout: onCreate only calls setContentView for a positive id, so
     * subclasses returning 0 set their content themselves.
     */
    protected @LayoutRes
    int getLayoutResId() {
        return 0;
    }

    /**
     * Built in the constructor, so it exists before onCreate; every ValdeNixResponseObserver
     * passes it to its superclass, which lets cancelAllRequests in onDestroy reach requests
     * observed through them.
     */
    private ValdeNixRequestExecutor mExecutor;

    public MainBaseActivity() {
        mExecutor = new ValdeNixRequestExecutor(this);
    }

    /**
     * No effect until the error view has been set up.
     */
    public void addExtraErrorViewHint(CharSequence value) {
        if (errorView != null) {
            errorView.setExtraErrorViewHint(value);
        }
    }

    @Override
    public void cancelAllRequests() {
        mExecutor.cancelAllRequests();
    }


    @Override
    public void cancelRequest(int requestTag) {
        mExecutor.cancelRequest(requestTag);
    }

    @NonNull
    @Override
    public Observable<Object> executeRequest(@NonNull RxRequest request) {
        return mExecutor.executeRequest(request);
    }

    public void exit() {
    }

    /**
     * getClass() resolves to the running subclass, so each screen reports its own simple name
     * rather than this base class's.
     */
    public String getPageSimpleName() {
        return getClass().getSimpleName();
    }

    @Override
    public void hideErrorView() {
        if (null != errorView) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * All toast variants go to ToastManager's centered toast; this one-argument form is the IView
     * entry point and carries no type.
     */
    @CallSuper
    @Override
    public void showToast(String message) {
        ToastManager.getInstance().showToastCenter(this, message);
    }

    @CallSuper
    public void showToast(String message, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(this, message, type);
    }

    public void showToastCenter(String message, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(this, message, type);
    }

    public void showToast(@StringRes int resId, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(this, resId, type);
    }

    public void showToastCenter(@StringRes int resId, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(this, resId, type);
    }

    /**
     * 错误后刷新数据
     */
    protected void onRefreshData() {
    }

    /**
     * peekDecorView returns null when the window has no decor yet, in which case there is no
     * window token and nothing is hidden.
     */
    protected void hideMethodPanel(){
        View focusView = getWindow().peekDecorView();
        if (focusView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the helper can act before the framework restores state.
        ActivityFixHelper.INSTANCE.checkFixActivityOnCreate(this);
        super.onCreate(savedInstanceState);

        int layoutId = getLayoutResId();
        if (layoutId > 0) {
            setContentView(layoutId);
        }
        // Only fetched here; actual registration waits for onStart and the permission check.
        mScreenshotMonitor = ScreenshotMonitorConfig.getScreenshotMonitor(this);

    }


    @Override
    protected void onDestroy() {
        // Cleanup happens before super.onDestroy: permission manager released, a still-showing
        // dialog dismissed so its window does not outlive the activity, then outstanding requests
        // cancelled.
        if (mPermissionManager != null) {
            mPermissionManager.recycle(this);
        }
        if (mScreenshotDialog != null && mScreenshotDialog.isShowing()) {
            mScreenshotDialog.dismiss();
        }
        cancelAllRequests();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Hiding the soft keyboard on every pause keeps it from lingering over the next screen.
        hideMethodPanel();
        super.onPause();
    }

    /**
     * 权限系统管理回调
     */
    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The manager sees the result before the framework's own handling runs.
        if (mPermissionManager != null) {
            mPermissionManager.permissionRequestResult(this, requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Crash reminder only runs in debug builds, once per resume.
        if (Env.isDebug) {
            DebugCrashReminder.INSTANCE.remind(this);
        }
    }

    @Override
    public void onScreenshotComplete(final String screenshotPath) {
        // While a dialog is visible, further screenshots are ignored instead of stacking dialogs.
        if (mScreenshotDialog != null && mScreenshotDialog.isShowing()) {
            return;
        }
        mScreenshotDialog = new ScreenshotDialog.ScreenshotDialogBuild(this)
                .load(screenshotPath)
                .description("意见反馈")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the feedback screen by route path, passing the screenshot file
                        // path as the feedback_picture extra.
                        ARouter.getInstance().build("/user/FeedbackActivity").
                                withString("feedback_picture",
                                        screenshotPath).navigation(MainBaseActivity.this);
                    }
                }).build();
        mScreenshotDialog.show();
    }

    private void registerScreenshotMonitor() {
        if (mScreenshotMonitor != null) {
            mScreenshotMonitor.registerScreenshotMonitor(this);
        }
    }

    /**
     * The permission is rechecked on each onStart, so a grant made while the screen was stopped
     * takes effect at the next start.
     */
    private void screenMonitor() {
        if (RuntimePermissionUtils.isPermissionsGranted(this, PERMISSION_WRITE_STORAGE)) {
            registerScreenshotMonitor();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        screenMonitor();
    }

    @Override
    protected void onStop() {
        // Unregisters whenever a monitor exists, whether or not onStart actually registered it.
        if (mScreenshotMonitor != null) {
            mScreenshotMonitor.unregisterScreenshotMonitor(this);
        }
        super.onStop();
    }

    /**
     * Clears the window's background drawable for screens whose layout paints the full area.
     */
    protected void removeWindowBackground() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
        }
    }

    /**
     * Sets the image and text resources the error view uses for its empty state; ignored without
     * an error view.
     */
    protected void setEmptyErrorView(int emptyNoDataImageResId, int emptyDataStrResId) {
        if (errorView != null) {
            errorView.setEmptyDataImageResId(emptyNoDataImageResId);
            errorView.setEmptyDataResId(emptyDataStrResId);
        }
    }

    /**
     * Default top margin is the shared head bar height, so the error view starts below a title
     * bar.
     */
    protected void setupErrorView(@NonNull View rootContainerView) {
        int marginTop = rootContainerView.getContext().getResources().getDimensionPixelSize(R.dimen.view_shared_headbar_height);
        setupErrorView(rootContainerView, marginTop);
    }

    /**
     * Each call creates a new DefaultErrorView, adds it to the container and replaces the field;
     * its retry listener switches to Loading and then calls onRefreshData.
     */
    protected void setupErrorView(@NonNull View rootContainerView, int topMarginPx) {
        errorView = new DefaultErrorView(rootContainerView.getContext());
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void OnErrorRefresh() {
                setupErrorView(BaseErrorView.ErrorType.Loading);
                onRefreshData();
            }
        });

        // LinearLayout gets the view at index 1, right after the first child, so the container
        // needs at least one child or addView throws an index exception.
        if (rootContainerView instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            params.topMargin = topMarginPx;
            ((LinearLayout) rootContainerView).addView(errorView, 1, params);
        } else if (rootContainerView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = topMarginPx;
            ((RelativeLayout) rootContainerView).addView(errorView, params);
        } else if (rootContainerView instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = topMarginPx;
            ((FrameLayout) rootContainerView).addView(errorView, params);
        } else if (rootContainerView instanceof ConstraintLayout) {
            // Constrained to the parent on all sides
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            params.topMargin = topMarginPx;
            ((ConstraintLayout) rootContainerView).addView(errorView, params);
        }
    }


    /**
     * Dereferences errorView directly, so it relies on setupErrorView(View...) having run first.
     */
    protected void setupErrorView(BaseErrorView.ErrorType errorType) {
        this.errorType = errorType;
        errorView.setVisibility(View.VISIBLE);
        errorView.setErrorType(this.errorType);
    }

    /**
     * Beyond switching state, a toast appears only for the Error type with a non-empty message;
     * other types ignore errorMsg.
     */
    protected void setupErrorView(BaseErrorView.ErrorType errorType, String errorMsg) {
        setupErrorView(errorType);
        if (errorType == BaseErrorView.ErrorType.Error && !TextUtils.isEmpty(errorMsg)) {
            ToastManager.getInstance().showToast(this, errorMsg);
        }
    }

    /**
     * Applies the two resource ids through setEmptyErrorView, then shows the given state; with no
     * error view only nothing happens.
     */
    public void setupErrorView(@NonNull BaseErrorView.ErrorType errorType, int emptyRetryImageResId, int emptyNoDataImageResId) {
        setEmptyErrorView(emptyRetryImageResId, emptyNoDataImageResId);
        if (null != errorView) {
            this.errorType = errorType;
            errorView.setVisibility(View.VISIBLE);
            errorView.setErrorType(this.errorType);
        }
    }

    /**
     * The state depends on connectivity: connected gives Error, offline gives NetworkNotAvailable.
     */
    @Override
    public void showErrorView() {
        if (errorView != null) {
            if (NetworkUtils.isConnected(this)) {
                setupErrorView(BaseErrorView.ErrorType.Error);
            } else {
                setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
            }
        }
    }

    @Override
    public void showLoadingView() {
    }

    /**
     * Inner (non-static) class, so it reaches the enclosing activity's executor and error view;
     * the request lifecycle callbacks drive the view states below.
     */
    public class ValdeNixResponseObserver<T> extends RxResponseObserver<T> {

        /**
         * Weak references so a pending request does not keep the views, and the activity holding
         * them, in memory.
         */
        @Nullable
        protected WeakReference<View>[]      viewsRef;
        /**
         * When false, start and failure leave the error view alone; success still hides it.
         */
        private   boolean                    errorViewEnabled;

        /**
         * Constructors all chain to the four-argument one; defaults are a null request tag and an
         * enabled error view.
         */
        protected ValdeNixResponseObserver(View... views) {
            this(true, views);
        }

        protected ValdeNixResponseObserver(boolean enableErrorView, View... views) {
            this(null, enableErrorView, views);
        }

        protected ValdeNixResponseObserver(@Nullable Integer requestTag) {
            this(requestTag, true);
        }

        protected ValdeNixResponseObserver(@Nullable Integer requestTag, boolean enableErrorView, View... views) {
            super(mExecutor, requestTag);
            // Null or empty varargs leave viewsRef null, so enabling and disabling do nothing.
            if (views != null && views.length > 0) {
                viewsRef = new WeakReference[views.length];
                for (int i = 0; i < views.length; i++) {
                    viewsRef[i] = new WeakReference<View>(views[i]);
                }
            }
            this.errorViewEnabled = enableErrorView;
        }

        /**
         * A response of the wrong type switches to NoData, e.g. checkResponse(List.class, "text")
         * returns false and shows NoData.
         */
        protected boolean checkResponse(@NonNull Class classType, @NonNull Object response) {
            if (classType.isInstance(response)) {
                return true;
            }
            if (null != errorView) {
                setupErrorView(BaseErrorView.ErrorType.NoData);
            }
            return false;
        }

        /**
         * Loading is shown only when both an error view exists and this observer has the error
         * view enabled.
         */
        protected void setupLoadingErrorView() {
            if (null != errorView) {
                if (errorViewEnabled) {
                    setupErrorView(BaseErrorView.ErrorType.Loading);
                }
            }
        }

        protected void enableViews() {
            if (viewsRef != null) {
                WeakReference<View>[] refs = viewsRef;
                // Dropping the references means the views are re-enabled at most once per
                // observer. A later unEnableViews on the same observer then finds nothing to
                // disable.
                viewsRef = null;
                for (WeakReference<View> ref : refs) {
                    View view = ref.get();
                    if (view != null) {
                        view.setEnabled(true);
                    }
                }
            }
        }

        @Override
        protected void onRequestError(@NonNull Throwable e) {
            super.onRequestError(e);
            if (errorViewEnabled) {
                showErrorView();
            }
            enableViews();
            if (e.getMessage() != null) {
                MainBaseActivity.this.showToast(e.getMessage(), ToastManager.TOAST_TYPE.DEFAULT);
            }
        }

        @Override
        protected void onRequestStart(@NonNull Disposable d) {
            super.onRequestStart(d);
            setupLoadingErrorView();
            unEnableViews();
        }

        @Override
        protected void onRequestSuccess(@NonNull T response) {
            super.onRequestSuccess(response);
            if (errorView != null) {
                hideErrorView();
            }
            enableViews();
        }

        /**
         * Keeps the references, so it can run repeatedly; only enableViews drops them.
         */
        protected void unEnableViews() {
            if (viewsRef != null) {
                for (WeakReference<View> ref : viewsRef) {
                    View view = ref.get();
                    if (view != null) {
                        view.setEnabled(false);
                    }
                }
            }
        }
    }

}
