/*
 * Measures how long the app stays in the foreground and shows a blocking hint dialog once that
 * total reaches a limit. init registers the instance for activity lifecycle callbacks. Each resume
 * runs the interceptor chain, which returns a start time or 0 and may show the hint; the result is
 * stored in resumeRecord. Each pause adds the time since that start to usedTime if the paused
 * activity is the recorded one. Coming back to the foreground, when the started count rises from
 * 0, resets the total.
 */
package com.callaria.superclass.ui.monitor.time;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;

import com.callaria.superclass.monitor.R;
import com.callaria.superclass.ui.dialog.SingleButtonDialog;

public class UsedTimeMonitorImpl implements IUsedTimeMonitor, Application.ActivityLifecycleCallbacks {

    private static final String TAG = "UsedTimeMonitorImpl";
    private static final int INITIAL_TIME = 0;
    /**
     * 40 × 60 × 1000 = 2,400,000 ms, which is 40 minutes.
     */
    private static final int DEFAULT_HINT_TIME = 40 * 60 * 1000;

    private boolean monitorEnabled;
    /**
     * Cleared on the first registration, so later init calls only change monitorEnabled and never
     * register the callbacks twice.
     */
    private boolean needsRegister = true;

    private IInterceptor interceptorChain;

    /**
     * Activities started but not yet stopped; 0 means no activity is visible.
     */
    private int startedActivityCount;

    private long usedTime;
    private long hintTime = DEFAULT_HINT_TIME;
    private Dialog hintDialog;

    /**
     * A resumeTime of 0 marks the resumed activity as untimed: the monitor was off, no user was
     * signed in, or the activity is on the ignore list.
     */
    private ResumeRecord resumeRecord = new ResumeRecord();

    private static class ResumeRecord {
        private Activity resumedActivity;
        private long resumeTime;
    }

    private static class InstanceHolder {
        private static final UsedTimeMonitorImpl INSTANCE = new UsedTimeMonitorImpl();

        static UsedTimeMonitorImpl getInstance() {
            return INSTANCE;
        }
    }

    private UsedTimeMonitorImpl() {
        initInterceptors();
    }

    /**
     * Example: resumed at 1,000 and paused at 61,000 adds 60,000 ms. The record is cleared even
     * when nothing is added, so a later pause cannot count the same span again.
     */
    private void accumulateUsedTime(Activity activity) {
        if (getResumedActivity(resumeRecord) == activity && getResumeTime(resumeRecord) > INITIAL_TIME) {
            long elapsed = System.currentTimeMillis() - getResumeTime(resumeRecord);
            if (elapsed > INITIAL_TIME) {
                usedTime += elapsed;
            }
        }
        clearResumeRecord();
    }

    private void dismissHintDialog() {
        if (hintDialog != null) {
            hintDialog.dismiss();
        }
        hintDialog = null;
    }

    private void registerCallbacks(Application application) {
        needsRegister = false;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Resulting order is login, then ignore list, then hint. The hint is therefore only considered
     * for a signed-in user on an activity that is not ignored.
     */
    private void initInterceptors() {
        IInterceptor usedTimeInterceptor = new UsedTimeInterceptor();
        IInterceptor showHintInterceptor = new ShowHintInterceptor();
        IInterceptor loginInterceptor = new LoginInterceptor();

        usedTimeInterceptor.setNext(showHintInterceptor);
        loginInterceptor.setNext(usedTimeInterceptor);
        interceptorChain = loginInterceptor;
    }

    private static Activity getResumedActivity(ResumeRecord resumeRecord) {
        return resumeRecord.resumedActivity;
    }

    private static long getResumeTime(ResumeRecord resumeRecord) {
        return resumeRecord.resumeTime;
    }

    private static void setResumedActivity(ResumeRecord resumeRecord, Activity resumedActivity) {
        resumeRecord.resumedActivity = resumedActivity;
    }

    private static void setResumeTime(ResumeRecord resumeRecord, long resumeTime) {
        resumeRecord.resumeTime = resumeTime;
    }

    private void clearResumeRecord() {
        setResumeTime(resumeRecord, INITIAL_TIME);
        setResumedActivity(resumeRecord, null);
    }

    /**
     * Compares the dialog's base context with the activity being destroyed. The hint is closed
     * only when its own host activity goes away.
     */
    private void dismissDialogOf(Activity activity) {
        if (hintDialog != null) {
            Context context = hintDialog.getContext();
            if (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() == activity) {
                dismissHintDialog();
            }
        }
    }

    /**
     * 线程安全的单例模式
     *
     * @return UsedTimeMonitor 使用时间统计器
     */
    public static UsedTimeMonitorImpl getInstance() {
        return InstanceHolder.getInstance();
    }

    private void showHintDialog(Context context) {
        // Any earlier dialog is closed first, so at most one hint dialog is held.
        dismissHintDialog();

        hintDialog = new SingleButtonDialog.Builder(context)
                .setTitle(context.getString(R.string.app_used_time_hint_title))
                .setContent(context.getString(R.string.app_used_time_hint_content))
                .setButtonText(context.getString(R.string.app_used_time_hint_button))
                .setButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog cannot be cancelled by back or an outside touch. This button,
                        // or destruction of the host activity, is the only way it closes.
                        resetTime();
                        dismissHintDialog();

                    }
                })
                .build();
        if (hintDialog != null) {
            hintDialog.setCancelable(false);
            hintDialog.setCanceledOnTouchOutside(false);
            hintDialog.show();
        }
    }

    @Override
    public void init(Application application, boolean isOpened) {
        monitorEnabled = isOpened;
        if (needsRegister) {
            registerCallbacks(application);
        }
    }

    @Override
    public boolean isOpened() {
        return monitorEnabled;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        //没有已启动的Activity时（回到前台），重置时间
        if (startedActivityCount == INITIAL_TIME) {
            resetTime();
        }
        startedActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        long startTime = INITIAL_TIME;
        if (monitorEnabled) {
            // With monitoring off, startTime stays 0, so the next pause adds nothing.
            startTime = interceptorChain.handle(activity, this);
        }
        setResumedActivity(resumeRecord, activity);
        // Overwrites any time that resetTime set inside the chain. A 0 from the login or
        // ignore-list interceptor therefore leaves this activity untimed.
        setResumeTime(resumeRecord, startTime);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        accumulateUsedTime(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Falls back to 0 when the last visible activity stops; the next start then resets the
        // total.
        startedActivityCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        dismissDialogOf(activity);
    }

    @Override
    public void resetTime() {
        usedTime = INITIAL_TIME;
        // Also restarts the resumed activity's span at the current time, so time before the reset
        // is not added at the next pause.
        setResumeTime(resumeRecord, System.currentTimeMillis());
    }

    @Override
    public void setHintTime(long timeMillis) {
        hintTime = timeMillis;
    }

    @Override
    public void setMonitorSwitch(boolean isOpen) {
        monitorEnabled = isOpen;
        // Switching monitoring either on or off starts the count from zero.
        resetTime();
    }

    @Override
    public void showHint(Context context) {
        // usedTime only grows on pause, so this check sees time up to the last pause. Example:
        // with hintTime at 2,400,000, a usedTime of 2,399,999 skips the hint.
        boolean skip = !monitorEnabled || usedTime < hintTime;
        if (skip) {
            return;
        }
        // Resetting before the dialog appears makes the next hint wait another full hintTime.
        resetTime();
        showHintDialog(context);
    }
}
