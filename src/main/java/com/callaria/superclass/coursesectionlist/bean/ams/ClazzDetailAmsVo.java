/*
 * Pairs an int locationIndex with a list of UserLessonsAmsItemVo, and the list stays null if its
 * key is absent.
 */
package com.callaria.superclass.coursesectionlist.bean.ams;

import java.util.List;

public class ClazzDetailAmsVo {
    private int locationIndex;
    private List<UserLessonsAmsItemVo> userLessonsAmsItemVOList;

    public int getLocationIndex() {
        return locationIndex;
    }

    public List<UserLessonsAmsItemVo> getUserLessonsAmsItemVOList() {
        return userLessonsAmsItemVOList;
    }
}
