/*
 * Gson builds the whole tree in one parse: the class, course, hidden state and teacher objects,
 * the chapter and AMS forms of the list, and flat lessons and stage reports at the top level.
 * ICourseListView.getCourseSectionData returns this type, and the view's success callback receives
 * it. No setters exist, so what the parse leaves is final for readers.
 */
package com.callaria.superclass.coursesectionlist.bean;

import com.callaria.superclass.coursesectionlist.bean.ams.ClazzDetailAmsVo;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * The course section list's answer (BoughtCourserApiService.getCourseSimpleDetail): the class and
 * the course it belongs to.
 */
public class CourseSectionListData {

    @SerializedName("clazzVo")
    private ClazzVo clazzVo;

    @SerializedName("courseBaseVo")
    private CourseBaseVo courseBaseVo;

    public ClazzVo getClazzVo() {
        return clazzVo;
    }

    public CourseBaseVo getCourseBaseVo() {
        return courseBaseVo;
    }

    @SerializedName("hiddenCourseVo")
    private HiddenCourseVo hiddenCourseVo;

    /**
     * A missing isChapter key reads as false, whatever the nested chapter or AMS objects hold.
     */
    @SerializedName("isChapter")
    private boolean isChapter;

    @SerializedName("clazzDetailChapterVO")
    private ClazzDetailChapterVO clazzDetailChapterVO;

    @SerializedName("clazzDetailAmsVO")
    private ClazzDetailAmsVo clazzDetailAmsVO;

    /**
     * This top-level locationIndex is separate from ClazzDetailChapterVO.getLocationIndex, since
     * each comes from its own level in the JSON, so the two can differ.
     */
    @SerializedName("locationIndex")
    private int locationIndex;

    @SerializedName("counselorNumber")
    private String counselorNumber;

    @SerializedName("counselorUrl")
    private String counselorUrl;

    /**
     * This is null, not empty, when the answer lacks the key, because the field has no
     * initializer. The same holds for stageStudyReports and every object field, so callers check
     * before use.
     */
    @SerializedName("userLessons")
    private List<UserLesson> userLessons;

    @SerializedName("stageStudyReports")
    private List<StageStudyReport> stageStudyReports;

    @SerializedName("teacherVo")
    private TeacherVo teacherVo;

    public HiddenCourseVo getHiddenCourseVo() {
        return hiddenCourseVo;
    }

    public boolean isChapter() {
        return isChapter;
    }

    public ClazzDetailChapterVO getClazzDetailChapterVO() {
        return clazzDetailChapterVO;
    }

    public ClazzDetailAmsVo getClazzDetailAmsVO() {
        return clazzDetailAmsVO;
    }

    public int getLocationIndex() {
        return locationIndex;
    }

    public String getCounselorNumber() {
        return counselorNumber;
    }

    public String getCounselorUrl() {
        return counselorUrl;
    }

    public List<UserLesson> getUserLessons() {
        return userLessons;
    }

    public List<StageStudyReport> getStageStudyReports() {
        return stageStudyReports;
    }

    public TeacherVo getTeacherVo() {
        return teacherVo;
    }
}
