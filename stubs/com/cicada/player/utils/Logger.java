// Stand-in for the Aliyun player SDK's log switch (com.cicada.player.utils.Logger), which no registry
// serves here. Written from the app's calls only: it keeps the settings and hands lines logged
// through it to the callback.
package com.cicada.player.utils;

import android.content.Context;
import android.util.Log;

public class Logger {

    public enum LogLevel {
        AF_LOG_LEVEL_NONE, AF_LOG_LEVEL_FATAL, AF_LOG_LEVEL_ERROR, AF_LOG_LEVEL_WARNING,
        AF_LOG_LEVEL_INFO, AF_LOG_LEVEL_DEBUG, AF_LOG_LEVEL_TRACE
    }

    public interface OnLogCallback {
        void onLog(LogLevel level, String msg);
    }

    private static Logger instance;

    private boolean consoleLog = true;
    private LogLevel logLevel = LogLevel.AF_LOG_LEVEL_INFO;
    private OnLogCallback callback;

    private Logger() {
    }

    public static synchronized Logger getInstance(Context context) {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    public void enableConsoleLog(boolean enable) {
        consoleLog = enable;
    }

    public void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public void setLogCallback(OnLogCallback callback) {
        this.callback = callback;
    }

    /** Lines at or above the set level go to logcat (when enabled) and to the callback. */
    public void log(LogLevel level, String msg) {
        if (level.ordinal() > logLevel.ordinal()) {
            return;
        }
        if (consoleLog) {
            Log.println(Log.INFO, "AliPlayer", msg);
        }
        if (callback != null) {
            callback.onLog(level, msg);
        }
    }
}
