/*
 * Eye-protection strategy that adds a full-size tinted View inside each started activity's decor
 * view, rather than a separate window. The overlays are tracked in a SparseArray keyed by the
 * activity hash code. Opening or closing protection recolors every tracked overlay and sets the
 * flag that colors overlays created later. An overlay is created on an activity's start and
 * removed when that activity is destroyed. init must run once so that the lifecycle callbacks are
 * registered.
 */
package com.callaria.superclass.user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class LowEyeshield implements IEyeshield {

    //需要排除的Activity
    private static final List<String> BLACK_ACTIVITY = new ArrayList<>();

    static {
        BLACK_ACTIVITY.add("com.baijiahulian.pay.sdk.third.wx.WeixinPayActivity");
        BLACK_ACTIVITY.add("com.baijiahulian.pay.sdk.third.alipay.AlipayActivity");
        BLACK_ACTIVITY.add("com.mobile.auth.gatewayauth.LoginAuthActivity");//一键登录页面
    }

    private static LowEyeshield mInstance;

    /**
     * Maps the activity's hashCode to the overlay View added to that activity's decor view.
     */
    private SparseArray<View> mViews = new SparseArray<>();
    private boolean isFirst = true;
    /**
     * One params instance, sized to match the parent on both axes, is shared by every overlay
     * added to a decor view.
     */
    private ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private boolean isOpen;

    private LowEyeshield() {
    }

    public synchronized static LowEyeshield getInstance() {
        if (mInstance == null) {
            mInstance = new LowEyeshield();
        }
        return mInstance;
    }

    private void initFirst(Application app) {
        isFirst = false;
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void init(Application app, boolean isOpened) {
        isOpen = isOpened;

        if (isFirst) {
            initFirst(app);
        }
    }

    @Override
    public void openEyeshield(Context context) {
        // Existing overlays are recolored directly. Setting isOpen afterwards makes overlays
        // created later also start tinted.
        for (int i = 0, len = mViews.size(); i < len; i++) {
            View view = mViews.valueAt(i);
            if (view != null) {
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.eyeshield_color));
            }
        }
        isOpen = true;
    }

    @Override
    public void closeEyeshield(Context context) {
        for (int i = 0, len = mViews.size(); i < len; i++) {
            View view = mViews.valueAt(i);
            if (view != null) {
                view.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        isOpen = false;
    }

    @Override
    public boolean isEyeshieldOpened(Context context) {
        return isOpen;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(final Activity activity) {
        // A finishing activity gets no overlay, because it is about to be destroyed.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (BLACK_ACTIVITY.contains(activity.getComponentName().getClassName())) {
            return;
        }

        Window window = activity.getWindow();
        if (null == window) {
            return;
        }
        // A restart after onActivityStopped reaches this method again. If the stored overlay is
        // still attached to this decor view, the method returns so that a second overlay is not
        // stacked on top.
        View oldView = mViews.get(activity.hashCode());
        View decorView = activity.getWindow().getDecorView();
        if (oldView != null && oldView.getParent() != null && oldView.getParent() == decorView) {
            return;
        }

        // Posting to the decor view defers the work until that view's queue runs, and the checks
        // are repeated because the activity may have begun finishing in the meantime.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                Window win = activity.getWindow();
                if (null == win) {
                    return;
                }

                View view = new View(activity);
                view.setFocusable(false);
                view.setClickable(false);
                // The color is read when the runnable runs, so a toggle between posting and
                // running is honored.
                view.setBackgroundColor(isOpen ? ContextCompat.getColor(activity, R.color.eyeshield_color) : Color.TRANSPARENT);
                View decorView = activity.getWindow().getDecorView();
                // The overlay is added and tracked only when the decor view is a FrameLayout.
                // Otherwise nothing is stored, so toggling has no effect on that activity.
                if (decorView instanceof FrameLayout) {//设置View
                    ((FrameLayout) decorView).addView(view, params);
                    // An existing entry for the same hash code is replaced. The old view is no
                    // longer tracked, but it stays attached to its former parent.
                    mViews.put(activity.hashCode(), view);
                }
            }
        });
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    /**
     * Stopping leaves the overlay attached, so a restart of this activity reuses it through the
     * check in onActivityStarted.
     */
    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Detaches the activity's overlay from its parent and drops the entry, so the array does
        // not keep views of destroyed activities.
        View view = mViews.get(activity.hashCode());
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        mViews.remove(activity.hashCode());
    }
}
