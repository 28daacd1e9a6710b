/*
 * Static front for crash reporting that forwards calls to one BuglyDiffer supplied through
 * initRuntime. Until initRuntime runs, every forwarding method does nothing, so it must be called
 * before init and the rest. postError also notifies the registered ICrash listeners and sends a
 * report through CrashReportHubbleUtil, whether or not a delegate is set.
 */
package com.callaria.superclass.base.utils;

import android.content.Context;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.ICrash;

import java.util.ArrayList;
import java.util.List;

public class BuglyUtil {

    /**
     * Type codes passed through testCrash; their effect is decided by the delegate.
     */
    public static final int TEST_CRASH_ANR = 3;
    public static final int TEST_CRASH_JAVA = 1;
    public static final int TEST_CRASH_NATIVE = 2;
    public static final String VERSION_CODE = "versionCode";
    /**
     * Listeners stay registered for the life of the process, since nothing removes them.
     */
    private static final List<ICrash> CRASH_LISTENER_LIST = new ArrayList<>();

    private static BuglyDiffer sBuglyDiffer = null;

    public static void init(boolean enableDebug) {
        if (sBuglyDiffer != null) {
            sBuglyDiffer.initBugly(enableDebug);
        }
    }



    /**
     * Replaces any earlier delegate; calls made before this are dropped, not queued.
     */
    public static void initRuntime(BuglyDiffer buglyDiffer) {
        sBuglyDiffer = buglyDiffer;
    }


    public static void initForHubble() {
        if (sBuglyDiffer != null) {
            sBuglyDiffer.initBuglyForHubble();
        }
    }

    public static void setUserId(Context context, String userId) {
        if (sBuglyDiffer != null) {
            sBuglyDiffer.updateUserId(context, userId);
        }
    }

    public static void setUserSceneTag(Context context, int userSceneTag) {
        if (sBuglyDiffer != null) {
            sBuglyDiffer.updateUserSceneTag(context, userSceneTag);
        }
    }

    public static void postCatchedException(Throwable e) {
        if (sBuglyDiffer != null) {
            sBuglyDiffer.postCatchedException(e);
        }
    }

    /**
     * Runs in a fixed order: the listeners first, then the delegate if one is set, then the report
     * using the application from IAppContext.
     */
    public static void postError(Throwable error) {
        for (ICrash crash : CRASH_LISTENER_LIST) {
            crash.postError(error);
        }
        if (sBuglyDiffer != null) {
            sBuglyDiffer.postCatchedException(error);
        }
        CrashReportHubbleUtil.reportExceptionToHubbleAndLogan(IAppContext.Companion.getApplication(), error, "postError");
    }

    public static void testCrash(int type) {
        if (sBuglyDiffer != null) {
            sBuglyDiffer.testCrash(type);
        }
    }

    public static int getBuglyTag(String exceptionMsg) {

        return BuglyTagger.getBuglyTag(exceptionMsg);
    }

    /**
     * contains uses equals, so registering the same listener twice still notifies it only once per
     * error.
     */
    public static void addCrashListener(ICrash crashListener) {
        if (!CRASH_LISTENER_LIST.contains(crashListener)) {
            CRASH_LISTENER_LIST.add(crashListener);
        }
    }
}
