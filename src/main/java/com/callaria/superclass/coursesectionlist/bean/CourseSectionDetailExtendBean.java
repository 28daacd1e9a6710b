package com.callaria.superclass.coursesectionlist.bean;

/**
 * The answer of BoughtCourserApiService: the extra parts of a section's detail (getCourseSectionDetailExtend). Its fields join with the screens that read them.
 */
public class CourseSectionDetailExtendBean {
}
