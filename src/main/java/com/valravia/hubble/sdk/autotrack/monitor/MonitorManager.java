/*
 * Wires the auto-tracking listeners into the app. init registers this instance's
 * ActivityLifecycleCallbacksDispatcher with the Application once, then adds the page-view,
 * page-leave, fragment-page and app-leave callbacks, each gated by a flag in
 * AutoTrackContext.getOptions(). The leave callbacks are also added to AutoTrackExceptionHandler
 * so they receive uncaught exceptions. The config-upload callbacks acl and fcl are not added by
 * init; registerConfigUploadLifecycleCallbacks and unRegisterConfigUploadLifecycleCallbacks add
 * and remove them as a pair. Activity callbacks live in this instance's dispatcher, while fragment
 * callbacks go to the static FragmentLifecycleCallbackDispatcher that all instances share.
 */
package com.valravia.hubble.sdk.autotrack.monitor;

import android.app.Application;

import com.valravia.hubble.sdk.autotrack.AutoTrackContext;
import com.valravia.hubble.sdk.autotrack.config.lifecycle.ActivityConfigLifecycleCallbacks;
import com.valravia.hubble.sdk.autotrack.config.lifecycle.FragmentConfigLifecycleCallbacks;
import com.valravia.hubble.sdk.autotrack.core.app.leave.AppLeaveLifecycleCallbacks;
import com.valravia.hubble.sdk.autotrack.core.page.leave.ActivityPageLeaveCallbacks;
import com.valravia.hubble.sdk.autotrack.core.page.leave.FragmentPageLeaveCallbacks;
import com.valravia.hubble.sdk.autotrack.core.page.view.ActivityViewScreenCallbacks;
import com.valravia.hubble.sdk.autotrack.core.page.view.FragmentViewScreenCallbacks;
import com.valravia.hubble.sdk.autotrack.monitor.exceptions.AutoTrackExceptionHandler;
import com.valravia.hubble.sdk.autotrack.monitor.lifecycle.ActivityLifecycleCallbacksDispatcher;
import com.valravia.hubble.sdk.autotrack.monitor.lifecycle.FragmentLifecycleCallbackDispatcher;
import com.valravia.hubble.sdk.autotrack.monitor.lifecycle.IFragmentLifecycleCallbacks;

import java.util.ArrayList;
import java.util.List;

public class MonitorManager {
    public MonitorManager() {
    }
    /**
     * acl and fcl are kept as fields so the unregister method removes the same objects the
     * register method added.
     */
    private ActivityConfigLifecycleCallbacks acl = new ActivityConfigLifecycleCallbacks();
    FragmentConfigLifecycleCallbacks fcl = new FragmentConfigLifecycleCallbacks();
    /**
     * The Application only ever sees this one object. Callbacks added to it later, even after
     * init, still get events, because the dispatcher walks its current set on every event.
     */
    private final ActivityLifecycleCallbacksDispatcher activityLifecycleCallbacksDispatcher = new ActivityLifecycleCallbacksDispatcher();

    public ActivityLifecycleCallbacksDispatcher getActivityLifecycleCallbacksDispatcher() {
        return activityLifecycleCallbacksDispatcher;
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(getActivityLifecycleCallbacksDispatcher());
        // The dispatcher keeps insertion order, so the page-view callback added here runs before
        // the page-leave callback for the same activity event.
        registerPageViewActivityLifecycleCallbacks();
        registerPageLeaveActivityLifecycleCallbacks();
        registerFragmentPageLifecycleCallbacks();
        registerAppLeaveLifecycleCallbacks();
    }

    public void registerAppLeaveLifecycleCallbacks() {
        // Options are read when this method runs, so changing a flag afterwards does not add or
        // remove callbacks already registered.
        if(!AutoTrackContext.getOptions().appLeaveEnable){
            return;
        }
        AppLeaveLifecycleCallbacks appLeaveLifecycleCallbacks = new AppLeaveLifecycleCallbacks();
        activityLifecycleCallbacksDispatcher.addActivityLifecycleCallbacks(appLeaveLifecycleCallbacks);
        // The same instance is used as both lifecycle callback and exception listener, so it sees
        // the activity events and any uncaught exception.
        AutoTrackExceptionHandler.addExceptionListener(appLeaveLifecycleCallbacks);
    }

    /**
     * init does not call this method. Calling it twice still stores acl and fcl once each, because
     * both dispatchers keep their callbacks in sets.
     */
    public void registerConfigUploadLifecycleCallbacks() {
        activityLifecycleCallbacksDispatcher.addActivityLifecycleCallbacks(acl);
        FragmentLifecycleCallbackDispatcher.addFragmentCallbacks(fcl);
    }
    public void registerFragmentPageLifecycleCallbacks() {
        // The enabled fragment callbacks are collected and added in one call. With both flags off
        // the list is empty and nothing is added.
        List<IFragmentLifecycleCallbacks> list = new ArrayList<>();
        if (AutoTrackContext.getOptions().pageViewEnable) {
            list.add(new FragmentViewScreenCallbacks());
        }
        if (AutoTrackContext.getOptions().pageLeaveEnable) {
                FragmentPageLeaveCallbacks fragmentPageLeaveCallbacks = new FragmentPageLeaveCallbacks();
                list.add(fragmentPageLeaveCallbacks);
                // Only the page-leave callback listens for exceptions; the page-view callback does
                // not.
                AutoTrackExceptionHandler.addExceptionListener(fragmentPageLeaveCallbacks);
        }
        FragmentLifecycleCallbackDispatcher.addFragmentCallbacks(list);
    }

    public void registerPageLeaveActivityLifecycleCallbacks() {
        if(!AutoTrackContext.getOptions().pageLeaveEnable){
            return;
        }
        ActivityPageLeaveCallbacks activityPageLeaveCallbacks = new ActivityPageLeaveCallbacks();
        activityLifecycleCallbacksDispatcher.addActivityLifecycleCallbacks(activityPageLeaveCallbacks);
        AutoTrackExceptionHandler.addExceptionListener(activityPageLeaveCallbacks);
    }

    public void registerPageViewActivityLifecycleCallbacks() {
        if (!AutoTrackContext.getOptions().pageViewEnable)
            return;
        ActivityViewScreenCallbacks activityViewScreenCallbacks = new ActivityViewScreenCallbacks();
        activityLifecycleCallbacksDispatcher.addActivityLifecycleCallbacks(activityViewScreenCallbacks);
    }

    /**
     * Removing callbacks that were never added leaves both sets unchanged.
     */
    public void unRegisterConfigUploadLifecycleCallbacks() {
        activityLifecycleCallbacksDispatcher.removeActivityLifecycleCallbacks(acl);
        FragmentLifecycleCallbackDispatcher.removeFragmentCallbacks(fcl);
    }
}
