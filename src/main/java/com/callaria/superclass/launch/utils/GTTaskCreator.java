package com.callaria.superclass.launch.utils;

import com.callaria.superclass.launch.project.Task;

/**
 * Makes the launch task for a task name (see LaunchTaskFactory.TaskCreator).
 */
public interface GTTaskCreator {
    Task createTask(String taskName);
}
