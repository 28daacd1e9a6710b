package com.callaria.superclass.coursesectionlist.bean;

import com.callaria.superclass.coursesectionlist.bean.ams.ReportEndClazzVo;
import com.callaria.superclass.coursesectionlist.bean.ams.TaskBeforeClazzVO;
import com.callaria.superclass.ui.widget.list.AbstractExpandableItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the chapter-form course section list. The server gives the top rows with their
 * showType (9 a chapter, whose lessons come in userLessonsItemVOList; 1 a before-class task, 4 an
 * after-class report, 7 a stage report); the presenter turns each lesson of a chapter into a
 * sub item of showType 10 (level 1).
 */
public class ChapterItemVO extends AbstractExpandableItem<ChapterItemVO> {

    /** Show type of a lesson row under a chapter. */
    public static final int SHOW_TYPE_LESSON = 10;

    @SerializedName("showType")
    private int showType;

    @SerializedName("chapterBaseVO")
    private ChapterBaseVO chapterBaseVO;

    @SerializedName("userLessonsItemVOList")
    private List<UserLesson> userLessonsItemVOList;

    @SerializedName("lessonIndex")
    private int lessonIndex;

    @SerializedName("reportEndClazzVO")
    private ReportEndClazzVo reportEndClazzVO;

    @SerializedName("taskBeforeClazzVO")
    private TaskBeforeClazzVO taskBeforeClazzVO;

    @SerializedName("stageStudyReport")
    private StageStudyReport stageStudyReport;

    @SerializedName("userLesson")
    private UserLesson userLesson;

    private transient List<ChapterItemVO> subItems;

    private transient int level;

    public ChapterItemVO() {
    }

    /** A lesson row under a chapter. */
    public ChapterItemVO(UserLesson userLesson) {
        this.userLesson = userLesson;
        this.showType = SHOW_TYPE_LESSON;
        this.level = 1;
    }

    public void addSubItem(ChapterItemVO item) {
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(item);
    }

    @Override
    public List<ChapterItemVO> getSubItems() {
        return subItems;
    }

    @Override
    public int getLevel() {
        return level;
    }

    public int getShowType() {
        return showType;
    }

    public ChapterBaseVO getChapterBaseVO() {
        return chapterBaseVO;
    }

    public List<UserLesson> getUserLessonsItemVOList() {
        return userLessonsItemVOList;
    }

    public int getLessonIndex() {
        return lessonIndex;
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

    public UserLesson getUserLesson() {
        return userLesson;
    }
}
