/*
 * Common base for screens that sends network requests through one executor per activity and drives
 * a shared error/loading view, screenshot feedback, permission results and toasts.
 * ValdeNixResponseObserver is an inner class bound to its activity, and it ties a request's life
 * to the UI: on start it shows the loading state and disables the views it was given, on success
 * it hides the error view and re-enables them, and on error it shows the error view and a toast.
 * The error view exists only after setupErrorView is called with a container view; the ErrorType
 * overloads then switch its state. Screenshot monitoring is registered in onStart and unregistered
 * in onStop, and onDestroy cancels every pending request.
 */
package com.callaria.superclass.ui.base.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.permission.RuntimePermissionManager;
import com.callaria.superclass.base.permission.RuntimePermissionUtils;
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
import com.callaria.superclass.ui.support.rxlifecycle.RxFragmentActivity;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.DefaultErrorView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 *
 * Base Activity
 *
 */
public abstract class BaseActivity extends RxFragmentActivity implements IScreenshotListener, RxRequestExecutor, IView {
    public static final String TAG = "Activity Life Cycle ";
    private static final String LOG_TAG_BASE = "log_tag_base";

    public static final String[] PERMISSION_WRITE_STORAGE = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    protected BaseErrorView.ErrorType errorType;
    protected BaseErrorView            errorView;

    /**
     * Observers reach this executor through getExecutor, and onDestroy cancels its requests
     * through cancelAllRequests, so no callback arrives after the screen is gone.
     */
    private ValdeNixRequestExecutor mExecutor = new ValdeNixRequestExecutor(this);

    private ScreenshotDialog  mScreenshotDialog;
    /**
     * Fetched in onCreate from ScreenshotMonitorConfig and may be null; both places that register
     * or unregister it check for null first.
     */
    private IScreenshotMonitor mScreenshotMonitor;

    /**
     * Not assigned here; a subclass sets it, and when it is non-null it receives permission
     * results and is recycled in onDestroy.
     */
    protected RuntimePermissionManager mPermissionManager;

    public String getPageSimpleName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Non-static inner class, so each observer keeps its activity and calls that activity's error
     * view, loading state and toast methods directly.
     */
    public class ValdeNixResponseObserver<T> extends RxResponseObserver<T> {
        /**
         * could be done what you want with this view
         */
        @Nullable
        protected WeakReference<View>[] viewRefs;

        /**
         * whether call {@link com.callaria.superclass.ui.base.activity.BaseActivity#showErrorView } method
         * default true
         */
        private boolean errorViewEnabled;

        protected ValdeNixResponseObserver(View... views) {
            this(true, views);
        }

        protected ValdeNixResponseObserver(boolean errorViewEnabled, View... views) {
            // Passes a null request type on to the full constructor.
            this((Integer) null, errorViewEnabled, views);
        }

        protected ValdeNixResponseObserver(@Nullable Integer requestType) {
            // An empty view array leaves viewRefs null, so this observer never enables or disables
            // any view.
            this(requestType, true, new View[0]);
        }

        protected ValdeNixResponseObserver(@Nullable Integer requestType, boolean errorViewEnabled, View... views) {
            // Every observer uses the executor of the activity that created it, with requestType
            // passed on to the base observer.
            super(BaseActivity.getExecutor(BaseActivity.this), requestType);
            // The views are held through weak references, so a request still running does not keep
            // views of a closed screen in memory; null or empty input leaves viewRefs null.
            if (views != null && views.length > 0) {
                this.viewRefs = new WeakReference[views.length];
                for (int i = 0; i < views.length; i++) {
                    this.viewRefs[i] = new WeakReference<>(views[i]);
                }
            }
            this.errorViewEnabled = errorViewEnabled;
        }

        @Override
        protected void onRequestStart(@NonNull Disposable d) {
            super.onRequestStart(d);
            // The loading state is shown before the views are disabled, both after the base class
            // has handled the start.
            showLoadingState();
            unEnableViews();
        }

