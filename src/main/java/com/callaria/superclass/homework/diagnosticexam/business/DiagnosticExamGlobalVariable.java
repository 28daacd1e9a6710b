/*
 * Process-wide static state for one exam session: time used, whether answering has timed out and
 * whether the exam has ended, with listener sets notified on the last two. All fields are static
 * and unsynchronized, so every caller sees the same values. reset clears the values but keeps
 * every registered callback and notifies none of them.
 */
package com.callaria.superclass.homework.diagnosticexam.business;

import androidx.annotation.NonNull;

import java.util.HashSet;

/**
 * 保存全局变量
 */
public final class DiagnosticExamGlobalVariable {
    /**
     * A HashSet ignores a second add of the same callback and calls listeners in no defined order.
     */
    private static HashSet<OnDoExamTimeoutChangedCallback> timeoutChangedCallbacks = new HashSet<>();

    private static HashSet<OnExamEndCallback> examEndCallbacks = new HashSet<>();

    private static long usedTime;
    private static boolean doExamTimeout;
    private static boolean examEnd;

    private DiagnosticExamGlobalVariable() {}

    public static void addOnDoExamTimeoutChangedCallback(@NonNull OnDoExamTimeoutChangedCallback callback) {
        timeoutChangedCallbacks.add(callback);
    }

    public static void removeOnTimeoutChangedCallback(@NonNull OnDoExamTimeoutChangedCallback callback) {
        timeoutChangedCallbacks.remove(callback);
    }

    public static void addOnExamEndCallback(@NonNull OnExamEndCallback callback) {
        examEndCallbacks.add(callback);
    }

    public static void removeOnExamEndCallback(@NonNull OnExamEndCallback callback) {
        examEndCallbacks.remove(callback);
    }

    /**
     * 耗时
     */
    public static long getUsedTime() {
        return usedTime;
    }

    /**
     * 是否回答作答超时
     */
    public static boolean isDoExamTimeout() {
        return doExamTimeout;
    }

    /**
     * 考试是否已经结束了
     */
    public static boolean isExamEnd() {
        return examEnd;
    }

    public static void setUsedTime(long usedTime) {
        DiagnosticExamGlobalVariable.usedTime = usedTime;
    }

    /**
     * 更新回答作答是否超时
     */
    public static void setDoExamTimeout(boolean doExamTimeout) {
        // The old value is compared before assigning so listeners hear only real transitions:
        // setting true twice notifies once.
        boolean changed = DiagnosticExamGlobalVariable.doExamTimeout != doExamTimeout;
        DiagnosticExamGlobalVariable.doExamTimeout = doExamTimeout;

        if (changed) {
            for (OnDoExamTimeoutChangedCallback callback : timeoutChangedCallbacks) {
                callback.onDoExamTimeoutChanged(doExamTimeout);
            }
        }
    }

    /**
     * There is no change check here, so every call notifies all end listeners again, even when
     * examEnd was already true.
     */
    public static void updateExamEnd() {
        DiagnosticExamGlobalVariable.examEnd = true;

        for (OnExamEndCallback callback : examEndCallbacks) {
            callback.onExamEnd();
        }
    }

    /**
     * Listeners are not told about the values reset here.
     */
    public static void reset() {
        usedTime = 0;
        doExamTimeout = false;
        examEnd = false;
    }

    public interface OnDoExamTimeoutChangedCallback {
        void onDoExamTimeoutChanged(boolean doExamTimeout);
    }

    public interface OnExamEndCallback {
        void onExamEnd();
    }
}
