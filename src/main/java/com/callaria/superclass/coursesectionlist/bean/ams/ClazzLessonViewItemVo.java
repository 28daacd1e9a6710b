/*
 * Carries two ints, size and status, each 0 when its key is absent.
 */
package com.callaria.superclass.coursesectionlist.bean.ams;

public class ClazzLessonViewItemVo {
    private int size;
    private int status;

    public int getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }
}
