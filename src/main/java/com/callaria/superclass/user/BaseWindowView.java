/*
 * Base for a view shown as its own window through WindowManager. The constructor inflates the
 * layout, builds the layout params and runs the initView hook. show adds the root view, and
 * dismiss or autoDismiss removes it. After removal, recycle nulls every reference, so an instance
 * is used for one show/dismiss cycle. Subclasses supply the layout id and may override
 * initWindowParams and initView.
 */
package com.callaria.superclass.user;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public abstract class BaseWindowView {
    protected Context mContext;
    protected WindowManager mWindowManager;
    protected WindowManager.LayoutParams mWindowLayoutParams;
    protected ViewGroup mRootView;
    private Runnable mAutoDismissRunnable;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, and
     * dismiss compares against that looper.
     */
    private final Handler mHandler = new Handler();
    private boolean isShowing;


    public BaseWindowView(Context context) {
        mContext = context;
        // The layout is inflated with no parent, so layout_ attributes on the XML root are
        // ignored; size and position come from mWindowLayoutParams instead.
        mRootView = (ViewGroup) (LayoutInflater.from(mContext).inflate(getWindowLayoutId(), null));
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mWindowLayoutParams = initWindowParams();
        mAutoDismissRunnable = new Runnable() {

            @Override
            public void run() {
                dismissDialog(true);
            }
        };
        // This hook runs inside the base constructor, before any subclass field initializers, so
        // overrides should rely only on the base fields already set above.
        initView(mRootView);
    }

    public void autoDismiss(long time) {
        mHandler.postDelayed(mAutoDismissRunnable, time);
    }

    protected boolean checkNull(Object object) {
        return object == null;
    }

    private void dismissDialog(boolean now) {
        // This returns without doing anything before show, after a previous dismissal, or after
        // recycle has nulled the fields.
        if (checkNull(mWindowManager) || checkNull(mRootView) || !isShowing) {
            return;
        }
        // Cancels a pending autoDismiss, so a manual dismiss is not followed by a second removal
        // attempt.
        mHandler.removeCallbacks(mAutoDismissRunnable);
        if (now) {
            mWindowManager.removeViewImmediate(mRootView);
        } else {
            mWindowManager.removeView(mRootView);
        }
        isShowing = false;
        // Once recycle runs, show and updateWindowLayout return early because mWindowManager and
        // mRootView are null.
        recycle();
    }

    public void dismiss() {
        if (Looper.myLooper() == mHandler.getLooper()) {
            dismissDialog(true);
        } else {
            // Called off the handler's thread, this posts the same runnable so that removal runs
            // on the thread that owns the window.
            mHandler.post(mAutoDismissRunnable);
        }
    }

    protected abstract int getWindowLayoutId();

    protected void initView(View mRootView) {
    }

    protected WindowManager.LayoutParams initWindowParams() {
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        // These flags let the window take no key focus and pass touches outside its bounds to the
        // windows behind it.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        return windowParams;
    }

    public boolean isShowing() {
        return isShowing;
    }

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
