/*
 * Keeps process-wide exam state in static fields: whether answering timed out, whether the exam
 * ended, and the time used. Two observer registries are backed by HashSet, so each callback is
 * held at most once. setDoExamTimeout notifies its observers only when the value actually changes,
 * while updateExamEnd notifies on every call. reset clears the three values without notifying
 * anyone and leaves registered callbacks in place, so observers have to remove themselves.
 */
package com.callaria.superclass.homework.finalexam.business;

import androidx.annotation.NonNull;

import java.util.HashSet;

/**
 * 期末考全局变量工具类。
 * <p>
 * 考试过程中的一些参数保存在全局里，可用 {@link #reset()} 清空重置。
 * <p>
 * 另外，为方便某些临时值的监听处理，将以观察者模式向外暴露几个应用场景。
 */
public final class FinalExamGlobalVariable {
    private static boolean doExamTimeout;

    /** 考试是否结束 */
    private static boolean examEnd;

    /** 已用时间。 */
    private static long usedTime;

    /**
     * Iteration order is unspecified. A callback must not add or remove callbacks while being
     * notified, or the HashSet iterator throws ConcurrentModificationException.
     */
    private static HashSet<OnDoExamTimeoutChangedCallback> doExamTimeoutCallbacks = new HashSet<>();

    private static HashSet<OnExamEndCallback> examEndCallbacks = new HashSet<>();

    private FinalExamGlobalVariable() {
    }

    public static void addOnDoExamTimeoutChangedCallback(@NonNull OnDoExamTimeoutChangedCallback callback) {
        doExamTimeoutCallbacks.add(callback);
    }

    public static void addOnExamEndCallback(@NonNull OnExamEndCallback callback) {
        examEndCallbacks.add(callback);
    }

    public static long getUsedTime() {
        return usedTime;
    }

    /**
     * 判断考试是否作答超时。
     */
    public static boolean isDoExamTimeout() {
        return doExamTimeout;
    }

    /**
     * 判断考试是否结束。
     *
     * @return 考试是否结束
     */
    public static boolean isExamEnd() {
        return examEnd;
    }

    public static void removeOnExamEndCallback(@NonNull OnExamEndCallback callback) {
        examEndCallbacks.remove(callback);
    }

    public static void removeOnTimeoutChangedCallback(@NonNull OnDoExamTimeoutChangedCallback callback) {
        doExamTimeoutCallbacks.remove(callback);
    }

    /**
     * Sends no notifications and does not touch the callback sets.
     */
    public static void reset() {
        usedTime = 0;
        doExamTimeout = false;
        examEnd = false;
    }

    /**
     * 设置是否作答超时，值发生变化时通知所有回调。
     *
     * @param doExamTimeout 是否作答超时。
     */
    public static void setDoExamTimeout(boolean doExamTimeout) {
        // Compare before assigning. Going from false to true notifies with true; setting true
        // again notifies no one.
        boolean doExamTimeoutChanged = FinalExamGlobalVariable.doExamTimeout != doExamTimeout;
        FinalExamGlobalVariable.doExamTimeout = doExamTimeout;
        if (doExamTimeoutChanged) {
            for (OnDoExamTimeoutChangedCallback callback : doExamTimeoutCallbacks) {
                callback.onDoExamTimeoutChanged(doExamTimeout);
            }
        }
    }

    /**
     * 设置期末考已用时间。
     *
     * @param usedTime 用时时间
     */
    public static void setUsedTime(long usedTime) {
        // Plain store with no observers and no range check.
        FinalExamGlobalVariable.usedTime = usedTime;
    }

    /**
     * 将考试设置为已结束，并通知所有回调。
     */
    public static void updateExamEnd() {
        // Notifies even if the exam was already marked ended, so observers may receive onExamEnd
        // more than once.
        examEnd = true;
        for (OnExamEndCallback callback : examEndCallbacks) {
            callback.onExamEnd();
        }
    }

    /**
     * 作答超时状态变化的观察者。
     */
    public interface OnDoExamTimeoutChangedCallback {
        void onDoExamTimeoutChanged(boolean doExamTimeout);
    }

    public interface OnExamEndCallback {
        void onExamEnd();
    }
}
