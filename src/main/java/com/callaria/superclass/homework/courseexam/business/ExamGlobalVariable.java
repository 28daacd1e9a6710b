/*
 * Holds exam state for the whole process in static fields: whether answering has timed out,
 * whether the exam has ended, and how long answering took. It also keeps two listener sets, told
 * when the timeout flag flips or when the end is marked. Screens register during setup and must
 * remove themselves on teardown, because the sets hold strong references to them. reset clears the
 * three values but leaves every listener registered.
 */
package com.callaria.superclass.homework.courseexam.business;

import androidx.annotation.NonNull;

import java.util.HashSet;

public final class ExamGlobalVariable {
    /**
     * A HashSet ignores a second registration of the same callback object and gives no fixed
     * notification order.
     */
    private static HashSet<OnDoExamTimeoutChangedCallback> doExamTimeoutCallbacks;
    private static boolean doExamTimeout;

    private static HashSet<OnExamEndCallback> examEndCallbacks;
    private static boolean examEnd;
    private static long usedTime;// 答题时间

    static {
        doExamTimeoutCallbacks = new HashSet<>();
        examEndCallbacks = new HashSet<>();
    }

    private ExamGlobalVariable() {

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
        doExamTimeoutCallbacks.remove(callback);
    }

    public static void reset() {
        usedTime = 0;
        doExamTimeout = false;
        examEnd = false;
    }

    public static void setDoExamTimeout(boolean doExamTimeout) {
        // Listeners fire only on a real change: calling with true twice in a row notifies once.
        boolean change = ExamGlobalVariable.doExamTimeout != doExamTimeout;
        ExamGlobalVariable.doExamTimeout = doExamTimeout;
        if (change) {
            // A callback that adds or removes a listener from inside onDoExamTimeoutChanged
            // changes the set during iteration and can throw ConcurrentModificationException.
            for (OnDoExamTimeoutChangedCallback callback : doExamTimeoutCallbacks) {
                callback.onDoExamTimeoutChanged(doExamTimeout);
            }
        }
    }

    public static void setUsedTime(long usedTime) {
        ExamGlobalVariable.usedTime = usedTime;
    }

    /**
     * 标记考试已结束，并通知所有已注册的回调
     */
    public static void updateExamEnd() {
        // There is no change check here, unlike the timeout setter, so each call notifies every
        // listener again even when examEnd was already true.
        examEnd = true;
        for (OnExamEndCallback callback : examEndCallbacks) {
            callback.onExamEnd();
        }
    }

    public interface OnDoExamTimeoutChangedCallback {
        void onDoExamTimeoutChanged(boolean doExamTimeout);
    }

    public interface OnExamEndCallback {
        void onExamEnd();
    }
}
