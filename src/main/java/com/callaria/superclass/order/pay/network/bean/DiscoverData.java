/*
 * Page of courses for the discover feed as parsed from the server, with paging flags, a total
 * count and a content type.
 */
package com.callaria.superclass.order.pay.network.bean;

import com.callaria.superclass.network.model.ContractBase;

import java.util.List;

public class DiscoverData extends ContractBase {

    /**
     * Course kind codes; nothing in this class compares against them.
     */
    public static final int COURSE_TYPE_SCHEDULE = 1; // 分班
    public static final int COURSE_TYPE_COURSE = 2; // 课叉


    public boolean hasMore;
    public int totalCount;
    public List<ClassCourseData> courseList;
    public int contentType;

    public List<ClassCourseData> getCourses() {
        return courseList;
    }

    /**
     * Empties the list in place when it exists, and a null list stays null. hasMore and totalCount
     * are not reset.
     */
    public void clear() {
        if (courseList != null) {
            courseList.clear();
        }
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
