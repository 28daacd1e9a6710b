/*
 * Models one lesson node of a course list: its base info, a list of sections, display flags, and
 * optional blocks for an exam, pre-class tasks, reports, freeze state, fun interactive data and a
 * task list. No field here has @SerializedName, so each getter's result depends on the field name,
 * not the getter name.
 */
package com.callaria.superclass.coursesectionlist.bean.ams;

import com.callaria.superclass.coursesectionlist.bean.LessonBaseVo;
import com.callaria.superclass.coursesectionlist.bean.StageStudyReport;
import com.callaria.superclass.coursesectionlist.bean.UserLesson;

import java.io.Serializable;
import java.util.List;

public class UserLessonsAmsItemVo {

    // 大课程节点下只有一节直播课
    public static final int SHOW_TYPE_SINGLE = 2;

    private LessonBaseVo lessonBaseVO;
    private List<LessonSectionBaseAmsVo> lessonSectionBaseAmsVOList;
    private boolean hasMore;
    private boolean isExpand;
    private boolean isUnfold;
    /**
     * A showType of 2 (SHOW_TYPE_SINGLE) makes isSingleLive true. An absent value (0) or any other
     * value makes it false.
     */
    private int showType;
    private ClazzLessonViewItemVo clazzLessonViewItemVO;

    private UserEndExamVO userEndExamVO;

    private TaskBeforeClazzVO taskBeforeClazzVO;

    private ReportEndClazzVo reportEndClazzVO;

    /**
     * Reuses UserLesson's nested RightLessonVO, so its freeze codes follow
     * UserLesson.RightLessonVO.FreezeType.
     */
    private UserLesson.RightLessonVO rightLessonVO;

    private LessonReportVo lessonReportVO;

    private FunInteractiveVO funInteractiveVO;

    //学段学习报告
    private StageStudyReport stageStudyReportVO;

    private List<Task> taskList;

    public ClazzLessonViewItemVo getClazzLessonViewItemVO() {
        return clazzLessonViewItemVO;
    }

    public FunInteractiveVO getFunInteractiveVO() {
        return funInteractiveVO;
    }

    public LessonBaseVo getLessonBaseVO() {
        return lessonBaseVO;
    }

    public LessonReportVo getLessonReportVO() {
        return lessonReportVO;
    }

    public List<LessonSectionBaseAmsVo> getLessonSectionBaseAmsVOList() {
        return lessonSectionBaseAmsVOList;
    }

    public ReportEndClazzVo getReportEndClazzVO() {
        return reportEndClazzVO;
    }

    public UserLesson.RightLessonVO getRightLessonVO() {
        return rightLessonVO;
    }

    public int getShowType() {
        return showType;
    }

    /**
     * Returns stageStudyReportVO, whose JSON key is that field name, not stageStudyReport as the
     * getter suggests.
     */
    public StageStudyReport getStageStudyReport() {
        return stageStudyReportVO;
    }

    public TaskBeforeClazzVO getTaskBeforeClazzVO() {
        return taskBeforeClazzVO;
    }

    public List<Task> getTaskList() {
        return taskList;
    }

    public UserEndExamVO getUserEndExamVO() {
        return userEndExamVO;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isSingleLive() {
        return SHOW_TYPE_SINGLE == showType;
    }

    public boolean isUnfold() {
        return isUnfold;
    }
    /**
     * Serializable task entry with a single public field, taskName.
     */
    public static class Task implements Serializable {

        public String taskName;
    }
}
