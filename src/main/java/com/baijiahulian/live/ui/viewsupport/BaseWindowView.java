/*
 * Shows an inflated layout as a floating window added straight to the WindowManager, with show,
 * dismiss and timed auto-dismiss. The constructor inflates the subclass layout, builds window
 * params through the overridable initWindowParams and then calls initView, so these overrides run
 * before any subclass field initializers. Every dismissal goes through one runnable posted to a
 * Handler bound to the constructing thread's looper. After a dismissal, recycle nulls every
 * reference, so an instance is shown once: show afterwards returns at its null check.
 */
package com.baijiahulian.live.ui.viewsupport;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;

public abstract class BaseWindowView {
    private final Handler mHandler = new Handler();
    private Runnable mAutoDismissRunnable;
    protected ViewGroup mRootView;
    protected Context mContext;
    protected WindowManager mWindowManager;
    protected WindowManager.LayoutParams mWindowLayoutParams;

    private boolean isShowing;

    public BaseWindowView(Context context) {
        mContext = context;
        // Inflating with a null parent drops the root's XML layout params; the window's size and
        // position come only from mWindowLayoutParams.
        mRootView = (ViewGroup) LayoutInflater.from(context).inflate(getWindowLayoutId(), null);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWindowLayoutParams = initWindowParams();
        mAutoDismissRunnable = new Runnable() {
            @Override
            public void run() {
                dismissDialog(true);
            }
        };
        initView(mRootView);
    }

    protected WindowManager.LayoutParams initWindowParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Not focusable plus not touch-modal: the window takes no key focus, and touches outside
        // it reach the windows behind.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        return params;
    }

    protected void initView(View root) {
    }

    @LayoutRes
    protected abstract int getWindowLayoutId();

    public void autoDismiss(long delay) {
        // Each call posts the same runnable again; dismissDialog removes every pending copy at
        // once.
        mHandler.postDelayed(mAutoDismissRunnable, delay);
    }

    protected boolean checkNull(Object obj) {
        return obj == null;
    }

    private void dismissDialog(boolean immediately) {
        // The isShowing check turns repeated dismissals, or a dismissal before show, into no-ops.
        if (checkNull(mWindowManager) || checkNull(mRootView) || !isShowing) {
            return;
        }
        mHandler.removeCallbacks(mAutoDismissRunnable);
        if (immediately) {
            mWindowManager.removeViewImmediate(mRootView);
        } else {
            mWindowManager.removeView(mRootView);
        }
        isShowing = false;
        recycle();
    }

    public void dismiss() {
        // Removal runs directly on the handler's own thread; from any other thread it is posted
        // there as the same runnable.
        if (Looper.myLooper() == mHandler.getLooper()) {
            dismissDialog(true);
        } else {
            mHandler.post(mAutoDismissRunnable);
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Subclasses that override this should call super, because show and dismiss rely on these
     * nulls to stop working.
     */
    protected void recycle() {
        mContext = null;
        mWindowManager = null;
        mWindowLayoutParams = null;
        mAutoDismissRunnable = null;
        mRootView = null;
    }

    public void show() {
        if (checkNull(mWindowManager) || checkNull(mRootView)) {
            return;
        }
        mWindowManager.addView(mRootView, mWindowLayoutParams);
        isShowing = true;
    }

    protected void updateWindowLayout() {
        if (checkNull(mWindowManager) || checkNull(mWindowLayoutParams) || checkNull(mRootView)) {
            return;
        }
        mWindowManager.updateViewLayout(mRootView, mWindowLayoutParams);
    }
}
