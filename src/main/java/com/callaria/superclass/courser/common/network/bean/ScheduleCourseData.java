/*
 * Holds one scheduled lesson and turns its integer status codes into Chinese display labels.
 * Static SparseArray tables map each code to a label, and the instance getters look up the current
 * field, falling back to a default label for any code not in a table. Homework methods read
 * homework_record.status against the new code set when homework_record is non-null, and otherwise
 * read exercise_status against the old code set. Report methods prefer the nested StudyReport over
 * the flat report_status field. The item_hide flags override the report, review and homework
 * checks.
 */
package com.callaria.superclass.courser.common.network.bean;

import android.util.SparseArray;

import com.callaria.superclass.network.model.ContractBase;
import com.callaria.superclass.persistence.entity.ImageInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class ScheduleCourseData extends ContractBase implements Serializable {

    /**
     * Freeze codes held in freeze: isFrozen is true only for 1 and 2, and getFrozenDesc gives an
     * empty label for 0 or any other value.
     */
    public static final int FREEZE_REFUND = 1;
    public static final int FREEZE_EXCHANGED_COURSE = 2;

    public static final int LECTURE_LIVE_STATUS_PREPARE = 2;
    public static final int LECTURE_LIVE_STATUS_LIVING = 3;

    /**
     * Codes held in live_status. Only 21 and 26 pass setLiveEnable, and only 26 passes
     * canDownload.
     */
    public static final int LIVE_STATUS_NOT_START = 20;
    public static final int LIVE_STATUS_LIVING = 21;
    public static final int LIVE_STATUS_END = 25;
    public static final int LIVE_STATUS_CAN_SEE_BACK_VIDEO = 26;
    /**
     * 回放失效
     */
    public static final int LIVE_STATUS_EXPIRED = 27;

    /**
     * Same value as OLD_HOMEWORK_STATUS_NULL, so on the old path isNullHomework treats
     * exercise_status 30 as no homework, and the old table labels it 未布置.
     */
    public static final int EXERCISE_STATUS_LIVE_NOT_END = 30;

    /**
     * The value setNewExerciseEnable rejects, alongside 0.
     */
    public static final int NEW_EXERCISE_STATUS = 5;

    public static final int LECTURE_STATUS_HAS_REPORT = 41;//有学情报告

    /**
     * Fallback labels returned when a code is missing from its table or the item is not created.
     */
    private static final String LIVE_STATUS_DEFAULT = "未开始";
    private static final String HOMEWORK_STATUS_DEFAULT = "未布置";
    public static final String REPORT_STATUS_DEFAULT = "未生成";
    private static final String REVIEW_STATUS_DEFAULT = "未生成";
    /**
     * FINISHED and CREATED are both 1 but test different fields: review_status against FINISHED,
     * and review_ready against CREATED.
     */
    private static final int REVIEW_STATUS_UN_FINISHED = 0;
    private static final int REVIEW_STATUS_FINISHED = 1;
    private static final int REVIEW_STATUS_CREATED = 1;
    /**
     * Report codes compared against report_status, or against StudyReport.getReportStatus when
     * report is set.
     */
    private static final int REPORT_NO_CREATED = 0;
    private static final int REPORT_NO_READ = 10;
    private static final int REPORT_READ = 20;

    /**
     * SparseArray.get(key, fallback) returns the fallback for absent keys, which every getter here
     * relies on.
     */
    private static final SparseArray<String> FREEZE_DESC = new SparseArray<>();

    public static final int STATUS_CLAZZ_UN_COMPLETE = 0;
    public static final int STATUS_CLAZZ_GO_COMMENT = 1;
    public static final int STATUS_CLAZZ_GO_COMMENT_APPEND = 2;
    public static final int STATUS_CLAZZ_COMMENT_APPEND_COMPLETED = 3;
    public static final int STATUS_CLAZZ_EXPIRED = 4;

    static {
        FREEZE_DESC.put(FREEZE_REFUND, "退款中");
        FREEZE_DESC.put(FREEZE_EXCHANGED_COURSE, "调课中");
    }

    public static final int VIDEO_NOT_DOWNLOAD = 0;
    public static final int VIDEO_IS_DOWNLOADING = 1;
    public static final int VIDEO_HAS_DOWNLOADED = 2;

    /**
     * True only for 26; every other live status, including 25, returns false.
     */
    public static boolean canDownload(int liveStatus) {
        return LIVE_STATUS_CAN_SEE_BACK_VIDEO == liveStatus;
    }

    /**
     * 未开始 appears both for code 20 and as the default, so an unknown live_status also shows 未开始.
     */
    private static final SparseArray<String> LIVE_STATUS_DESC = new SparseArray<>();

    static {
        LIVE_STATUS_DESC.put(LIVE_STATUS_NOT_START, "未开始");
        LIVE_STATUS_DESC.put(LIVE_STATUS_LIVING, "正在上课");
        LIVE_STATUS_DESC.put(LIVE_STATUS_END, "已结束");
        LIVE_STATUS_DESC.put(LIVE_STATUS_CAN_SEE_BACK_VIDEO, "看回放");
        LIVE_STATUS_DESC.put(LIVE_STATUS_EXPIRED, "已过期");
    }

    /**
     * 复习状态映射
     */
    private static final SparseArray<String> REVIEW_STATUS_DESC = new SparseArray<>();

    static {
        REVIEW_STATUS_DESC.put(REVIEW_STATUS_UN_FINISHED, "待复习");
        REVIEW_STATUS_DESC.put(REVIEW_STATUS_FINISHED, "已完成");
    }

    /**
     * 学情报告状态
     */
    private static final SparseArray<String> REPORT_STATUS_DESC = new SparseArray<>();

    static {
        REPORT_STATUS_DESC.put(REPORT_NO_CREATED, REPORT_STATUS_DEFAULT);
        REPORT_STATUS_DESC.put(REPORT_NO_READ, "待查看");
        REPORT_STATUS_DESC.put(REPORT_READ, "去查看");
    }

    /**
     * Old homework codes 30 to 38, read from exercise_status only when homework_record is null.
     * Several codes share one label, for example 33 and 36 both show 批改中.
     */
    private static final int OLD_HOMEWORK_STATUS_NULL = 30;
    private static final int OLD_HOMEWORK_STATUS_NO_SUBMIT = 31;
    private static final int OLD_HOMEWORK_STATUS_SUBMIT_OVER_TIME = 32;
    private static final int OLD_HOMEWORK_STATUS_SUBMIT = 33;
    private static final int OLD_HOMEWORK_STATUS_ALL_RIGHT = 34;
    private static final int OLD_HOMEWORK_STATUS_WAIT_REVISAL = 35;
    private static final int OLD_HOMEWORK_STATUS_REVISALED = 36;
    private static final int OLD_HOMEWORK_STATUS_CHECKED = 37;
    private static final int OLD_HOMEWORK_STATUS_CHECK_TIME_OUT = 38;

    /**
     * 原来的作业状态映射
     */
    private static final SparseArray<String> OLD_HOMEWORK_STATUS_DESC = new SparseArray<>();

    static {
        OLD_HOMEWORK_STATUS_DESC.put(OLD_HOMEWORK_STATUS_NULL, HOMEWORK_STATUS_DEFAULT);
        OLD_HOMEWORK_STATUS_DESC.put(OLD_HOMEWORK_STATUS_NO_SUBMIT, "去提交练习");
        OLD_HOMEWORK_STATUS_DESC.put(OLD_HOMEWORK_STATUS_SUBMIT_OVER_TIME, "已过期");
        OLD_HOMEWORK_STATUS_DESC.put(OLD_HOMEWORK_STATUS_SUBMIT, "批改中");
        OLD_HOMEWORK_STATUS_DESC.put(OLD_HOMEWORK_STATUS_ALL_RIGHT, "批改完成");
        OLD_HOMEWORK_STATUS_DESC.put(OLD_HOMEWORK_STATUS_WAIT_REVISAL, "练习待订正");
        OLD_HOMEWORK_STATUS_DESC.put(OLD_HOMEWORK_STATUS_REVISALED, "批改中");
        OLD_HOMEWORK_STATUS_DESC.put(OLD_HOMEWORK_STATUS_CHECKED, "批改完成");
        OLD_HOMEWORK_STATUS_DESC.put(OLD_HOMEWORK_STATUS_CHECK_TIME_OUT, "已过期");
    }

    /**
     * New homework codes, read from homework_record.status. Values such as 30 and 35 overlap the
     * old range with other meanings, so the table must match the path chosen.
     */
    private static final int NEW_HOMEWORK_STATUS_NULL = 0;
    private static final int NEW_HOMEWORK_STATUS_NO_SUBMIT = 10;
    private static final int NEW_HOMEWORK_STATUS_SUBMIT = 20;
    private static final int NEW_HOMEWORK_STATUS_REVISALED_SUBMIT = 25;
    private static final int NEW_HOMEWORK_STATUS_WAIT_REVISAL = 30;
    private static final int NEW_HOMEWORK_STATUS_BACK = 35;
    private static final int NEW_HOMEWORK_STATUS_PASS = 40;
    private static final int NEW_HOMEWORK_STATUS_REVISAL_PASS = 50;
    private static final int NEW_HOMEWORK_STATUS_EXCELLENT = 60;
    private static final int NEW_HOMEWORK_STATUS_BEST = 70;

    private static final SparseArray<String> NEW_HOMEWORK_STATUS_DESC = new SparseArray<>();

    static {
        NEW_HOMEWORK_STATUS_DESC.put(NEW_HOMEWORK_STATUS_NULL, HOMEWORK_STATUS_DEFAULT);
        NEW_HOMEWORK_STATUS_DESC.put(NEW_HOMEWORK_STATUS_NO_SUBMIT, "去提交练习");
        NEW_HOMEWORK_STATUS_DESC.put(NEW_HOMEWORK_STATUS_SUBMIT, "批改中");
        NEW_HOMEWORK_STATUS_DESC.put(NEW_HOMEWORK_STATUS_REVISALED_SUBMIT, "批改中");
        NEW_HOMEWORK_STATUS_DESC.put(NEW_HOMEWORK_STATUS_WAIT_REVISAL, "练习待订正");
        NEW_HOMEWORK_STATUS_DESC.put(NEW_HOMEWORK_STATUS_BACK, "重新提交练习");
        NEW_HOMEWORK_STATUS_DESC.put(NEW_HOMEWORK_STATUS_PASS, "批改完成");
        NEW_HOMEWORK_STATUS_DESC.put(NEW_HOMEWORK_STATUS_REVISAL_PASS, "批改完成");
        NEW_HOMEWORK_STATUS_DESC.put(NEW_HOMEWORK_STATUS_EXCELLENT, "批改完成");
        NEW_HOMEWORK_STATUS_DESC.put(NEW_HOMEWORK_STATUS_BEST, "批改完成");
    }


    public boolean video_ready_download;
    public int download_status;

    private static final long serialVersionUID = 4677935661334368663L;

    public int freeze;//冻结状态
    public String lecture_id;
    public String course_id;
    public String content_id;
    public String live_id;
    public String lecture_title;
    public String course_title;
    public String clazz_hours_desc;
    public ImageInfo cover;
    public String cover_url;
    public String introduction;
    public String introduction_two;
    public String title_subject;
    public String title_grade;
    public int wrong_book_status;
    public int comment_status;//回放评论状态
    public int lecture_status_two;
    public int live_status;
    public int status_related_id;

    public boolean has_video;

    public int exercise_progress;
    public int exercise_status;
    public int lecture_status;

    public int exercise_id;

    public boolean report_ready;

    public int live_countdown;

    public String teacher_name;
    public int live_type;//直播授课方式
    /**
     * Null or non-null decides which homework table and which code set every homework method uses.
     */
    public HomeworkRecordData homework_record;
    public long begin_time;
    public long end_time;

    /**
     * 复习状态 0：待复习 1：已完成
     */
    public int review_status;
    /**
     * Created only when exactly 1; any other value leaves the review label at 未生成.
     */
    public int review_ready;
    /**
     * Used only while report is null.
     */
    public int report_status;

    public String realVideoId;
    public int index;
    /**
     * When true, each of these flags overrides the matching status: homework counts as null, and
     * the report or review counts as not created.
     */
    public boolean homework_item_hide;
    public boolean report_item_hide;
    public boolean review_item_hide;
    public int attend_record;
    public int lecture_stage_status;
    public boolean attend_record_show;

    /**
     * No method here assigns this field; when it is present, it takes priority over report_status.
     */
    private StudyReport report;

    /**
     * Binds the JSON key idx_name to this field.
     */
    @SerializedName("idx_name")
    public String chapterIndexName;//章节课时名称

    public String comment_number;//评论总次数

    public String assistantName; //助教姓名

    public int grade;//年级

    /**
     * Despite the set prefix, only returns a boolean, true for 21 or 26. For example, 25 gives
     * false.
     */
    public static boolean setLiveEnable(int liveStatus) {
        return LIVE_STATUS_LIVING == liveStatus || LIVE_STATUS_CAN_SEE_BACK_VIDEO == liveStatus;
    }

    /**
     * False for 0 and 30, true otherwise. For example, 33 gives true.
     */
    public static boolean setExerciseEnable(int exerciseStatus) {
        return EXERCISE_STATUS_LIVE_NOT_END != exerciseStatus && 0 != exerciseStatus;
    }

    /**
     * False for 0 and 5, true otherwise.
     */
    public static boolean setNewExerciseEnable(int exerciseStatus) {
        return NEW_EXERCISE_STATUS != exerciseStatus && 0 != exerciseStatus;
    }

    /**
     * Equal when each of the seven fields matches. A null id matches only null.
     * Titles, times and homework_record are ignored.
     */
    @Override
    public boolean equals(Object o) {
        // The int fields are boxed, and Arrays.equals compares element by element with equals, so
        // they match by value and not by identity.
        if (o instanceof ScheduleCourseData) {
            ScheduleCourseData courseData = (ScheduleCourseData) o;
            return Arrays.equals(new Object[]{courseData.course_id, courseData.lecture_id, courseData.content_id,
                    courseData.live_status, courseData.exercise_status, courseData.lecture_status, courseData.live_countdown},
                    new Object[]{course_id, lecture_id, content_id, live_status, exercise_status, lecture_status, live_countdown});
        }
        // Anything that is not a ScheduleCourseData falls back to the superclass equality.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Uses the same seven values in the same order as equals, so equal objects hash alike.
        // Change both lists together.
        return Arrays.hashCode(new Object[]{course_id, lecture_id, content_id, live_status, exercise_status,
                lecture_status, live_countdown});
    }

    public String getFrozenDesc() {
        return FREEZE_DESC.get(freeze, "");
    }

    public String getLiveStatusDesc() {
        return LIVE_STATUS_DESC.get(live_status, LIVE_STATUS_DEFAULT);
    }

    /**
     * The same number reads differently by path. Status 35 with a null record shows 练习待订正, while
     * record status 35 shows 重新提交练习.
     */
    public String getHomeworkStatusDesc() {
        if (homework_record == null) {
            return OLD_HOMEWORK_STATUS_DESC.get(exercise_status, HOMEWORK_STATUS_DEFAULT);
        }
        return NEW_HOMEWORK_STATUS_DESC.get(homework_record.status, HOMEWORK_STATUS_DEFAULT);
    }

    /**
     * New path: true for 10, 30 or 35. Old path: true for 31 or 35. All other codes need no
     * action.
     */
    public boolean homeworkNeedDeal() {
        if (homework_record != null) {
            return homework_record.status == NEW_HOMEWORK_STATUS_NO_SUBMIT || homework_record.status == NEW_HOMEWORK_STATUS_WAIT_REVISAL || homework_record.status == NEW_HOMEWORK_STATUS_BACK;
        } else {
            return exercise_status == OLD_HOMEWORK_STATUS_NO_SUBMIT || exercise_status == OLD_HOMEWORK_STATUS_WAIT_REVISAL;
        }
    }

    public boolean isFrozen() {
        return freeze == FREEZE_REFUND || freeze == FREEZE_EXCHANGED_COURSE;
    }

    /**
     * For example, with report_item_hide false, report null and report_status 10, the report
     * counts as created and shows 待查看. A status of 15 also counts as created but is not in the
     * table, so it shows 未生成.
     */
    public String getReportStatusDesc() {
        if (isReportCreated()) {
            return report != null ? REPORT_STATUS_DESC.get(report.getReportStatus(), REPORT_STATUS_DEFAULT) : REPORT_STATUS_DESC.get(report_status, REPORT_STATUS_DEFAULT);
        }
        return REPORT_STATUS_DEFAULT;
    }

    /**
     * The hide flag wins on both paths; after that, any code other than 0 counts as created.
     */
    public boolean isReportCreated() {
        if (report != null) {
            return !report_item_hide && report.getReportStatus() != REPORT_NO_CREATED;
        } else {
            return !report_item_hide && report_status != REPORT_NO_CREATED;
        }
    }

    /**
     * 是否是新的报告报告
     *
     * @return true 新的 false 老的
     */
    public boolean isNewReport() {
        // False when report is null, so flat report_status data always counts as the old kind.
        return (report != null && report.isNewReport());
    }

    public String getReportUrl() {
        // Null whenever report is null, because the flat fields carry no URL.
        return report != null ? report.getReportUrl() : null;
    }

    /**
     * Unlike isReportCreated, this ignores report_item_hide.
     */
    public boolean isNoLookedReport() {
        return report != null ? report.getReportStatus() == REPORT_NO_READ : report_status == REPORT_NO_READ;
    }

    /**
     * When created, review_status 0 shows 待复习 and 1 shows 已完成; any other value, or a review not
     * created, shows 未生成.
     */
    public String getReviewStatusDesc() {
        if (isReviewCreated()) {
            return REVIEW_STATUS_DESC.get(review_status, REVIEW_STATUS_DEFAULT);
        }
        return REVIEW_STATUS_DEFAULT;
    }

    public boolean isReviewCreated() {
        return !review_item_hide && review_ready == REVIEW_STATUS_CREATED;
    }

    /**
     * True for 0, which is also an int field's default, so a lesson with no review_status value
     * counts as needing review.
     */
    public boolean isNeedReview() {
        return review_status == REVIEW_STATUS_UN_FINISHED;
    }

    /**
     * The hide flag is checked first; otherwise the new path tests record status 0 and the old
     * path tests exercise_status 30.
     */
    public boolean isNullHomework() {
        if (homework_item_hide) {
            return true;
        }
        if (homework_record == null) {
            return exercise_status == EXERCISE_STATUS_LIVE_NOT_END;
        } else {
            return homework_record.status == NEW_HOMEWORK_STATUS_NULL;
        }
    }

    public String getRealVideoId() {
        return realVideoId;
    }

    /**
     * realVideoId is also a public field, so this setter is not the only way it gets written.
     */
    public void setRealVideoId(String videoId) {
        realVideoId = videoId;
    }

    @Override
    public String toString() {
        // Does not print clazz_hours_desc, chapterIndexName or comment_number.
        return "ScheduleCourseData{" +
                "freeze=" + freeze +
                ", lecture_id='" + lecture_id + '\'' +
                ", course_id='" + course_id + '\'' +
                ", lecture_title='" + lecture_title + '\'' +
                ", course_title='" + course_title + '\'' +
                ", cover=" + cover +
                ", cover_url='" + cover_url + '\'' +
                ", introduction='" + introduction + '\'' +
                ", introduction_two='" + introduction_two + '\'' +
                ", title_subject='" + title_subject + '\'' +
                ", title_grade='" + title_grade + '\'' +
                ", wrong_book_status=" + wrong_book_status +
                ", comment_status=" + comment_status +
                ", lecture_status_two=" + lecture_status_two +
                ", live_status=" + live_status +
                ", status_related_id=" + status_related_id +
                ", has_video=" + has_video +
                ", exercise_progress=" + exercise_progress +
                ", exercise_status=" + exercise_status +
                ", lecture_status=" + lecture_status +
                ", exercise_id=" + exercise_id +
                ", report_ready=" + report_ready +
                ", live_id='" + live_id + '\'' +
                ", live_countdown=" + live_countdown +
                ", content_id='" + content_id + '\'' +
                ", teacher_name='" + teacher_name + '\'' +
                ", live_type=" + live_type +
                ", homework_record=" + homework_record +
                ", begin_time=" + begin_time +
                ", end_time=" + end_time +
                ", review_status=" + review_status +
                ", review_ready=" + review_ready +
                ", report_status=" + report_status +
                ", download_status=" + download_status +
                ", realVideoId='" + realVideoId + '\'' +
                ", video_ready_download=" + video_ready_download +
                ", index=" + index +
                ", homework_item_hide=" + homework_item_hide +
                ", report_item_hide=" + report_item_hide +
                ", review_item_hide=" + review_item_hide +
                ", attend_record=" + attend_record +
                ", lecture_stage_status=" + lecture_stage_status +
                ", report=" + report +
                ", assistantName='" + assistantName + '\'' +
                ", grade=" + grade +
                '}';
    }

    /**
     * Only status is read in this class, and it is matched against the NEW_HOMEWORK codes.
     */
    public static class HomeworkRecordData implements Serializable {
        private static final long serialVersionUID = -5622935284980012335L;
        public int status;
        public int progress;
        public String clazz_lesson_id;
        public boolean report_ready;
    }

}