        @Override
        protected void onRequestSuccess(@NonNull T response) {
            super.onRequestSuccess(response);

            // The error view is hidden only if one was created; the views are then re-enabled,
            // which also drops their references.
            if (BaseActivity.this.errorView != null) {
                BaseActivity.this.hideErrorView();
            }
            enableViews();
        }

        @Override
        protected void onRequestError(@NonNull Throwable throwable) {
            super.onRequestError(throwable);

            //一些处理
            if (errorViewEnabled) {
                // Skipped for observers built with errorViewEnabled false; showErrorView itself
                // picks the network or the generic error state.
                BaseActivity.this.showErrorView();
            }
            enableViews();
            // A toast appears only when the throwable carries a message; an error without one
            // updates only the error view.
            if (throwable.getMessage() != null) {
                BaseActivity.this.showToast(throwable.getMessage(), ToastManager.TOAST_TYPE.DEFAULT);
            }
        }

        /**
         * Views that have already been collected are skipped, and once enableViews has run,
         * viewRefs is null and nothing is disabled.
         */
        protected void unEnableViews() {
            if (viewRefs != null) {
                for (WeakReference<View> ref : viewRefs) {
                    View view = ref.get();
                    if (view != null) {
                        view.setEnabled(false);
                    }
                }
            }
        }

        protected void enableViews() {
            if (viewRefs != null) {
                WeakReference<View>[] refs = viewRefs;
                // The references are dropped on the first re-enable, so a later unEnableViews on
                // the same observer finds nothing to disable.
                viewRefs = null;
                for (WeakReference<View> ref : refs) {
                    View view = ref.get();
                    if (view != null) {
                        view.setEnabled(true);
                    }
                }
            }
        }

        /**
         * should be called at {@link #onRequestStart(Disposable)} method
         * could be over write if needed
         */
        protected void showLoadingState() {
            // Needs both an existing error view and errorViewEnabled, so an observer built with
            // false never changes the error view while it loads.
            if (BaseActivity.this.errorView != null && errorViewEnabled) {
                BaseActivity.this.setupErrorView(BaseErrorView.ErrorType.Loading);
            }
        }

        /**
         * check the correction is of correct  type
         *
         * @param clazz    response type
         * @param response response entity
         * @return several case
         * 1.corect
         * 2.not instance
         */
        @SuppressWarnings("unused")
        protected boolean checkResponse(@NonNull Class clazz, @NonNull Object response) {
            // Example: checkResponse(String.class, 5) finds that the Integer is not a String,
            // switches the error view to NoData if one exists, and returns false.
            if (clazz.isInstance(response)) {
                return true;
            } else {
                if (BaseActivity.this.errorView != null) {
                    BaseActivity.this.setupErrorView(BaseErrorView.ErrorType.NoData);
                }
                return false;
            }
        }
    }

    /**
     * get excutor
     *
     * @param baseActivity baseAcitvity
     * @return ValdeNixRequestExecutor
     */
    static ValdeNixRequestExecutor getExecutor(BaseActivity baseActivity) {
        // Static accessor for the private executor, used by the observer's constructor through the
        // enclosing activity.
        return baseActivity.mExecutor;
    }

    private void registerScreenshotMonitor() {
        if (mScreenshotMonitor != null) {
            mScreenshotMonitor.registerScreenshotMonitor(this);
        }
    }

    private void screenMonitor() {
        // Registers only when the write-storage permission is already granted; otherwise this
        // screen gets no screenshot callbacks and no feedback dialog.
        if (RuntimePermissionUtils.isPermissionsGranted(this, PERMISSION_WRITE_STORAGE)) {
            registerScreenshotMonitor();
        }
    }

    public void addExtraErrorViewHint(CharSequence charSequence) {
        if (errorView != null) {
            errorView.setExtraErrorViewHint(charSequence);
        }
    }

    @Override
    public void cancelAllRequests() {
        mExecutor.cancelAllRequests();
    }

    @Override
    public void cancelRequest(int requestType) {
        mExecutor.cancelRequest(requestType);
    }

    @NonNull
    @Override
    public Observable<Object> executeRequest(@NonNull RxRequest request) {
        return mExecutor.executeRequest(request);
    }

    public void exit() {

    }

