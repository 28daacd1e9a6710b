/*
 * Looks up launch tasks by id and keeps each task the creator makes. Repeated requests for the
 * same id therefore get the same instance, and a creator that returns null causes an exception.
 */
package com.callaria.superclass.launch.utils;

import com.callaria.superclass.launch.project.Task;

import java.util.HashMap;

public class GTTaskFactory {

    /**
     * Only non-null tasks are ever stored, so a null from get() always means the id has not been
     * created yet.
     */
    private HashMap<String, Task> caches = new HashMap<>();

    private GTTaskCreator creator;

    public GTTaskFactory(GTTaskCreator creator) {
        this.creator = creator;
    }

    public Task getTask(String taskId) {
        Task task = caches.get(taskId);
        if (task != null) {
            return task;
        }
        task = creator.createTask(taskId);
        // Any id the creator cannot build stops the lookup with an exception rather than returning
        // null.
        if (task == null) {
            throw new RuntimeException("Create task failed, id = " + taskId);
        }
        caches.put(taskId, task);
        return task;
    }
}
