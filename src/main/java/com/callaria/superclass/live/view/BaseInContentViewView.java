/*
 * Base for views shown inside the live room content area. The constructor requires an Activity,
 * inflates the subclass layout and arranges a one-time log of the first layout size. Subclasses
 * call performLayout to run initView, setWidgetListener and initData in that order. Network
 * requests go through a per-instance ValdeNixRequestExecutor, and ValdeNixResponseObserver
 * disables given views while a request runs. Lifecycle and permission results reach the view
 * through a shared headless BridgeFragment. addFragmentCallback must run before requestPermissions
 * can reach that fragment, and removeViewFromContentView detaches the view from it again.
 */
package com.callaria.superclass.live.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.IdRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.fragment.BridgeFragment;
import com.callaria.superclass.liveutils.InContentViewUtils;
import com.callaria.superclass.network.rx.base.ValdeNixRequestExecutor;
import com.callaria.superclass.network.rx.base.RxRequest;
import com.callaria.superclass.network.rx.base.RxRequestExecutor;
import com.callaria.superclass.network.rx.base.RxResponseObserver;
import com.callaria.superclass.ui.toast.ToastManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

/**
 * 处理直播间 view 内容区的父类
 */

public abstract class BaseInContentViewView implements RxRequestExecutor, BridgeFragment.Callback {
    /**
     * Guards the global layout listener. Several layout passes can arrive before it is removed,
     * and this keeps the visibility log to exactly one entry.
     */
    private boolean globalLayoutHasCall = false;//判断可见事件是是否已经回调
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;//布局的回调
    /**
     * Only meaningful when set through setParentType; it stays 0 (ANDROID_CONTENT) until then.
     */
    private int mParentType;
    @Nullable private View mLayoutView;
    @NonNull
    protected Context mContext;
    @NonNull
    protected Activity mActivity;
    @NonNull
    private ValdeNixRequestExecutor mExecutor;


    @Nullable
    protected Callback mCallback;