    /**
     * 获取布局文件ID
     *
     * @return 布局文件ID
     */
    @LayoutRes
    protected int getLayoutResId() {
        // 0 means no layout, so onCreate skips setContentView and leaves subclasses to set their
        // own content.
        return 0;
    }

    @Override
    public void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    protected void hideMethodPanel() {
        // peekDecorView returns null while the window has no decor view yet, and then there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fix helper runs before super.onCreate, so it sees the activity before the framework
        // restores its state.
        ActivityFixHelper.INSTANCE.checkFixActivityOnCreate(this);
        super.onCreate(savedInstanceState);

        final int layoutResId = getLayoutResId();
        // Only a positive resource id is inflated.
        if (layoutResId > 0) {
            setContentView(layoutResId);
        }

        // 获取截屏监听器 截屏反馈
        mScreenshotMonitor = ScreenshotMonitorConfig.getScreenshotMonitor(this);
    }

    @Override
    protected void onDestroy() {
        // The permission manager is recycled, an open screenshot dialog is dismissed and all
        // requests are cancelled, all before super.onDestroy.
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
        // The soft keyboard is hidden whenever the screen leaves the foreground.
        hideMethodPanel();
        super.onPause();
    }

    /**
     * Hook with an empty default; the error view's retry listener calls it after switching to
     * Loading, so subclasses put their reload here.
     */
    protected void onRefreshData() {
    }

    /**
     * permission result
     *
     * @param requestCode request code
     * @param permissions permission
     * @param grantResults result code
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        if (mPermissionManager != null) {
            // The permission manager, when present, handles the result before the framework's own
            // handler runs.
            mPermissionManager.permissionRequestResult(this, requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onScreenshotComplete(final String imagePath) {
        // Only one feedback dialog at a time: a screenshot taken while one is showing is ignored.
        if (mScreenshotDialog != null && mScreenshotDialog.isShowing()) {
            return;
        }
        mScreenshotDialog =
                (new ScreenshotDialog.ScreenshotDialogBuild(this))
                        .load(imagePath)
                        .description("意见反馈")
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the dialog opens the feedback page through ARouter,
                                // passing the screenshot path as the "feedback_picture" extra.
                                ARouter.getInstance().build("/user/FeedbackActivity").withString("feedback_picture", imagePath).navigation(BaseActivity.this);
                            }
                        })
                        .build();
        mScreenshotDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registration in each onStart pairs with the unregister in onStop, so monitoring is
        // active only while the screen is visible.
        screenMonitor();

    }

    @Override
    protected void onStop() {
        if (mScreenshotMonitor != null) {
            mScreenshotMonitor.unregisterScreenshotMonitor(this);
        }
        super.onStop();
    }

    protected void removeWindowBackground() {
        Window window = getWindow();
        if (window != null) {
            // Clears the window background drawable.
            window.setBackgroundDrawable(null);
        }
    }

    protected void setEmptyErrorView(int imageResId, int error) {
        if (errorView != null) {
            errorView.setEmptyDataImageResId(imageResId);
            errorView.setEmptyDataResId(error);
        }
    }

    /**
     * 在网络和空两种错误状态时显示错误点击刷新界面，顶部留出标题栏高度
     *
     * @param fullScreenLayoutContainer FullScreenLayout's container
     */
    protected void setupErrorView(View fullScreenLayoutContainer) {
        // The top margin defaults to the shared head-bar height, so the error view leaves the
        // title bar uncovered.
        setupErrorView(fullScreenLayoutContainer, fullScreenLayoutContainer.getContext().getResources().getDimensionPixelSize(R.dimen.view_shared_headbar_height));
    }

    /**
     * use custom view as the back ground
     *
     * @param fullScreenLayoutContainer fullscreen layout parent frame
     * @param topMargin                 top margin of the error view
     */
    protected void setupErrorView(View fullScreenLayoutContainer, int topMargin) {
        // Each call creates a new DefaultErrorView and replaces the field; the container's type
        // decides how it is laid out.
        errorView = new DefaultErrorView(fullScreenLayoutContainer.getContext());
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {

            @Override
            public void OnErrorRefresh() {
                // Retry first shows the Loading state, then asks the subclass to reload through
                // onRefreshData.
                setupErrorView(BaseErrorView.ErrorType.Loading);
                onRefreshData();
            }
        });

