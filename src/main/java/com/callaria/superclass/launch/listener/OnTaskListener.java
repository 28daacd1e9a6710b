package com.callaria.superclass.launch.listener;

/**
 * Told when one launch task starts and finishes.
 */
public interface OnTaskListener {

    void onTaskStart(String taskId, Object data);

    void onTaskFinished(String taskId, Object data);
}
