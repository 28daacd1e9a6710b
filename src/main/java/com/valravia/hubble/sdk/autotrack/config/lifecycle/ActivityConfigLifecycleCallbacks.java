/*
 * Schedules an upload of each resumed activity's page parameters once the activity has been laid
 * out, unless its page path is in the black list. On resume it adds a one-shot layout listener to
 * the window's decor view. That listener's first layout pass posts the upload one second later and
 * then removes itself. The isAdd flag is one field shared by every activity this instance handles,
 * and it is reset on each resume. Uncaught exceptions passed to this class go to the event
 * tracker's error reporting.
 */
package com.valravia.hubble.sdk.autotrack.config.lifecycle;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.valravia.hubble.sdk.autotrack.config.AutoTrackConfigUploadManager;
import com.valravia.hubble.sdk.autotrack.config.BlackList;
import com.valravia.hubble.sdk.autotrack.event.EventTrackerManager;
import com.valravia.hubble.sdk.autotrack.monitor.exceptions.IExceptionListener;
import com.valravia.hubble.sdk.autotrack.monitor.lifecycle.IActivityLifecycleCallbacks;
import com.valravia.hubble.sdk.autotrack.util.PageInfoUtils;

public class ActivityConfigLifecycleCallbacks implements IActivityLifecycleCallbacks, IExceptionListener {
    private static final String TAG = "ActivityConfigLifecycleCallbacks";
    boolean isAdd = false;

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // The path is used only for the black list check here; a blacklisted page gets no listener
        // and no upload.
        String path = PageInfoUtils.getAndSetPagePath(activity);
        if (BlackList.contains(path)) {
            return;
        }
        // Cleared before attaching so the listener registered for this resume is able to schedule
        // its upload.
        isAdd = false;
        try {
            // The listener fires after a layout pass, so the upload comes after the view hierarchy
            // has been laid out rather than at resume time.
            activity.getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Only the first layout change after a resume schedules an upload; the
                    // listener then removes itself.
                    if (!isAdd) {
                        // Posting to the decor view runs the upload on the main thread 1000 ms
                        // later, and the activity stays referenced until then.
                        activity.getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AutoTrackConfigUploadManager.getInstance().uploadPageParams(activity);
                            }
                        }, 1000);
                    }
                    isAdd = true;
                    v.removeOnLayoutChangeListener(this);
                }
            });
        } catch (Exception e) {
            // Failures while reaching the window are reported and swallowed so the resume callback
            // itself does not throw.
            EventTrackerManager.onError(e);
            e.printStackTrace();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        EventTrackerManager.onError(throwable);
    }
}
