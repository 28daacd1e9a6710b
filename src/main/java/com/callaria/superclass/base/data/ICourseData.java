package com.callaria.superclass.base.data;

/**
 * A screen showing one course's class: the numbers its lesson rows and views read from their host.
 */
public interface ICourseData {

    String getCourseId();

    String getClazzNumber();

    String getSubClazzNumber();

    String getCourseNumber();

    String getClazzLessonNumber();
}
