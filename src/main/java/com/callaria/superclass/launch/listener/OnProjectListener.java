package com.callaria.superclass.launch.listener;

/**
 * Told when a launch project (a graph of tasks) starts and when all its tasks have finished.
 */
public interface OnProjectListener {

    void onProjectStart(String projectId);

    void onProjectFinished(String projectId);
}
