// Stand-in for Tencent Bugly's init settings (com.tencent.bugly.library.BuglyBuilder), from the
// app's calls: the fields it sets and the crash listener.
package com.tencent.bugly.library;

import com.tencent.feedback.eup.CrashHandleListener;

public class BuglyBuilder {
    public final String appId;
    public final String appKey;
    public String uniqueId;
    public String deviceModel;
    public String appVersion;
    public String appVersionType;
    public String userId;
    public String appChannel;
    public int logLevel = BuglyLogLevel.LEVEL_WARN;
    public boolean enableAllThreadStackCrash;
    public boolean enableAllThreadStackAnr;
    public boolean enableCrashProtect;
    public boolean debugMode;
    private CrashHandleListener crashHandleListener;

    public BuglyBuilder(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void setCrashHandleListener(CrashHandleListener listener) {
        this.crashHandleListener = listener;
    }

    public CrashHandleListener getCrashHandleListener() {
        return crashHandleListener;
    }
}
