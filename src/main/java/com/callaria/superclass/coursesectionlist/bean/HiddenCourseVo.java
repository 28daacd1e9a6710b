package com.callaria.superclass.coursesectionlist.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the course may be hidden from the list, and whether it is hidden now (hiddenStatus 1:
 * not hidden).
 */
public class HiddenCourseVo {

    @SerializedName("hiddenStatus")
    private int hiddenStatus;

    @SerializedName("canHidden")
    private boolean canHidden;

    public int getHiddenStatus() {
        return hiddenStatus;
    }

    public boolean isCanHidden() {
        return canHidden;
    }
}