        if (fullScreenLayoutContainer instanceof LinearLayout) {
            // In a LinearLayout the view is inserted at index 1, right after the first child, so
            // the container must already have at least one child; gravity centres it below the top
            // margin.
            LinearLayout.LayoutParams errorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            errorParams.gravity = Gravity.CENTER;
            errorParams.topMargin = topMargin;
            ((LinearLayout) fullScreenLayoutContainer).addView(errorView, 1, errorParams);
        } else if (fullScreenLayoutContainer instanceof RelativeLayout) {
            RelativeLayout.LayoutParams errorParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            errorParams.topMargin = topMargin;
            ((RelativeLayout) fullScreenLayoutContainer).addView(errorView, errorParams);
        } else if (fullScreenLayoutContainer instanceof FrameLayout) {
            FrameLayout.LayoutParams errorParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            errorParams.topMargin = topMargin;
            ((FrameLayout) fullScreenLayoutContainer).addView(errorView, errorParams);
        } else if (fullScreenLayoutContainer instanceof ConstraintLayout) {
            ConstraintLayout.LayoutParams errorParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            );
            // Constrained to all four parent edges with MATCH_CONSTRAINT, so in a ConstraintLayout
            // it fills the parent below the top margin.
            errorParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            errorParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            errorParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            errorParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            errorParams.topMargin = topMargin;
            ((ConstraintLayout) fullScreenLayoutContainer).addView(errorView, errorParams);
        }
    }

    /**
     * over write if need
     */
    @Override
    public void showErrorView() {
        if (errorView != null) {

            // Chooses NetworkNotAvailable when the device has no connection and the generic Error
            // state otherwise; with no error view nothing happens.
            if (!NetworkUtils.isConnected(this)) {
                setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
            } else {
                setupErrorView(BaseErrorView.ErrorType.Error);
            }
        }
    }

    @Override
    public void showLoadingView() {
        // nothing
    }

    public void showToast(String prompt, ToastManager.TOAST_TYPE type) {
        // Every toast method here shows its toast centred through the shared ToastManager.
        ToastManager.getInstance().showToastCenter(this, prompt, type);
    }

    @Override
    public void showToast(String prompt) {
        ToastManager.getInstance().showToastCenter(this, prompt);
    }

    public void showToastCenter(String prompt, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(this, prompt, type);
    }

    /**
     * show toast default center type {@link com.callaria.superclass.ui.toast.ToastManager.TOAST_TYPE}
     *
     * @param stringId string res id
     */
    public void showToast(int stringId, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(this, stringId, type);
    }

    public void showToastCenter(int stringId, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(this, stringId, type);
    }

    protected void setupErrorView(BaseErrorView.ErrorType errorType, String msg) {
        setupErrorView(errorType);
        // The message is shown as a toast only for the Error type and only when it is non-empty;
        // other types only switch the view.
        if (errorType == BaseErrorView.ErrorType.Error && !TextUtils.isEmpty(msg)) {
            ToastManager.getInstance().showToast(this, msg);
        }
    }

    /**
     * setup the default error view
     *
     * @param errorType error type
     */
    public void setupErrorView(BaseErrorView.ErrorType errorType) {
        // Expects errorView to exist already, created by setupErrorView with a container view; the
        // stored errorType is updated before the view changes.
        this.errorType = errorType;
        errorView.setVisibility(View.VISIBLE);
        errorView.setErrorType(this.errorType);
    }

    public void setupErrorView(BaseErrorView.ErrorType errorType, int drawable, int stringId) {
        // The empty-state image and text are set first, so they are already in place when the view
        // switches to the given type.
        setEmptyErrorView(drawable, stringId);
        if (errorView != null) {
            this.errorType = errorType;
            errorView.setVisibility(View.VISIBLE);
            errorView.setErrorType(this.errorType);
        }
    }
}
