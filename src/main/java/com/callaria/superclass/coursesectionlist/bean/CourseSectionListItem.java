/*
 * Each constructor fixes showType for good, since the field is final, and fills only the
 * references its kind needs, so the other getters return null. A report row or a task row carries
 * that object with its lesson, a lesson row carries only the lesson, and a stage report row
 * carries only the report.
 */
package com.callaria.superclass.coursesectionlist.bean;

import com.callaria.superclass.coursesectionlist.bean.ams.ReportEndClazzVo;
import com.callaria.superclass.coursesectionlist.bean.ams.TaskBeforeClazzVO;

/**
 * A row of the plain course section list, built from a lesson by CourseSectionHelper: showType 1
 * a before-class task, 4 an after-class report, 7 a stage report, 11 a plain lesson.
 */
public class CourseSectionListItem {

    /**
     * The four values are distinct, so getShowType alone tells which constructor built the row and
     * therefore which getters are filled.
     */
    public static final int SHOW_TYPE_CLAZZ_BEFORE = 1;
    public static final int SHOW_TYPE_CLAZZ_AFTER = 4;
    public static final int SHOW_TYPE_STAGE_REPORT = 7;
    public static final int SHOW_TYPE_LESSON = 11;

    private final int showType;
    private UserLesson userLesson;
    private ReportEndClazzVo reportEndClazzVO;
    private TaskBeforeClazzVO taskBeforeClazzVO;
    private StageStudyReport stageStudyReport;

    /**
     * Passing a bare null as the first argument matches both this and the TaskBeforeClazzVO
     * constructor, so such a call does not compile without a cast.
     */
    public CourseSectionListItem(ReportEndClazzVo reportEndClazzVO, UserLesson userLesson) {
        this.showType = SHOW_TYPE_CLAZZ_AFTER;
        this.reportEndClazzVO = reportEndClazzVO;
        this.userLesson = userLesson;
    }

    public CourseSectionListItem(TaskBeforeClazzVO taskBeforeClazzVO, UserLesson userLesson) {
        this.showType = SHOW_TYPE_CLAZZ_BEFORE;
        this.taskBeforeClazzVO = taskBeforeClazzVO;
        this.userLesson = userLesson;
    }

    public CourseSectionListItem(UserLesson userLesson) {
        this.showType = SHOW_TYPE_LESSON;
        this.userLesson = userLesson;
    }

    /**
     * A stage report row has no lesson: getUserLesson returns null for it.
     */
    public CourseSectionListItem(StageStudyReport stageStudyReport) {
        this.showType = SHOW_TYPE_STAGE_REPORT;
        this.stageStudyReport = stageStudyReport;
    }

    public int getShowType() {
        return showType;
    }

    public UserLesson getUserLesson() {
        return userLesson;
    }

    public ReportEndClazzVo getReportEndClazzVO() {
        return reportEndClazzVO;
    }

    public TaskBeforeClazzVO getTaskBeforeClazzVO() {
        return taskBeforeClazzVO;
    }

    public StageStudyReport getStageStudyReport() {
        return stageStudyReport;
    }
}
