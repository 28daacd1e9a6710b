/*
 * Application entry that orders startup work. attachBaseContext first lets the base class set up
 * IAppContext, then starts the "ColdStart" span, runs core init that is called whatever the
 * consent state, and marks the launch as a cold start. onCreate records perf nodes around the rest
 * of its work, runs the consent-gated init only when every privacy policy is granted, and
 * registers lifecycle callbacks.
 */
package com.callaria.superclass;

import android.content.Context;

import com.callaria.superclass.launch.LaunchManager;
import com.callaria.superclass.launch.crash.MyActivityLifecycleCallbacks;
import com.callaria.superclass.perf.LaunchPerf;
import com.callaria.superclass.privacy.PrivacyPolicyManager;
import com.callaria.superclass.statistical.DailyActiveReporter;
import com.tencent.bugly.launch.AppLaunchProxy;

public class CourserApplication extends BaseApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        AppLaunchProxy.getAppLaunch().spanStart("ColdStart", null);
        LaunchManager.initCoreIgnorePrivacy(this);
        LaunchPerf.coldStart();
        DailyActiveReporter.INSTANCE.setColdStart(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LaunchPerf.addNode("node_app_create_start");
        // if we have linked policy, init after here
        if (PrivacyPolicyManager.isAllPrivacyPoliciesGranted()) {
            LaunchManager.initAfterPrivacy(this);
        }
        // The null check means that if the field is already set, a second set of callbacks is
        // never registered.
        if (activityLifecycleCallbacks == null) {
            activityLifecycleCallbacks = new MyActivityLifecycleCallbacks();
            registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
        LaunchPerf.addNode("node_app_create_end");
    }
}
