/*
 * One page of the course list response: the course entries plus a total count read from
 * totalCount.
 */
package com.callaria.superclass.coursehide;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseData {

    @SerializedName("totalCount")
    public int total_count;

    @SerializedName("courseList")
    public List<ClassCourseData> courses;


}
