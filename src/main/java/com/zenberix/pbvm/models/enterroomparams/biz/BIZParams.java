/*
 * Serializable holder of course and lesson details plus player display switches, which callers
 * fill in and read as plain public fields.
 */
package com.zenberix.pbvm.models.enterroomparams.biz;

import java.io.Serializable;

public class BIZParams implements Serializable{

    public String userNumber;

    public String session;

    public String courseNumber;

    public String summary;
    /**
     * 父课程title
     */
    public String title;
    public String lessonId;

    /**
     * 子课程的title
     */
    public String sessionTitle;

    public String sectionType;

    public int duration;

    public String cover;

    public boolean isFreeCourse;

    //  ===================播放器参数===================
    public boolean isShowEmoji = true;
    public boolean isShowMark = true;
    /**
     * Switches with no initializer, like this one, isShowShare and canMarkPoint, start false by
     * Java default. Those set to true stay on unless the caller clears them.
     */
    public boolean isShowTopCatalog;
    public boolean isShowLabel = true;
    public boolean isShowShare;
    public boolean isShowAirPlay = true;
    public boolean canMarkPoint;
    public boolean isSupportCallServicePhone = true;
    public boolean isSupportAutoPlay = false;
    public boolean isSwitchSectionFromRoom = false;//true 可以从回放切换课节，false 不可以从回放切换课节
    public String appGroupId;
    public String layoutType;

    public String playBackVersion;
}
