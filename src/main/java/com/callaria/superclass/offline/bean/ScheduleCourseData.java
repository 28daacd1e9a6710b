/*
 * Holds one lecture entry of a course schedule as a serializable bean whose public fields carry
 * ids, titles and numeric status codes, and turns those codes into display labels and yes/no
 * flags. Each label getter looks its code up in a static SparseArray filled by a static block, and
 * falls back to a default label when the code has no entry. Homework and report answers come from
 * two sources: a nested homework record or report object when one is present, otherwise the flat
 * exercise_status and report_status fields. The item_hide flags override report, review and
 * homework state, and equality and hashing use only ids, a few status codes and the countdown.
 */
package com.callaria.superclass.offline.bean;

import android.text.TextUtils;
import android.util.SparseArray;

import com.callaria.superclass.network.model.ContractBase;
import com.callaria.superclass.persistence.entity.ImageInfo;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 课程表接口返回的课程数据
 */
public class ScheduleCourseData extends ContractBase implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable across field changes
     * as long as the value itself stays the same.
     */
    private static final long serialVersionUID = 4677935661334368663L;

    /**
     * 直播讲课开播状态
     */
    public static final int LECTURE_LIVE_STATUS_PREPARE = 2;
    public static final int LECTURE_LIVE_STATUS_LIVING = 3;

    /**
     * 直播状态（21进行中，25直播结束，26看回放）
     */
    public static final int LIVE_STATUS_NOT_START     = 20;
    /**
     * Codes compared against live_status: only 21 and 26 enable entry through setLiveEnable, and
     * only 26 allows download.
     */
    public static final int LIVE_STATUS_LIVING        = 21;
    public static final int LIVE_STATUS_END           = 25;
    public static final int LIVE_STATUS_CAN_SEE_BACK_VIDEO = 26;
    public static final int LIVE_STATUS_EXPIRED       = 27;

    /**
     * 讲次状态，已有报告
     */
    public static final int LECTURE_STATUS_HAS_REPORT = 41;

    /**
     * 直播未结束
     */
    public static final int EXERCISE_STATUS_LIVE_NOT_END = 30;

    /**
     * 新练习报告状态
     */
    private static final int NEW_HOMEWORK_STATUS_NO_SUBMIT = 10;
    /**
     * Codes for homework_record.status; the old table below reuses the numbers 30 and 35 for
     * different entries, so whether homework_record is null decides which table applies.
     */
    private static final int NEW_HOMEWORK_STATUS_SUBMIT = 20;
    private static final int NEW_HOMEWORK_STATUS_REVISALED_SUBMIT = 25;
    private static final int NEW_HOMEWORK_STATUS_WAIT_REVISAL = 30;
    private static final int NEW_HOMEWORK_STATUS_PASS = 40;
    private static final int NEW_HOMEWORK_STATUS_REVISAL_PASS = 50;
    private static final int NEW_HOMEWORK_STATUS_EXCELLENT = 60;
    private static final int NEW_HOMEWORK_STATUS_BEST = 70;
    private static final int NEW_HOMEWORK_STATUS_BACK = 35;
    private static final int NEW_HOMEWORK_STATUS_NULL = 0;

    /**
     * 老练习报告状态
     */
    private static final int OLD_HOMEWORK_STATUS_NULL = 30;
    /**
     * Codes for exercise_status when there is no homework record; the description table below keys
     * these same values as the literals 30 to 38.
     */
    private static final int OLD_HOMEWORK_STATUS_NO_SUBMIT = 31;
    private static final int OLD_HOMEWORK_STATUS_SUBMIT_OVER_TIME = 32;
    private static final int OLD_HOMEWORK_STATUS_SUBMIT = 33;
    private static final int OLD_HOMEWORK_STATUS_ALL_RIGHT = 34;
    private static final int OLD_HOMEWORK_STATUS_WAIT_REVISAL = 35;
    private static final int OLD_HOMEWORK_STATUS_REVISALED = 36;
    private static final int OLD_HOMEWORK_STATUS_CHECKED = 37;
    private static final int OLD_HOMEWORK_STATUS_CHECK_TIME_OUT = 38;

    /**
     * 复习状态
     */
    private static final int REVIEW_STATUS_UN_FINISHED = 0;
    /**
     * FINISHED and CREATED share the value 1; CREATED is matched against review_ready, while
     * FINISHED keys the review_status label.
     */
    private static final int REVIEW_STATUS_FINISHED = 1;
    private static final int REVIEW_STATUS_CREATED = 1;

    /**
     * 报告状态(10待查看，20去查看)
     */
    private static final int REPORT_NO_CREATED = 0;
    /**
     * Values of report_status or of StudyReport.getReportStatus; 0 counts as not created in
     * isReportCreated.
     */
    private static final int REPORT_NO_READ = 10;
    private static final int REPORT_READ = 20;

    /**
     * 冻结状态
     */
    public static final int FREEZE_REFUND = 1;
    /**
     * Values of freeze; isFrozen and getFrozenDesc recognise only these two, so any other value
     * such as 0 reads as not frozen with an empty label.
     */
    public static final int FREEZE_EXCHANGED_COURSE = 2;

    /**
     * 评价状态
     */
    public static final int STATUS_CLAZZ_UN_COMPLETE = 0;
    public static final int STATUS_CLAZZ_GO_COMMENT = 1;
    public static final int STATUS_CLAZZ_GO_COMMENT_APPEND = 2;
    public static final int STATUS_CLAZZ_COMMENT_APPEND_COMPLETED = 3;
    public static final int STATUS_CLAZZ_EXPIRED = 4;

    public static final int NEW_EXERCISE_STATUS = 5;

    /**
     * Pure check with no side effect: every status except 30 and 0 gives true, e.g. 31 returns
     * true and 30 returns false.
     */
    public static boolean setExerciseEnable(int exerciseStatus) {
        return exerciseStatus != EXERCISE_STATUS_LIVE_NOT_END && exerciseStatus != 0;
    }

    public static boolean setNewExerciseEnable(int exerciseStatus) {
        // Same check against 5 instead of 30: 5 and 0 give false, and any other code gives true.
        return exerciseStatus != NEW_EXERCISE_STATUS && exerciseStatus != 0;
    }

    /**
     * True only for 21 and 26; 20, 25, 27 and any unknown code give false.
     */
    public static boolean setLiveEnable(int liveStatus) {
        return liveStatus == ScheduleCourseData.LIVE_STATUS_LIVING
                || liveStatus == ScheduleCourseData.LIVE_STATUS_CAN_SEE_BACK_VIDEO;
    }

    /**
     * Only code 26 allows download, so a lecture that is live (21) does not.
     */
    public static boolean canDownload(int liveStatus) {
        return liveStatus == ScheduleCourseData.LIVE_STATUS_CAN_SEE_BACK_VIDEO;
    }

    /**
     * Arguments that are not ScheduleCourseData defer to ContractBase's equals.
     */
    @Override public boolean equals(Object obj) {
        if (obj instanceof ScheduleCourseData) {
            // Equality compares only these seven fields, one by one, so titles, freeze or
            // homework data never affect it.
            ScheduleCourseData other = (ScheduleCourseData) obj;
            // TextUtils.equals treats two null strings as equal, so entries whose ids are all
            // missing can match on status fields alone.
            return TextUtils.equals(this.course_id, other.course_id)
                    && TextUtils.equals(this.lecture_id, other.lecture_id)
                    && TextUtils.equals(this.content_id, other.content_id)
                    && this.live_status == other.live_status
                    && this.exercise_status == other.exercise_status
                    && this.lecture_status == other.lecture_status
                    && this.live_countdown == other.live_countdown;

        } else {
            return super.equals(obj);
        }
    }

    @Override public int hashCode() {
        // Hashes exactly the seven fields that equals compares, boxing the ints, so equal objects
        // get equal hashes; add any new field to both lists together.
        return Arrays.hashCode(new Object[]{course_id, lecture_id, content_id, live_status,
                exercise_status, lecture_status, live_countdown});
    }

    /**
     * 冻结中的课程
     */
    private static final SparseArray<String> FREEZE_DESC = new SparseArray<>();

    static {
        // This block runs after FREEZE_DESC is assigned because static initialisers execute in
        // textual order; moving the declaration below the block would make these puts throw a
        // NullPointerException.
        FREEZE_DESC.put(FREEZE_REFUND, "退款中");
        FREEZE_DESC.put(FREEZE_EXCHANGED_COURSE, "调课中");
    }

    public String getFrozenDesc() {
        // Codes outside the map, including 0, give the empty string rather than null.
        return FREEZE_DESC.get(freeze, "");
    }

    private static final String LIVE_STATUS_DEFAULT = "未开始";
    private static final SparseArray<String> LIVE_STATUS_DESC = new SparseArray<>();

    static {
        LIVE_STATUS_DESC.put(LIVE_STATUS_NOT_START, "未开始");
        LIVE_STATUS_DESC.put(LIVE_STATUS_LIVING, "正在上课");
        LIVE_STATUS_DESC.put(LIVE_STATUS_END, "已结束");
        LIVE_STATUS_DESC.put(LIVE_STATUS_CAN_SEE_BACK_VIDEO, "看回放");
        LIVE_STATUS_DESC.put(LIVE_STATUS_EXPIRED, "已过期");
    }

    public String getLiveStatusDesc() {
        // Unknown codes fall back to the same label that code 20 maps to.
        return LIVE_STATUS_DESC.get(live_status, LIVE_STATUS_DEFAULT);
    }

    /**
     * 复习状态
     */
    private static final String REVIEW_STATUS_DEFAULT = "未生成";
    private static final SparseArray<String> REVIEW_STATUS_DESC = new SparseArray<>();

    static {
        REVIEW_STATUS_DESC.put(REVIEW_STATUS_UN_FINISHED, "待复习");
        REVIEW_STATUS_DESC.put(REVIEW_STATUS_FINISHED, "已完成");
    }

    public String getReviewStatusDesc() {
        // A hidden or not-yet-ready review always shows the default label; once created, a
        // review_status outside 0 and 1 also falls back to it.
        return isReviewCreated() ? REVIEW_STATUS_DESC.get(this.review_status, REVIEW_STATUS_DEFAULT) : REVIEW_STATUS_DEFAULT;
    }

    public boolean isReviewCreated() {
        // Created means not hidden and review_ready exactly 1, so review_ready 2 counts as not
        // created.
        return !review_item_hide && review_ready == REVIEW_STATUS_CREATED;
    }

    private static final SparseArray<String> REPORT_STATUS_DESC = new SparseArray<>();

    public static final String REPORT_STATUS_DEFAULT = "未生成";

    static {
        REPORT_STATUS_DESC.put(REPORT_NO_CREATED, REPORT_STATUS_DEFAULT);
        REPORT_STATUS_DESC.put(REPORT_NO_READ, "待查看");
        REPORT_STATUS_DESC.put(REPORT_READ, "去查看");
    }

    public String getReportStatusDesc() {
        if (isReportCreated()) {
            // The nested report's status wins over the flat report_status field whenever report is
            // set, e.g. report status 20 with report_status 10 shows the label for 20.
            return report != null ? REPORT_STATUS_DESC.get(report.getReportStatus(), REPORT_STATUS_DEFAULT) : REPORT_STATUS_DESC.get(report_status, REPORT_STATUS_DEFAULT);
        } else {
            return REPORT_STATUS_DEFAULT;
        }
    }

    /**
     * 报告是否已生成
     */
    public boolean isReportCreated() {
        // Uses the same source rule as getReportStatusDesc: a hidden report always gives false,
        // otherwise the chosen status must be non-zero.
        return report != null ? !report_item_hide && report.getReportStatus() != REPORT_NO_CREATED : !report_item_hide && report_status != REPORT_NO_CREATED;
    }

    public String getReportUrl() {
        // Null when there is no report object, even if report_status says a report exists.
        return null != report ? report.getReportUrl() : null;
    }

    public boolean isNoLookedReport() {
        // Does not consult report_item_hide, so a hidden report with status 10 still returns true.
        return report != null ? report.getReportStatus() == REPORT_NO_READ : report_status == REPORT_NO_READ;
    }

    /**
     * 是否新版报告
     */
    public boolean isNewReport() {
        // False whenever the nested report is absent, since the flat fields carry no version.
        return report != null && report.isNewReport();
    }

    private static final String HOMEWORK_STATUS_DEFAULT = "未布置";

    /**
     * 老练习状态描述
     */
    private static final SparseArray<String> OLD_HOMEWORK_STATUS_DESC = new SparseArray<>();

    static {
        // Keys are literal codes matching the OLD_HOMEWORK_STATUS constants; 32 and 38 share a
        // label, as do 33 with 36 and 34 with 37.
        OLD_HOMEWORK_STATUS_DESC.put(30, HOMEWORK_STATUS_DEFAULT);
        OLD_HOMEWORK_STATUS_DESC.put(31, "去提交练习");
        OLD_HOMEWORK_STATUS_DESC.put(32, "已过期");
        OLD_HOMEWORK_STATUS_DESC.put(33, "批改中");
        OLD_HOMEWORK_STATUS_DESC.put(34, "批改完成");
        OLD_HOMEWORK_STATUS_DESC.put(35, "练习待订正");
        OLD_HOMEWORK_STATUS_DESC.put(36, "批改中");
        OLD_HOMEWORK_STATUS_DESC.put(37, "批改完成");
        OLD_HOMEWORK_STATUS_DESC.put(38, "已过期");
    }

    private static final SparseArray<String> NEW_HOMEWORK_STATUS_DESC = new SparseArray<>();

    static {
        // The four codes 40 to 70 share one label, as do 20 and 25, so the label alone cannot tell
        // them apart.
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

    public String getHomeworkStatusDesc() {
        // Without a homework record, the old table is keyed by exercise_status, e.g.
        // exercise_status 31 gives the 31 entry; with a record, the new table is keyed by
        // homework_record.status and exercise_status is ignored.
        if (homework_record == null) {
            return OLD_HOMEWORK_STATUS_DESC.get(exercise_status, HOMEWORK_STATUS_DEFAULT);
        } else{
            return NEW_HOMEWORK_STATUS_DESC.get(homework_record.status, HOMEWORK_STATUS_DEFAULT);
        }
    }

    /**
     * 作业是否需要用户处理
     */
    public boolean homeworkNeedDeal() {
        if (null != homework_record) {
            // New-table codes that need action are 10, 30 and 35.
            return homework_record.status == NEW_HOMEWORK_STATUS_NO_SUBMIT || homework_record.status == NEW_HOMEWORK_STATUS_WAIT_REVISAL || homework_record.status == NEW_HOMEWORK_STATUS_BACK;
        } else {
            // Old-table codes that need action are only 31 and 35; this 35 is an exercise_status
            // value, unrelated to the new-table 35.
            return exercise_status == OLD_HOMEWORK_STATUS_NO_SUBMIT || exercise_status == OLD_HOMEWORK_STATUS_WAIT_REVISAL;
        }
    }

    /**
     * 作业为空
     */
    public boolean isNullHomework() {
        // A hidden homework item counts as empty whatever its status codes say.
        if (homework_item_hide) {
            return true;
        } else {
            if (null == homework_record) {
                // The empty code is 30 in the old scheme and 0 in the new one.
                return exercise_status == OLD_HOMEWORK_STATUS_NULL;
            } else {
                return homework_record.status == NEW_HOMEWORK_STATUS_NULL;
            }
        }
    }

    /**
     * 冻结的课程
     */
    public boolean isFrozen() {
        // Only 1 and 2 count; any other freeze value, including 0, is not frozen.
        return freeze == FREEZE_REFUND || freeze == FREEZE_EXCHANGED_COURSE;
    }

    // 冻结状态
    public int freeze;

    public String lecture_id;

    public String course_id;

    public String lecture_title;

    public String course_title;

    public ImageInfo cover;

    public String cover_url;

    public String introduction;

    public String introduction_two;

    public String title_subject;

    public String title_grade;

    // 错题本状态
    public int wrong_book_status;

    // 评价状态
    public int comment_status;

    // 第二种讲次状态
    public int lecture_status_two;
    // 直播状态
    public int live_status;
    public int status_related_id;
    // 是否有回放
    public boolean has_video;

    // 练习进度
    public int exercise_progress;
    // 练习状态
    public int exercise_status;
    // 讲次状态
    public int lecture_status;
    // 练习记录id
    public int exercise_id;
    // 报告是否已经生成
    public boolean report_ready;

    public String live_id;

    // 直播倒计时
    public int live_countdown;
    public String content_id;

    public String teacher_name;

    /**
     * 直播间的类型
     */
    public int live_type;

    /**
     * 练习记录信息
     */
    public HomeworkRecordData homework_record;

    public long begin_time;

    // 结束时间;
    public long end_time;

    // 复习状态（0未完成, 1完成）
    public int review_status;

    // 是否生成复习
    public int review_ready;

    // 报告状态
    public int report_status;

    // 该课程是否已经在下载中/已下载完成
    public int download_status;

    public static final int VIDEO_NOT_DOWNLOAD = 0;
    public static final int VIDEO_IS_DOWNLOADING = 1;
    public static final int VIDEO_HAS_DOWNLOADED = 2;

    public String realVideoId;

    public boolean video_ready_download;

    public int index;

    public boolean homework_item_hide;

    public boolean report_item_hide;

    public boolean review_item_hide;

    // 考勤数据
    public int attend_record;

    public boolean attend_record_show;

    public String comment_number;

    public int lecture_stage_status;

    /**
     * Read only inside this class, where every report method prefers it over report_status
     * whenever it is non-null.
     */
    private StudyReport report;

    public String assistantName;
    public int grade;

    @Override
    public String toString() {
        // Lists most fields but leaves out attend_record_show and comment_number.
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
     * Nested record whose presence switches every homework method from exercise_status to its
     * status field and the new code table.
     */
    public static class HomeworkRecordData implements Serializable {
        private static final long serialVersionUID = -5622935284980012335L;

        public String clazz_lesson_id;

        public boolean report_ready;

        public int progress;

        public int status;

    }

    public boolean isNeedReview() {
        // Checks review_status alone, without isReviewCreated, so an unset review_status of 0
        // gives true even when no review exists.
        return review_status == 0;
    }

    public void setRealVideoId(String videoId) {
        realVideoId = videoId;
    }

    public String getRealVideoId() {
        return realVideoId;
    }

}
