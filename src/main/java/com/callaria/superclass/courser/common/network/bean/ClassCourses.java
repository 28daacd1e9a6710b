package com.callaria.superclass.courser.common.network.bean;

import com.callaria.superclass.network.model.ContractBase;

import java.util.List;

/**
 * Holds one section of courses with paging flags. addCourses appends a later page's courseList,
 * and identity is the section type alone.
 */
public class ClassCourses extends ContractBase {
    //提价转化课
    public final static int TYPE_PRICE_LESSON = 101;
    //公开课
    public final static int TYPE_PUBLIC_LESSON = 102;

    public boolean hasMore;//是否有更多
    public String sectionTitle;//标题：如同类课程
    public int type;
    public int total;//课程总数
    public List<ClassCourseData> courseList;//直播课--提价转化课列表(已购买)

    public void addCourses(ClassCourses courses) {

        if (courses == null) {
            return;
        }
        if (courseList!=null){
            if (courses.courseList != null) {
                // Appends without removing duplicates, and leaves hasMore and total as they were.
                courseList.addAll(courses.courseList);
            }
        }else {
            // Adopts the other object's list itself, not a copy.
            courseList = courses.courseList;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Uses getClass() rather than instanceof, so a subclass instance never equals a
        // ClassCourses.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        ClassCourses classCourses = (ClassCourses) obj;
        boolean result = type == classCourses.type;

        return result;
    }

    @Override
    public int hashCode() {
        return type;
    }

    public boolean isEmpty() {
        // A null list and an empty list both count as empty.
        if (courseList == null || courseList.size() == 0) {
            return true;
        } else {
            return false;
        }
    }
}
