/*
 * Extends BaseObserver to reflect a request's progress on an IView and optional controls:
 * subscribing shows the loading view and disables the views, success hides the error view and
 * re-enables them, and failure shows the error view, re-enables them and toasts the exception
 * message. The IView and the views are held through weak references, so each callback checks that
 * they still exist.
 */
package com.callaria.superclass.ui.support.rxlifecycle.observer;

import android.view.View;

import androidx.annotation.Nullable;

import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.base.IView;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class DefaultObserver<T> extends BaseObserver<T> {

    protected WeakReference<IView> mViewCallBack;

    private boolean mShowErrorView;

    @Nullable
    protected WeakReference<View>[] mWeakUnEnableViews;

    public DefaultObserver(IView view) {
        // Resolves to the three-argument constructor with an empty view array, so no views are
        // disabled or re-enabled.
        this(view, true);
    }

    protected DefaultObserver(IView viewCallBack, View... unEnableViews) {
        this(viewCallBack, true, unEnableViews);
    }

    protected DefaultObserver(IView viewCallBack, boolean showErrorView, View... unEnableViews
    ) {
        mViewCallBack = new WeakReference<>(viewCallBack);
        // Null or empty varargs leave mWeakUnEnableViews null, which turns enableViews and
        // unEnableViews into no-ops.
        if (null != unEnableViews && unEnableViews.length > 0) {
            mWeakUnEnableViews = new WeakReference[unEnableViews.length];
            for (int i = 0; i < unEnableViews.length; i++) {
                mWeakUnEnableViews[i] = new WeakReference<>(unEnableViews[i]);
            }
        }
        this.mShowErrorView = showErrorView;
    }

    @Override
    public boolean onFailure(Throwable e, String errorMsg, int errorCode
    ) {
        // The base class's verdict is returned unchanged; the UI updates below happen whatever it
        // decides.
        boolean needProcess = super.onFailure(e, errorMsg, errorCode);
        if (mViewCallBack != null && mViewCallBack.get() != null) {
            mViewCallBack.get().showErrorView();
        }
        enableViews();
        // Only a non-null message is toasted; for example, an exception built without a message
        // shows the error view but no toast.
        if (e.getMessage() != null && mViewCallBack.get() != null) {
            mViewCallBack.get().showToast(e.getMessage());
        }
        return needProcess;
    }

    protected void enableViews() {
        if (null != mWeakUnEnableViews) {
            WeakReference<View>[] refs = mWeakUnEnableViews;
            // Dropping the references makes re-enabling one-shot; later enableViews or
            // unEnableViews calls on this observer find no views.
            mWeakUnEnableViews = null;
            for (WeakReference<View> ref : refs) {
                View v = ref.get();
                if (null != v) {
                    v.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        if (mViewCallBack.get() != null) {
            mViewCallBack.get().showLoadingView();
        }
        unEnableViews();
    }

    @Override
    public void onSuccess(T t) {
        super.onSuccess(t);
        if (mViewCallBack != null && mViewCallBack.get() != null) {
            mViewCallBack.get().hideErrorView();
        }
        enableViews();
    }

    /**
     * Keeps the references in place so the matching enableViews call can restore the same views;
     * views already collected are skipped.
     */
    protected void unEnableViews() {
        if (null != mWeakUnEnableViews) {
            for (WeakReference<View> ref : mWeakUnEnableViews) {
                View v = ref.get();
                if (null != v) {
                    v.setEnabled(false);
                }
            }
        }
    }
}
