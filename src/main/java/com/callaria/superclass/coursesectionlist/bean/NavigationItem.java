/*
 * Represents one row of a navigation list, either a title row or a lesson-section row. The
 * constructor chosen fixes the row's type for good.
 */
package com.callaria.superclass.coursesectionlist.bean;

/**
 * 导航栏
 */
public class NavigationItem {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_SECTION = 1;

    private String title;
    private String index;
    private String progress;
    private final int type;
    private String clazzLessonNumber;

    /**
     * Title rows leave index, progress and lesson number null until they are set.
     */
    public NavigationItem(String title) {
        this.title = title;
        this.type = TYPE_TITLE;
    }

    /**
     * Section rows leave title null unless setTitle is called later.
     */
    public NavigationItem(String index, String progress, String clazzLessonNumber) {
        this.index = index;
        this.progress = progress;
        this.clazzLessonNumber = clazzLessonNumber;
        type = TYPE_SECTION;
    }

    public String getClazzLessonNumber() {
        return clazzLessonNumber;
    }

    public String getIndex() {
        return index;
    }

    public String getProgress() {
        return progress;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setClazzLessonNumber(String clazzLessonNumber) {
        this.clazzLessonNumber = clazzLessonNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
