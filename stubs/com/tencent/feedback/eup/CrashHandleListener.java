// Stand-in for Tencent Bugly's crash callback interface (com.tencent.feedback.eup.CrashHandleListener),
// with the methods the app implements.
package com.tencent.feedback.eup;

public interface CrashHandleListener {

    byte[] getCrashExtraData(boolean nativeCrash, String crashType, String crashAddress, String crashStack, int nativeSiCode, long crashTime);

    String getCrashExtraMessage(boolean nativeCrash, String crashType, String crashAddress, String crashStack, int nativeSiCode, long crashTime);

    boolean onCrashHandleEnd(boolean nativeCrash);

    void onCrashHandleStart(boolean nativeCrash);

    boolean onCrashSaving(boolean nativeCrash, String crashType, String crashMsg, String crashStack, String threadName,
                          int nativeSiCode, long crashTime, String userId, String deviceId, String crashUuid, String processName);
}