    public BaseInContentViewView(@NonNull Context context) {
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        } else {
            // Fails fast, because the executor, the FragmentManager lookups and the touch helpers
            // all need the Activity.
            throw new IllegalArgumentException("context must be activity");
        }
        mContext = context;
        mExecutor = new ValdeNixRequestExecutor(mActivity);
        // getLayoutId runs inside this super constructor before subclass field initializers, so it
        // must not read subclass fields. The view is inflated without a parent, so its layout
        // params come from whoever adds it later.
        mLayoutView = LayoutInflater.from(mContext).inflate(getLayoutId(), null, false);
        registerGlobalLayoutListener();
    }

    private void registerGlobalLayoutListener() {
        if (mLayoutView == null) return;
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (globalLayoutHasCall) return;
                int height = mLayoutView.getHeight();//控件高度
                int width = mLayoutView.getWidth();//控件宽度
                LiveLog.record("Live", getComponentName()+"视图-可见 height:" + height + "，width:" + width);
                // Removed after the first callback so the listener does not run again on every
                // later layout pass.
                mLayoutView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                globalLayoutHasCall = true;
            }
        };
        mLayoutView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    protected abstract String getComponentName();

    /**
     * Reuses the BridgeFragment already attached under its tag, so several views share one
     * fragment. commitNowAllowingStateLoss attaches it at once, so a later findFragmentByTag in
     * this or another view finds it. It also works after the Activity state has been saved.
     */
    protected final void addFragmentCallback() {
        if (mActivity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) mActivity).getSupportFragmentManager();
            if (fragmentManager != null) {
                BridgeFragment bridgeFragment;
                Fragment fragment = fragmentManager.findFragmentByTag(BridgeFragment.TAG);
                if (fragment == null) {
                    bridgeFragment = new BridgeFragment();
                    fragmentManager.beginTransaction().add(bridgeFragment, BridgeFragment.TAG).commitNowAllowingStateLoss();
                } else {
                    bridgeFragment = (BridgeFragment) fragment;
                }
                bridgeFragment.addCallback(this);
            }
        }
    }

    public void cancelAllRequests() {
        mExecutor.cancelAllRequests();
    }

    public void cancelRequest(int tag) {
        mExecutor.cancelRequest(tag);
    }

    @NonNull
    public Observable<Object> executeRequest(@NonNull RxRequest request) {
        return mExecutor.executeRequest(request);
    }

    /**
     * Enlarges the tap area of a view by the given pixel margins on each side, through its
     * parent's TouchDelegate.
     */
    public void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
        ((View) view.getParent()).post(new Runnable() {

            @Override
            public void run() {
                Rect bounds = new Rect();
                view.setEnabled(true);
                view.getHitRect(bounds);

                // Example: a hit rect of (left 10, top 10, right 50, bottom 50) with all margins 5
                // becomes (5, 5, 55, 55).
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;

                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);

                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    protected abstract int getLayoutId();

    /**
     * Searches only this view's own inflated layout, not the whole Activity, and returns null if
     * inflation gave no view.
     */
    protected <T extends View> T findViewById(@IdRes int id) {
        if (mLayoutView != null) {
            return mLayoutView.findViewById(id);
        } else {
            return null;
        }
    }

    @Nullable
    public View getLayoutView() {
        return mLayoutView;
    }

    public int getParentType() {
        return mParentType;
    }

    protected abstract void initData();

    protected abstract void initView();

    /**
     * The lifecycle and permission overrides are empty defaults for subclasses that need them.
     * They are reached only after addFragmentCallback has registered this instance.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * The order matters: listeners are attached to views located in initView, and initData runs
     * once those widgets and listeners exist.
     */
    public final void performLayout() {
        initView();
        setWidgetListener();
        initData();
    }

    protected void removeViewFromContentView() {
        InContentViewUtils.removeFromContent(mContext, this);
        if (mCallback != null) {
            mCallback.onRemoveFromContentView();
        }
        // Deregisters from the shared BridgeFragment so a removed view no longer receives
        // lifecycle or permission callbacks.
        if (mActivity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) mActivity).getSupportFragmentManager();
            if (fragmentManager != null) {
                Fragment fragment = fragmentManager.findFragmentByTag(BridgeFragment.TAG);
                if (fragment instanceof BridgeFragment) {
                    ((BridgeFragment) fragment).removeCallback(this);
                }
            }
        }
    }

    protected final void requestPermissions(@NonNull String[] permissions, int requestCode) {
        if (mActivity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) mActivity).getSupportFragmentManager();
            if (fragmentManager != null) {
                // Does nothing unless a BridgeFragment is already attached, normally through
                // addFragmentCallback.
                Fragment fragment = fragmentManager.findFragmentByTag(BridgeFragment.TAG);
                if (fragment instanceof BridgeFragment) {
                    ((BridgeFragment) fragment).requestPermissionsCompat(permissions, requestCode);
                }
            }
        }
    }

    public void setCallback(@Nullable Callback callback) {
        mCallback = callback;
    }

    public void setParentType(@ParentType int parentType) {
        mParentType = parentType;
    }

    protected abstract void setWidgetListener();

    /**
     * SOURCE retention means these values are checked by lint only. At runtime parentType is a
     * plain int with no range check.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            ParentType.ANDROID_CONTENT,
            ParentType.LIVE_CONTENT,
            ParentType.PLAYBACK_CONTENT,
            ParentType.COURSE_WARE
    })
    public @interface ParentType {
        int ANDROID_CONTENT = 0;
        int LIVE_CONTENT = 1;
        int PLAYBACK_CONTENT = 2;
        int COURSE_WARE = 3;
    }

    public interface Callback {
        void onRemoveFromContentView();
    }

    /**
     * An inner class, so it uses this view's executor and Context. It disables the given views
     * when a request starts and enables them again on success or error, which prevents repeated
     * taps while a request is in flight.
     */
    public class ValdeNixResponseObserver<T> extends RxResponseObserver<T> {

        @Nullable
        protected WeakReference<View>[] mWeakUnEnableViews;

        protected ValdeNixResponseObserver(View... views) {
            this(null, views);
        }

        protected boolean checkResponse(@NonNull Class clazz, @NonNull T response) {
            return clazz.isInstance(response);
        }

        protected void enableViews() {
            if (mWeakUnEnableViews != null) {
                WeakReference<View>[] refs = mWeakUnEnableViews;
                // Cleared before the loop, so the views are re-enabled at most once even if both
                // success and error paths call this.
                mWeakUnEnableViews = null;
                for (WeakReference<View> ref : refs) {
                    View view = ref.get();
                    if (view != null) {
                        view.setEnabled(true);
                    }
                }
            }
        }


        protected ValdeNixResponseObserver(@Nullable Integer tag, View... views) {
            super(mExecutor, tag);
            if (views != null && views.length > 0) {
                // Stays null when no views are passed, so the enable and disable helpers do
                // nothing.
                mWeakUnEnableViews = new WeakReference[views.length];
                for (int i = 0; i < views.length; i++) {
                    mWeakUnEnableViews[i] = new WeakReference<>(views[i]);
                }
            }
        }

        @Override
        protected void onRequestError(@NonNull Throwable throwable) {
            super.onRequestError(throwable);
            enableViews();
            // Only errors with a message show a toast; the views are re-enabled either way.
            if (throwable.getMessage() != null)
                ToastManager.getInstance().showToast(mContext, throwable.getMessage());
        }

        @Override
        protected void onRequestStart(@NonNull Disposable disposable) {
            super.onRequestStart(disposable);
            unEnableViews();
        }

        @Override
        protected void onRequestSuccess(@NonNull T response) {
            super.onRequestSuccess(response);
            enableViews();
        }

        protected void unEnableViews() {
            if (mWeakUnEnableViews != null) {
                for (WeakReference<View> ref : mWeakUnEnableViews) {
                    View view = ref.get();
                    if (view != null) {
                        view.setEnabled(false);
                    }
                }
            }
        }

    }

}
