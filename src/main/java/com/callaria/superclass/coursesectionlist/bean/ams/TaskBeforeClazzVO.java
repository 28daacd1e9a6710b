/*
 * Groups a name string with a list of TaskType entries, and the list is null when its key is
 * absent.
 */
package com.callaria.superclass.coursesectionlist.bean.ams;

import java.util.List;

public class TaskBeforeClazzVO {

    private List<TaskType> taskTypeList;

    private String taskBeforeClazzName;

    public String getTaskBeforeClazzName() {
        return taskBeforeClazzName;
    }

    public List<TaskType> getTaskTypeList() {
        return taskTypeList;
    }
}
