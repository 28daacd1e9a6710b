/*
 * Sets up Bugly crash reporting and passes calls from the BuglyDiffer interface to the Bugly
 * library. initBugly configures the main project with device, version, channel and user identity,
 * installs a crash listener and adds two log files as attachments. initBuglyForHubble configures a
 * second project with a smaller set of fields. During crash saving, the listener copies the latest
 * file log, then tags the crash with a group, an environment and the current RN page name as user
 * data. The remaining methods forward exception reports, user data, user ids, scene labels and
 * test crashes.
 */
package com.callaria.superclass.bugly;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.runtime.rn.RNPageTypeKt;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.BuglyDiffer;
import com.callaria.superclass.base.utils.CrashReportHubbleUtil;
import com.callaria.superclass.util.HubbleDidHelperKt;
import com.tencent.bugly.library.Bugly;
import com.tencent.bugly.library.BuglyBuilder;
import com.tencent.bugly.library.BuglyLogLevel;
import com.tencent.feedback.eup.CrashHandleListener;
import com.zenberix.log.ZenbeRixFileLogger;

import java.io.File;

public class BuglyDifferImpl implements BuglyDiffer {
    private static final String ENV_DEBUG = "debug";
    private static final String ENV_KEY = "env";
    private static final String ENV_RELEASE = "release";
    private static final String GROUP_APP = "app";
    private static final String GROUP_KEY = "group";
    private static final String GROUP_LIVE = "live";
    /**
     * This string serves as the user-data key for the RN page name, and as a literal it is also
     * the group value for JavaScript crashes.
     */
    private static final String RN_KEY = "rn";
    private static final String TAG = "BuglyProImpl";

    /**
     * The returned listener captures the given context, which it passes to the Hubble report when
     * Bugly asks for extra crash data.
     */
    private CrashHandleListener createCrashHandleListener(final Context context) {
        return new CrashHandleListener() {
            @Override
            public byte[] getCrashExtraData(boolean nativeCrash, String s, String w, String pid, int timestamp, long time) {
                // Forwards the crash to Hubble, passing the second argument twice, an empty string
                // and the pid, then returns an empty array so no extra bytes are added.
                CrashReportHubbleUtil.reportExceptionToHubble(context, s, s, "", pid);
                return new byte[0];
            }

            @Override
            public String getCrashExtraMessage(boolean nativeCrash, String s, String w, String pid, int timestamp, long time) {
                return null;
            }

            @Override
            public boolean onCrashHandleEnd(boolean nativeCrash) {
                return false;
            }

            @Override
            public void onCrashHandleStart(boolean nativeCrash) {
            }

            @Override
            public boolean onCrashSaving(boolean nativeCrash, String s, String w, String pid, String name, int timestamp, long time, String info, String extra, String tag, String detail) {
                // Times the log copy and logs the elapsed milliseconds; for example, a start at
                // 1000 and an end at 1045 logs cost=45.
                long currentTimeMillis = System.currentTimeMillis();
                ZenbeRixFileLogger.getInstance().copyLatestLog();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                MyLogger.d("BuglyProImpl", "onCrashSaving: copyLatestLog done, cost=" + currentTimeMillis2);
                // crashes from the live-class SDKs are grouped separately from RN and app crashes
                if (!TextUtils.isEmpty(name) && (name.contains("norsaro") || name.contains("Norsaro") || name.contains("SJSDK") || name.contains("xstream") || name.contains("dov") || name.contains("zenberix"))) {
                    Bugly.putUserData(IAppContext.Companion.getApplication(), BuglyDifferImpl.GROUP_KEY, BuglyDifferImpl.GROUP_LIVE);
                } else if (s != null && s.contains("JavascriptException")) {
                    Bugly.putUserData(IAppContext.Companion.getApplication(), BuglyDifferImpl.GROUP_KEY, "rn");
                } else {
                    Bugly.putUserData(IAppContext.Companion.getApplication(), BuglyDifferImpl.GROUP_KEY, BuglyDifferImpl.GROUP_APP);
                }
                // env is always tagged "release"; debug mode is never reflected here.
                Bugly.putUserData(IAppContext.Companion.getApplication(), BuglyDifferImpl.ENV_KEY, "release");
                // Records the RN page target current at crash time, so each crash carries the page
                // that was open.
                Bugly.putUserData(IAppContext.Companion.getApplication(), BuglyDifferImpl.RN_KEY, RNPageTypeKt.getRN_PAGE_TARGET_NAME());
                return false;
            }
        };
    }

