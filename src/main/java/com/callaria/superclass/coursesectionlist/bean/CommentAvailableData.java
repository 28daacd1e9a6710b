package com.callaria.superclass.coursesectionlist.bean;

/**
 * The answer of BoughtCourserApiService.commentAvailable: whether the class's comment entrance
 * shows (CourseSectionListPresenter).
 */
public class CommentAvailableData {

    private boolean isShow;

    public boolean isShow() {
        return isShow;
    }
}
