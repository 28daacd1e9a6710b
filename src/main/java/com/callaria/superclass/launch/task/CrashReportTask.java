/*
 * Sets up crash reporting once per process and picks the setup by process name. A process whose
 * name contains "hubble" gets initForHubble plus a registered report handler. Every other process,
 * including one whose name comes back null, gets the main-app init with init(true).
 */
package com.callaria.superclass.launch.task;

import android.app.Application;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.utils.AppUtil;
import com.callaria.superclass.base.utils.BuglyUtil;

public class CrashReportTask extends BaseTask {
    private static final String TAG = "Bug-Task";

    private static boolean hasInited;


    public CrashReportTask(@NonNull String id, boolean runOnMainThread, int priority, Application app) {
        super(id, runOnMainThread, priority, app);
    }

    /**
     * A null process name fails the first check and falls through to initMainAppBugly.
     */
    private void initCrashReport(Application application) {
        String currentProcess = AppUtil.getCurrentProcessName();
        if (currentProcess != null && currentProcess.contains("hubble")) {
            initHubbleBugly();
        } else {
            initMainAppBugly();
        }
    }

    private void initHubbleBugly() {
        BuglyUtil.initForHubble();
        // The handler class here is the fully qualified BuglyUtil, a different class from the
        // imported one. reportException passes exceptions on to the imported class. reportCrash
        // has an empty body, so crashes handed to it go nowhere from here.
        com.valravia.hubble.sdk.utils.BuglyUtil.registerReportHandler(new com.valravia.hubble.sdk.utils.BuglyUtil.CrashReportHandler() {
            @Override
            public void reportCrash(Throwable t) {

            }

            @Override
            public void reportException(Throwable t) {
                BuglyUtil.postCatchedException(t);
            }
        });
    }

    private void initMainAppBugly() {
        BuglyUtil.init(true);
    }


    @Override
    public void doJob() {
        if (hasInited) {
            return;
        }
        // The flag is set before the setup runs, so a throw during setup is not retried by a later
        // doJob.
        hasInited = true;
        initCrashReport(application);
    }


}