    @Override
    public void initBugly(boolean debug) {
        Application application = IAppContext.Companion.getApplication();
        // Identity and version fields must be set on the builder before Bugly.init reads it.
        BuglyBuilder buglyBuilder = new BuglyBuilder(IAppContext.Companion.get().getBuglyProId(), IAppContext.Companion.get().getBuglyProKey());
        String hubbleDidSync = HubbleDidHelperKt.getHubbleDidSync();
        buglyBuilder.uniqueId = hubbleDidSync;
        // Falls back to the cached or default Hubble device id when the synchronous lookup yields
        // null or an empty string.
        if (hubbleDidSync == null || hubbleDidSync.isEmpty()) {
            buglyBuilder.uniqueId = HubbleStatisticsSDK.getCacheDidOrDefault(application);
        }
        buglyBuilder.deviceModel = Build.MODEL;
        buglyBuilder.appVersion = Env.getVersion();
        buglyBuilder.appVersionType = "Release";
        // The user id is set only for a signed-in user; otherwise the builder keeps its default.
        if (SignInUser.getInstance().isSignIn()) {
            buglyBuilder.userId = SignInUser.getInstance().getUserId();
        }
        buglyBuilder.appChannel = Env.getChannel();
        buglyBuilder.logLevel = BuglyLogLevel.LEVEL_DEBUG;
        buglyBuilder.enableAllThreadStackCrash = true;
        buglyBuilder.enableAllThreadStackAnr = true;
        buglyBuilder.enableCrashProtect = true;
        buglyBuilder.debugMode = false;
        // The crash listener is attached to the builder before init, so it is part of the
        // configuration Bugly starts with.
        buglyBuilder.setCrashHandleListener(createCrashHandleListener(application));
        Bugly.init(application, buglyBuilder);
        // The paths are built under the app files directory whether or not the files exist yet,
        // and any failure is only logged, leaving the already initialised Bugly running.
        try {
            String absolutePath = IAppContext.Companion.getApplication().getFilesDir().getAbsolutePath();
            File fileTrack = new File(absolutePath + File.separator + "zenberix_logs/trace.txt");
            File fileDov = new File(absolutePath + File.separator + "DOVLog/dov.log");
            Bugly.setAdditionalAttachmentPaths(new String[]{fileTrack.getAbsolutePath(), fileDov.getAbsolutePath()});
        } catch (Exception e) {
            Log.e("Bugly", Log.getStackTraceString(e));
        }
    }

    @Override
    public void initBuglyForHubble() {
        Application application = IAppContext.Companion.getApplication();
        BuglyBuilder buglyBuilder = new BuglyBuilder(IAppContext.Companion.get().getHubbleBuglyProId(), IAppContext.Companion.get().getHubbleBuglyProKey());
        String hubbleDidSync = HubbleDidHelperKt.getHubbleDidSync();
        buglyBuilder.uniqueId = hubbleDidSync;
        if (hubbleDidSync == null || hubbleDidSync.isEmpty()) {
            buglyBuilder.uniqueId = HubbleStatisticsSDK.getCacheDidOrDefault(application);
        }
        buglyBuilder.deviceModel = Build.MODEL;
        buglyBuilder.appVersion = "2.7.2";
        buglyBuilder.appVersionType = "Release";
        Bugly.init(application, buglyBuilder);
    }

    @Override
    public void postCatchedException(Throwable throwable) {
        // Reports a caught throwable against the calling thread, with no extra message or data.
        Bugly.handleCatchException(Thread.currentThread(), throwable, null, null);
    }

    @Override
    public void putUserData(Context context, String key, String value) {
        Bugly.putUserData(context, key, value);
    }

    @Override
    public void testCrash(int crashInt) {
        // Maps 1, 2 and 3 to Bugly test codes 100, 101 and 102; 0 and any other value do nothing.
        if (crashInt == 0) {
            return;
        }
        if (crashInt == 1) {
            Bugly.testCrash(100);
        } else if (crashInt == 2) {
            Bugly.testCrash(101);
        } else if (crashInt == 3) {
            Bugly.testCrash(102);
        }
    }

    @Override
    public void updateUserId(Context context, String id) {
        Bugly.updateUserId(context, id);
    }

    @Override
    public void updateUserSceneTag(Context context, int sceneTag) {
        // The scene tag becomes its decimal string as the case label, so 5 becomes "5"; the
        // context argument is not used.
        Bugly.setCaseLabels(String.valueOf(sceneTag));
    }
}
