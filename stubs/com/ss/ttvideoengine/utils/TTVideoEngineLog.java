// Part of the stand-in for the Volcengine TTVideoEngine SDK (com.ss.ttvideoengine), not served by any registry here; written from the app's calls.
package com.ss.ttvideoengine.utils;

public class TTVideoEngineLog {
    public interface ILogListener {
        void onLog(String log);
    }

    private static volatile ILogListener listener;
    private static volatile int logType;
    private static volatile int level;

    public static void setLogNotifyLevel(int type, int level) {
        logType = type;
        TTVideoEngineLog.level = level;
    }

    public static void setListener(ILogListener l) {
        listener = l;
    }
}
