/*
 * Eye-protection strategy that shows a single GlobalCoverView window while the app has started
 * activities. A lifecycle counter shows the cover when the first activity starts and removes it
 * when the last one stops, but only while protection is on. init must precede any show, because it
 * registers the callbacks once.
 */
package com.callaria.superclass.user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class HighEyeshield implements IEyeshield {

    private static HighEyeshield mInstance;

    /**
     * True until init runs. It stops the callbacks from being registered twice, and showEyeshield
     * rejects calls made before init.
     */
    private boolean isFirst = true;
    private boolean isOpened;
    private BaseWindowView mView;
    /**
     * Counts activities between start and stop. It changes from 0 to 1 when the app comes to the
     * foreground and falls back to 0 when the app goes to the background.
     */
    private int mCount;

    private HighEyeshield() {
    }

    public synchronized static HighEyeshield getInstance() {
        if (mInstance == null) {
            mInstance = new HighEyeshield();
        }
        return mInstance;
    }

    private void initFirst(Application app) {
        isFirst = false;
        app.registerActivityLifecycleCallbacks(this);
    }

    private void removeEyeshield(Context context) {
        if (isFirst) {
            return;
        }
        if (mView != null && mView.isShowing()) {
            mView.dismiss();
        }
        // The dismissed view has been recycled and cannot be shown again, so the reference is
        // dropped and showEyeshield builds a new one.
        mView = null;
    }

    private void showEyeshield(Context context) {
        if (isFirst) {
            throw new IllegalStateException("please do after init");
        }
        if (mView == null) {
            // The application context is used, so the cover window does not hold a reference to
            // the activity that triggered it.
            mView = new GlobalCoverView(context.getApplicationContext());
        }
        mView.show();
    }

    @Override
    public void init(Application app, boolean isOpened) {
        this.isOpened = isOpened;
        if (isFirst) {
            initFirst(app);
        }
    }

    @Override
    public void openEyeshield(Context context) {
        isOpened = true;
        showEyeshield(context);
    }

    @Override
    public void closeEyeshield(Context context) {
        removeEyeshield(context);
        isOpened = false;
    }

    @Override
    public boolean isEyeshieldOpened(Context context) {
        return isOpened;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        mCount++;
        // When protection is on and the first activity starts, for example on app launch or return
        // from the background, the cover is shown.
        if (mCount == 1 && isOpened) {
            showEyeshield(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        mCount--;
        // When the last activity stops, the cover is removed, so it is not left over other apps
        // while this one is in the background.
        if (mCount == 0 && isOpened) {
            removeEyeshield(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
