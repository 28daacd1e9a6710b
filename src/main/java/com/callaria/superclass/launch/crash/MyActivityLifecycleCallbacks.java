/*
 * Keeps a list of live activities, finishes activities created before the first main activity once
 * that activity appears, and hides or restores a courser floating window around activities listed
 * in an ignore resource array. On creation an activity can hide the float window, is recorded and
 * is either queued for finishing or, if it is the main activity, triggers the queued finishes. On
 * resume the float window may be restored. On destroy the activity is removed, and when none
 * remain an AppTaskRemovedEvent is posted. The activity list is set to null when it empties and is
 * recreated by addActivity.
 */
package com.callaria.superclass.launch.crash;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.GTActivityLifecycleCallbacks;
import com.callaria.superclass.applaunch.R;
import com.callaria.superclass.base.event.AppTaskRemovedEvent;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.router.Router;
import com.callaria.superclass.router.service.CourserRouterService;
import com.callaria.superclass.ui.float_view.FloatViewManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyActivityLifecycleCallbacks implements GTActivityLifecycleCallbacks {

    private List<Activity> activities = new LinkedList<>();

    private List<String> mIgnore = new ArrayList<>();

    private View floatView;

    private WindowManager.LayoutParams smallScreenLayoutParams;

    /**
     * Weak references, so queued activities can still be garbage collected before they are
     * finished.
     */
    private final List<WeakReference<Activity>> needFinishActivityList = new ArrayList<>();

    /**
     * Never reset once set, so activities created after the first main activity are not queued.
     */
    private boolean alreadyCreatedMainActivity = false;

    /**
     * 是否需要恢复悬浮窗
     */
    private boolean needRestore = false;

    private void executeNeedFinishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        String className = activity.getClass().getSimpleName();
        // Matches by simple class name: "HomeMainActivity" counts as a main activity, but
        // "RNMainActivity" does not.
        if (className.contains("MainActivity") && !className.contains("RNMainActivity")) {
            alreadyCreatedMainActivity = true;
            // 此时已经创建过mainActivity
            if (needFinishActivityList.size() != 0) {
                // mainActivity没创建之前需要关闭的Activity 需要在此createActivity的时候被关闭
                finishActivityList();
            }
        } else {
            if (!alreadyCreatedMainActivity) {
                // 此时还没创建过mainActivity，加入当前Activity到待关闭列表
                WeakReference<Activity> needFinishActivity = new WeakReference<>(activity);
                needFinishActivityList.add(needFinishActivity);
            }
        }
    }

    private void finishActivityList() {
        Iterator<WeakReference<Activity>> it = needFinishActivityList.iterator();
        while (it.hasNext()) {
            WeakReference<Activity> weakReferenceActivity = it.next();
            // Skips cleared references and activities that are both destroyed and finishing; the
            // whole list is cleared afterwards either way.
            if (weakReferenceActivity == null || weakReferenceActivity.get() == null ||
                    (weakReferenceActivity.get().isDestroyed() && weakReferenceActivity.get().isFinishing())) {
                continue;
            }
            Activity needFinishActivity = weakReferenceActivity.get();
            MyLogger.e("finish activity by ActivityLifecycleCallback");
            needFinishActivity.finish();
        }
        needFinishActivityList.clear();
    }

    private boolean judgeCurrentIsTarget(Activity activity) {
        // The ignore list is loaded lazily from resources; if the array is empty, it is reloaded
        // on every call.
        if (mIgnore.isEmpty()) {
            mIgnore = Arrays.asList(activity.getResources().getStringArray(R.array.list_app_used_time_ignore_calculate));
        }
        for (String name : mIgnore) {
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            // Compares fully qualified class names, not simple names.
            if (activity != null && activity.getClass().getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    private void tryToHideFloatWindow(Activity activity) {
        if (Router.hasInit && ARouter.getInstance().build("/courser/provider").navigation() instanceof CourserRouterService) {
            CourserRouterService courserRouterService = (CourserRouterService) ARouter.getInstance().build("/courser/provider").navigation();
            // Hides the float window only when it is showing and the current activity is in the
            // ignore list; its view and layout params are saved for the later restore.
            if (courserRouterService.isFloatShowing() && courserRouterService.getFloatView() != null && judgeCurrentIsTarget(activity)) {
                floatView = courserRouterService.getFloatView();
                smallScreenLayoutParams = courserRouterService.getFloatParam();
                courserRouterService.removeFloat(activity);
                needRestore = true;
            }
        }
    }

    private void tryToRestoreFloatWindow(Activity activity) {
        if (Router.hasInit && ARouter.getInstance().build("/courser/provider").navigation() instanceof CourserRouterService) {
            CourserRouterService courserRouterService = (CourserRouterService) ARouter.getInstance().build("/courser/provider").navigation();

            if (needRestore && floatView != null && smallScreenLayoutParams != null) {
                // Restores only with overlay permission and on an activity outside the ignore
                // list; otherwise needRestore stays true and a later resume tries again.
                if (courserRouterService.checkOverlayPermission(activity) && !judgeCurrentIsTarget(activity)) {
                    courserRouterService.showFloatingWindow(activity, floatView, smallScreenLayoutParams, false);
                    needRestore = false;
                }
            }
        }
    }

    @Override
    public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new LinkedList<>();
        }
        // Keeps each activity only once, even if it is added twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        tryToHideFloatWindow(activity);
        addActivity(activity);
        executeNeedFinishActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        FloatViewManager.INSTANCE.onActivityResumed(activity);
        tryToRestoreFloatWindow(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        removeActivity(activity);
        // Both null and empty mean no activity is left, which is what triggers the task-removed
        // event.
        if (activities == null || activities.isEmpty()) {
            try {
                EventBus.getDefault().post(new AppTaskRemovedEvent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void removeActivity(Activity activity) {
        activities.remove(activity);
        // An emptied list is replaced by null, and addActivity creates a new one on the next call.
        if (activities.size() == 0) {
            activities = null;
        }
    }

    @Override
    public void removeAllActivities() {
        if (activities == null) {
            return;
        }
        // Activities are finished but not removed here; removal happens when each one's
        // onActivityDestroyed runs.
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
