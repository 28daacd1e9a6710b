/*
 * Describes one chapter of a course: its id, index, name, index label and the lectures it
 * contains, mapped from snake_case JSON keys by @SerializedName.
 */
package com.callaria.superclass.courser.common.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * courseNumber is read on its own and is not computed from subChapters, so the two values can
 * differ.
 */
public class CourseChapter {
    /**
     * 大单元的课程数量
     */
    @SerializedName("course_number")
    public int courseNumber;

    /**
     * 大单元的名字
     */
    @SerializedName("chapter_name")
    public String chapterName;

    /**
     * 子课列表
     */
    @SerializedName("lecture_list")
    public List<ScheduleCourseData> subChapters;

    /**
     * 大单元的Id
     */
    @SerializedName("chapter_id")
    public int chapterId;

    /**
     * 大单元的序号
     */
    @SerializedName("idx")
    public int idx;

    /**
     * 大单元名称对应的编码
     */
    @SerializedName("idx_name")
    public String chapterIndexName;
}
