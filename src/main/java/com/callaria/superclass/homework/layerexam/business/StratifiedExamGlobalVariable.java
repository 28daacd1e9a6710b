/*
 * Keeps process-wide static exam state: a used-time value, a timeout flag and an ended flag. Flag
 * changes are pushed to listener sets that callers manage through the add and remove methods. All
 * values live for the whole process until reset() clears them.
 */
package com.callaria.superclass.homework.layerexam.business;

import androidx.annotation.NonNull;

import java.util.HashSet;

public final class StratifiedExamGlobalVariable {
    private static long usedTime;
    /**
     * 是否处于超时做题状态.
     */
    private static boolean doExamTimeout;
    /**
     * true: 已经交卷了 / 交卷之后考试整体正常结束.
     * false: 尚未交卷.
     */
    private static boolean examEnd;

    /**
     * These are HashSets, so registering the same callback twice keeps one entry, and that
     * callback is notified once. The order in which callbacks are notified is unspecified.
     */
    private static HashSet<OnDoExamTimeoutChangedCallback> doExamTimeoutChangedCallbacks = new HashSet<>();
    private static HashSet<OnExamEndCallback> examEndCallbacks = new HashSet<>();

    private StratifiedExamGlobalVariable() {
    }

    public static void addOnDoExamTimeoutChangedCallback(@NonNull OnDoExamTimeoutChangedCallback callback) {
        doExamTimeoutChangedCallbacks.add(callback);
    }

    public static void addOnExamEndCallback(@NonNull OnExamEndCallback callback) {
        examEndCallbacks.add(callback);
    }

    public static long getUsedTime() {
        return usedTime;
    }

    public static boolean isDoExamTimeout() {
        return doExamTimeout;
    }

    public static boolean isExamEnd() {
        return examEnd;
    }

    public static void removeOnExamEndCallback(@NonNull OnExamEndCallback callback) {
        examEndCallbacks.remove(callback);
    }

    public static void removeOnTimeoutChangedCallback(@NonNull OnDoExamTimeoutChangedCallback callback) {
        doExamTimeoutChangedCallbacks.remove(callback);
    }

    /**
     * Clears the three values without firing any callback and without emptying the callback sets,
     * so registered listeners stay attached across sessions.
     */
    public static void reset() {
        usedTime = 0;
        doExamTimeout = false;
        examEnd = false;
    }

    /**
     * Fires callbacks only when the flag actually flips, so calling this with true twice notifies
     * once. The field is written before dispatch, so a callback that reads isDoExamTimeout() sees
     * the new value.
     */
    public static void setDoExamTimeout(boolean doExamTimeout) {
        boolean isDoExamTimeoutChanged = StratifiedExamGlobalVariable.doExamTimeout != doExamTimeout;
        StratifiedExamGlobalVariable.doExamTimeout = doExamTimeout;
        if (isDoExamTimeoutChanged) {
            for (OnDoExamTimeoutChangedCallback doExamTimeoutChangedCallback : doExamTimeoutChangedCallbacks) {
                doExamTimeoutChangedCallback.onDoExamTimeoutChanged(doExamTimeout);
            }
        }
    }

    public static void setUsedTime(long usedTime) {
        StratifiedExamGlobalVariable.usedTime = usedTime;
    }

    /**
     * Unlike setDoExamTimeout, this notifies every registered callback on each call, even when
     * examEnd was already true.
     */
    public static void updateExamEnd() {
        examEnd = true;
        for (OnExamEndCallback examEndCallback : examEndCallbacks) {
            examEndCallback.onExamEnd();
        }
    }

    //region interface

    public interface OnDoExamTimeoutChangedCallback {
        void onDoExamTimeoutChanged(boolean isDoExamTimeout);
    }

    public interface OnExamEndCallback {
        void onExamEnd();
    }

    //endregion interface
}
