/*
 * Turns user actions on the course list, study center, lesson detail and companion-study screens
 * into analytics events. Each method picks a fixed event id and a set of string parameters. Many
 * methods fill UploadHubbleStatistical.getInstance() through chained put calls and end with
 * commit(context, id); plain events go straight to HubbleStatisticsUtils.onEvent, and several
 * others use Tracker.d(...).track(id) and need no Context. Two static fields carry screen data
 * between calls. courseSectionData must be stored through setCourseSectionListData before the
 * course list events can add class and course fields. courseDetailData is stored by the lesson
 * detail handlers and is serialized into every event that the private commit helpers send. Missing
 * data usually leaves out a field or the whole event rather than raising an error.
 */
package com.callaria.superclass.statistical.hubble;

import android.content.Context;
import android.text.TextUtils;

import com.valravia.hubble.sdk.model.EventType;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.courseflag.bean.ExerciseThumbnail;
import com.callaria.superclass.coursesectiondetail.bean.CourseAssessData;
import com.callaria.superclass.coursesectiondetail.bean.CourseDetailData;
import com.callaria.superclass.coursesectiondetail.bean.MarkFlagThumbnail;
import com.callaria.superclass.coursesectionlist.bean.BuryingPointInfoBean;
import com.callaria.superclass.coursesectionlist.bean.ClazzVo;
import com.callaria.superclass.coursesectionlist.bean.CourseSectionListData;
import com.callaria.superclass.coursesectionlist.bean.LessonBaseVo;
import com.callaria.superclass.coursesectionlist.bean.UserLesson;
import com.callaria.superclass.coursesectionlist.bean.ams.LessonSectionBaseAmsVo;
import com.callaria.superclass.gsxcourse.data.GsxCourseListData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上報事件
 */

public class HubbleEventUtils {
    /**
     * Parameter key names for the event maps. Several events also write literal keys inline, such
     * as "is_success" or "clazz_number", so a search for a key should cover both the constant and
     * the literal.
     */
    private static final String CAL_DATE = "cal_date";
    private static final String CAL_MONTH = "cal_month";
    private static final String CLAZZ_LESSON_NUMBER = "clazz_lesson_number";
    private static final String CLAZZ_LESSON_TYPE = "clazz_lesson_type";
    private static final String CLAZZ_NUMBER = "clazz_number";
    private static final String COURSE_NUMBER = "course_number";
    private static final String COURSE_STATUS = "course_status";
    private static final String COURSE_TAG = "course_tag";
    private static final String COURSE_TYPE = "course_type";
    private static final String GRADE = "grade";
    private static final String INDEX = "index";
    private static final String IS_AMS = "isAms";
    private static final String IS_RED = "is_red";
    private static final String IS_SUCCESS = "is_success";
    private static final String KEY_INDEX = "index";
    private static final String KEY_STATUS = "status";
    private static final String LAST_CAL_DATE = "last_cal_date";
    private static final String LAST_CAL_MONTH = "last_cal_month";
    private static final String LAST_PAGE = "last_page";
    private static final String LESSON_STATUS = "lesson_status";
    private static final String LIST_ORDER = "list_order";
    private static final String LIVE_TIME = "live_time";
    private static final String NAME = "name";
    private static final String PAGE_SOURCE = "page_source";
    private static final String PARENT_MEETING_TYPE = "parent_meeting_type";
    private static final String RENEWAL_STATUS = "renewal_status";
    private static final String SECTION_TYPE = "section_type";
    private static final String STAY_TIME = "stay_time";
    private static final String SUBCLASS_NUMBER = "subclass_number";
    private static final String SUBJECT = "subject";
    /**
     * Course list data shared by the course list events. It is set by setCourseSectionListData and
     * cleared by destroyCourseSectionListData. While it is null, those events return early, leave
     * out the class and course fields, or report course type 0 through getCourseType.
     */
    private static CourseSectionListData courseSectionData;
    /**
     * Lesson detail data last stored by onReportHubbleClick, onPracticeHubbleClick,
     * onJumpClassHubbleClick or liveFinishWillPlayBack. The private commit helpers serialize it
     * into each detail-page event, so a handler that does not store it sends whatever was stored
     * last. Nothing in this class resets it to null.
     */
    private static CourseDetailData courseDetailData;

    /*----------------公通用課程列表---------------*/
    /**
     * 【課程】進入課程上報事件
     * @param context
     * @param clickKey  上報事件id
     * @param isSuccess  是否成功
     * @param data
     */
    public static void NavigationChessHubbleClick(Context context, String clickKey, int isSuccess, BuryingPointInfoBean data) {
        // A null or empty event id means nothing is reported at all.
        if (TextUtils.isEmpty(clickKey)) {
            return;
        }
        // When data is null, no parameters are added here and the event is committed under
        // clickKey without them.
        UploadHubbleStatistical uploadHubbleStatistical = UploadHubbleStatistical.getInstance();
        if (data != null) {
            // Each text field is turned into "" when null or empty, and the course tag is sent
            // through toString. is_success is written only inside this branch, so a null data
            // drops it even though isSuccess was passed.
            uploadHubbleStatistical.put(SUBJECT, TextUtils.isEmpty(data.getSubject()) ? "" : data.getSubject())
                    .put(COURSE_TYPE, TextUtils.isEmpty(data.getCourseType()) ? "" : data.getCourseType())
                    .put(COURSE_TAG, null == data.getCourseTag() ? "" : data.getCourseTag().toString())
                    .put(CLAZZ_NUMBER, TextUtils.isEmpty(data.getClazzNumber()) ? "" : data.getClazzNumber())
                    .put(SUBCLASS_NUMBER, TextUtils.isEmpty(data.getSubclazzNumber()) ? "" : data.getSubclazzNumber())
                    .put(NAME, TextUtils.isEmpty(data.getName()) ? "" : data.getName())
                    .put("is_success", String.valueOf(isSuccess));
            // Grade is sent only when exactly one grade is listed. A list such as [7, 8] sends no
            // grade key at all, and so does an empty list.
            if (data.getGrade() != null && data.getGrade().size() == 1) {
                uploadHubbleStatistical.put(GRADE, String.valueOf(data.getGrade().get(0)));
            }
        }
        uploadHubbleStatistical.commit(context, clickKey);
    }

    /**
     * 通用item點擊上報事件
     * @param context 上下文
     * @param clickKey 點擊事件id
     * @param bean bean
     */
    public static void NavigationHubbleClick(Context context, String clickKey, BuryingPointInfoBean bean) {
        if (TextUtils.isEmpty(clickKey)) {
            return;
        }
        UploadHubbleStatistical uploadHubbleStatistical = UploadHubbleStatistical.getInstance();
        if (bean != null) {
            // Same field set and null handling as NavigationChessHubbleClick, but without
            // is_success.
            uploadHubbleStatistical.put(SUBJECT, TextUtils.isEmpty(bean.getSubject()) ? "" : bean.getSubject())
                    .put(COURSE_TYPE, TextUtils.isEmpty(bean.getCourseType()) ? "" : bean.getCourseType())
                    .put(COURSE_TAG, null == bean.getCourseTag() ? "" : bean.getCourseTag().toString())
                    .put(CLAZZ_NUMBER, TextUtils.isEmpty(bean.getClazzNumber()) ? "" : bean.getClazzNumber())
                    .put(SUBCLASS_NUMBER, TextUtils.isEmpty(bean.getSubclazzNumber()) ? "" : bean.getSubclazzNumber())
                    .put(NAME, TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
            // Same single-grade rule: a list of one value sends that value as a string, and any
            // other size sends nothing.
            if (bean.getGrade() != null && bean.getGrade().size() == 1) {
                uploadHubbleStatistical.put(GRADE, String.valueOf(bean.getGrade().get(0)));
            }
        }
        uploadHubbleStatistical.commit(context, clickKey);
    }

    /**
     * 通用item曝光上報事件
     * @param context 上下文
     * @param clickKey 曝光事件id
     * @param bean bean
     */
    public static void NavigationHubbleShow(Context context, String clickKey, BuryingPointInfoBean bean) {
        if (TextUtils.isEmpty(clickKey)) {
            return;
        }
        // A new map is built on each call, so fields from one exposure are never carried into the
        // next.
        HashMap<String, String> hashMap = new HashMap<>();
        if (bean != null) {
            hashMap.put(NAME, TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
            hashMap.put(COURSE_TYPE, TextUtils.isEmpty(bean.getCourseType()) ? "" : bean.getCourseType());
            hashMap.put(COURSE_TAG, (null == bean.getCourseTag()) ? "" : bean.getCourseTag().toString());
            hashMap.put(SUBJECT, TextUtils.isEmpty(bean.getSubject()) ? "" : bean.getSubject());
            hashMap.put(CLAZZ_NUMBER, TextUtils.isEmpty(bean.getClazzNumber()) ? "" : bean.getClazzNumber());

            hashMap.put(SUBCLASS_NUMBER, TextUtils.isEmpty(bean.getSubclazzNumber()) ? "" : bean.getSubclazzNumber());
            if (bean.getGrade() != null && bean.getGrade().size() == 1) {
                hashMap.put(GRADE, String.valueOf(bean.getGrade().get(0)));
            }
        }
        // Sent as an exposure through EventType.SHOW; a null bean reports the event with an empty
        // map.
        HubbleStatisticsUtils.onEvent(context, EventType.SHOW.getType(), clickKey, hashMap, null);
    }

    /**
     * 新建班级弹窗曝光统计
     *
     * @param context
     * @param clazzNumber 班级编号
     * @param isAms       是否为AMS
     */
    public static void onCreateShow(Context context, String clazzNumber, boolean isAms) {
        // The class number is sent as given, and isAms is sent as "true" or "false".
        UploadHubbleStatistical.getInstance()
                .put(CLAZZ_NUMBER, clazzNumber)
                .put(IS_AMS, String.valueOf(isAms))
                .commit(context, "5508896974071808");
    }

    /**
     * 上零花广告曝光
     * @param context
     */
    public static void onExpiredShow(Context context) {
        HubbleStatisticsUtils.onEvent(context, "7698912931375104");
    }

    /**
     * 上零花弹窗按钮点击
     * @param context
     */
    public static void onVideoClick(Context context) {
        HubbleStatisticsUtils.onEvent(context, "7698899050129408");
    }

    /**
     * 獎章曝光/點擊上報
     * @param context 上下文
     * @param clazzNumber 事件id
     * @param hubbleEventType 事件類型
     * @param medalNumber 以班級號字段上報的值
     */
    public static void UploadMedalHubble(Context context, String clazzNumber,
                                         String hubbleEventType, String medalNumber) {
        // The roles of the arguments are shifted. The clazzNumber argument becomes the event id
        // passed to onEvent, hubbleEventType is passed as the event type, and medalNumber is the
        // value stored under the clazz_number key. NAME always carries the same fixed literal.
        HashMap<String, String> args = new HashMap<>();
        args.put(CLAZZ_NUMBER, medalNumber);
        args.put(NAME, "app-example");
        HubbleStatisticsUtils.onEvent(context, hubbleEventType, clazzNumber, args, null);
    }

    /**
     * 公立校彈窗點擊上報事件
     * @param context
     */
    public static void onLeaveHubbleClick(Context context) {
        HubbleStatisticsUtils.onEvent(context, "5565508116899840");
    }

    /**
     * 【我的課程】視頻展示上報事件
     * @param context
     */
    public static void onGsxCourseSee(Context context) {
        HubbleStatisticsUtils.onEvent(context, "6182743565625344");
    }

    /**
     * 【我的課程】視頻點擊上報事件
     * @param context
     */
    public static void onGsxCourseItemClick(Context context) {
        HubbleStatisticsUtils.onEvent(context, "6182790684829696");
    }

    /**
     * 【我的課程】【教輔、模考點擊按鈕統計】
     * @param context
     * @param item
     */
    public static void onGsxSectionListButtonClick(Context context, GsxCourseListData.GsxCourseItem item) {
        // item must be non-null because it is read without a check. Entity types 1 and 2 each map
        // to their own event id and carry the item status; any other entity type reports nothing.
        if (item.getEntityType() == 1) {
            onGsxSectionListButtonClick(context, item.getStatus(), "6192382104856576");
        } else if (item.getEntityType() == 2) {
            onGsxSectionListButtonClick(context, item.getStatus(), "6192384201287680");
        }
    }

    /**
     * 【我的課程】我的課程-班級詳情頁頁面查看（展示）
     * @param context
     */
    public static void onGsxSectionListSee(Context context) {
        HubbleStatisticsUtils.onEvent(context, "6182795929413632");
    }

    /**
     * 下载按钮点击
     * @param context
     */
    public static void onDownLoadBtnClick(Context context) {
        HubbleStatisticsUtils.onEvent(context, "6192385576691712");
    }

    /**
     * 下载点击
     * @param context
     */
    public static void onDownloadClick(Context context) {
        HubbleStatisticsUtils.onEvent(context, "5467571504965632");
    }

    /**
     * 学习中心页面查看（展示）
     * @param context
     */
    public static void onStudyCenterPageSee(Context context) {
        HubbleStatisticsUtils.onEvent(context, "5350426080077824");
    }

    /**
     * 学习中心页面查看（停留）
     * @param context
     */
    public static void onStudyPageLeave(Context context) {
        HubbleStatisticsUtils.onEvent(context, "5467854984603648");
    }

    /**
     * 學習中心課表板块统计
     */
    public static void onTimetableClick(Context context) {
        HubbleStatisticsUtils.onEvent(context, "5467566405216256");
    }

    /**
     * 學習中心课表-筛选点击统计
     */
    public static void onFilterClick(Context context) {
        HubbleStatisticsUtils.onEvent(context, "5467621776582656");
    }

    /**
     * 學習中心课表-筛选项目统计
     */
    public static void onFilterSubject(Context context) {
        HubbleStatisticsUtils.onEvent(context, "5467640752793600");
    }

    /**
     * 學習中心课表-筛选状态统计
     */
    public static void onFilterStatus(Context context) {
        HubbleStatisticsUtils.onEvent(context, "5467637591926784");
    }

    /**
     * 學習中心一节课点击统计
     */
    public static void onItemClick(Context context) {
        HubbleStatisticsUtils.onEvent(context, "5350866186889216");
    }

    /*-------------- 课程列表----------------------------*/

    /**
     * 课程详情要所需要的
     *
     * @param result
     */
    public static void setCourseSectionListData(CourseSectionListData result) {
        // Must be called before the course list events below that read courseSectionData. The
        // reference is kept until destroyCourseSectionListData runs or the next call replaces it.
        courseSectionData = result;
    }

    /**
     * 标签点击
     */
    public static void courseSectionListItemTagClick(Context context, int status) {
        // status is sent as its decimal string, so 3 becomes "3".
        UploadHubbleStatistical.getInstance()
                .put(COURSE_STATUS, String.valueOf(status))
                .commit(context, "7699566749902848");
    }

    /**
     * 课程列表请求成功与否
     */
    public static void courseSectionListRequestToHubble(Context context, boolean isSuccess, String errorInfo) {
        // Success is sent as "0" and failure as "1". error_info carries whatever the caller
        // passes, including null.
        UploadHubbleStatistical.getInstance().put("is_success", isSuccess ? "0" : "1")
                .put("error_info", errorInfo)
                .commit(context, "7105150997981184");
    }

    /**
     * 答疑tab点击
     *
     * @param isCourseSectionList 是否来源于课程列表页面
     */
    public static void onCounselorClick(Context context, boolean isCourseSectionList, String clazzNumber, String cutSectionNum) {
        // A null context ends the call here, because CommonPrefHelper needs it to read the stored
        // flag.
        if (context == null) {
            return;
        }
        // The pref flag key joins the class number and the section number with no separator. For
        // example, "A1" and "23" read the flag stored under "A123".
        String flagCutSectionNum = clazzNumber + cutSectionNum;
        UploadHubbleStatistical uploadHubbleStatistical = UploadHubbleStatistical.getInstance();
        // The status field carries one of two fixed labels, depending on that stored boolean flag.
        if (CommonPrefHelper.getInstance(context).getAddWeChatFlag(flagCutSectionNum)) {
            uploadHubbleStatistical.put(KEY_STATUS, "已加微信");
        } else {
            uploadHubbleStatistical.put(KEY_STATUS, "未加微信");
        }
        // From the course list page, the section number goes under course_number and the course
        // number from the stored courseBaseVo goes under clazz_number. From elsewhere, only
        // course_type is added, and it is 0 when no list data is stored.
        if (isCourseSectionList) {
            uploadHubbleStatistical.put(COURSE_NUMBER, cutSectionNum);
            if (courseSectionData != null && courseSectionData.getCourseBaseVo() != null) {
                uploadHubbleStatistical.put(CLAZZ_NUMBER, courseSectionData.getCourseBaseVo().getCourseNumber());
            }
        } else {
            uploadHubbleStatistical.put(COURSE_TYPE, String.valueOf(getCourseType()));

        }
        uploadHubbleStatistical.commit(context, "5547648752576512");
    }

    /**
     * 点击讲义
     *
     * @param rootNum
     */
    public static void onMaterialClick(Context context, String rootNum) {
        // Uses the literal key "rootNum" instead of one of the constants above.
        UploadHubbleStatistical.getInstance()
                .put("rootNum", rootNum)
                .commit(context, "5547651797182464");
    }

    /**
     * 点击讲师
     */
    public static void onLecturerClick(Context context) {
        HubbleStatisticsUtils.onEvent(context, "5547646805436416");
    }

    /**
     * 错题本
     */
    public static void onErrorBookClick(Context context, String courseNumber, String courseName) {
        // Both values go under camel-case literal keys, as given.
        UploadHubbleStatistical.getInstance()
                .put("courseNumber", courseNumber)
                .put("courseName", courseName)
                .commit(context, "5547653218592768");
    }


    /**
     * 班级考试
     */
    public static void onExamClick(Context context, String clazzNumber) {
        UploadHubbleStatistical.getInstance()
                .put("clazzNumber", clazzNumber)
                .commit(context, "5547655252436992");
    }

    /**
     * 音频角上报事件
     *
     * @param context
     * @param clazzNumber
     */
    public static void onVoiceCornerClick(Context context, String clazzNumber) {
        UploadHubbleStatistical.getInstance()
                .put("clazzNumber", clazzNumber)
                .commit(context, "5650726033778688");
    }

    /**
     * 趣味打卡按钮点击上报事件
     *
     * @param context
     * @param fromPage 来源页面
     */
    public static void onFunPunchClick(Context context, String fromPage) {
        UploadHubbleStatistical.getInstance()
                .put("from_page", fromPage)
                .commit(context, "7292168110303232");
    }

    /**
     * 课程列表我加载相关数据的时候
     */
    public static void onUploadCourseInfo(Context context, String courseNumber, boolean isAMS) {
        // course_type comes from the stored list data and is left out when none is stored. The
        // courseNumber argument is written under both course_number and clazz_number, and isAMS is
        // sent as "true" or "false" under a lowercase literal key.
        UploadHubbleStatistical uploadHubbleStatistical = UploadHubbleStatistical.getInstance();
        if (courseSectionData != null && courseSectionData.getCourseBaseVo() != null) {
            uploadHubbleStatistical.put(COURSE_TYPE, String.valueOf(courseSectionData.getCourseBaseVo().getCourseType()));
        }
        uploadHubbleStatistical.put("course_number", courseNumber)
                .put(CLAZZ_NUMBER, courseNumber)
                .put("isams", String.valueOf(isAMS))
                .commit(context, "5937796372326400");

    }

    /**
     * 我的挑战按钮点击上报事件
     *
     * @param context
     * @param clazzNumber 班级id
     */
    public static void onChallengeFloatClick(Context context, String clazzNumber) {
        // The literal "clazz_number" has the same value as CLAZZ_NUMBER, so this matches the other
        // class-number fields.
        UploadHubbleStatistical.getInstance()
                .put("clazz_number", clazzNumber)
                .commit(context, "6351202040440832");
    }

    /**
     * 我的挑战按钮曝光上报事件
     *
     * @param context
     * @param clazzNumber 班级id
     */
    public static void onChallengeFloatShow(Context context, String clazzNumber) {
        UploadHubbleStatistical.getInstance()
                .put("clazz_number", clazzNumber)
                .commit(context, "6351200195405824");

    }

    /**
     * 课程详情
     *
     * @param context
     * @param data
     */
    public static void onDetailClick(Context context, UserLesson data, ClazzVo clazzVo) {
        // Nothing is reported unless the lesson and both its base and rights objects exist.
        if (data != null && data.getLessonBaseVO() != null && data.getRightLessonVO() != null) {
            UploadHubbleStatistical uploadHubbleStatistical = UploadHubbleStatistical.getInstance();
            // A nonzero freeze value wins over the live status, so a frozen lesson that is live
            // still reports the frozen label.
            if (data.getRightLessonVO().getFreeze() != 0) {
                uploadHubbleStatistical.put(KEY_STATUS, "已冻结");
            } else {
                // Live status 0, 1 and 2 each get their own label. Every other value, for example
                // 3 or -1, falls through to the last label.
                if (data.getLessonBaseVO().getLiveStatus() == 0) {
                    uploadHubbleStatistical.put(KEY_STATUS, "未开始");
                } else if (data.getLessonBaseVO().getLiveStatus() == 1) {
                    uploadHubbleStatistical.put(KEY_STATUS, "即将直播");
                } else if (data.getLessonBaseVO().getLiveStatus() == 2) {
                    uploadHubbleStatistical.put(KEY_STATUS, "直播中");
                } else {
                    uploadHubbleStatistical.put(KEY_STATUS, "已结束");
                }
            }
            // The class number and the lesson number are each added only when non-empty.
            if (clazzVo != null && !TextUtils.isEmpty(clazzVo.getClazzNumber())) {
                uploadHubbleStatistical.put(CLAZZ_NUMBER, clazzVo.getClazzNumber());
            }
            if (!TextUtils.isEmpty(data.getLessonBaseVO().getClazzLessonNumber())) {
                uploadHubbleStatistical.put(CLAZZ_LESSON_NUMBER, data.getLessonBaseVO().getClazzLessonNumber());
            }
            uploadHubbleStatistical.commit(context, "5508908576630784");
        }
    }

    /**
     * 班级时间表点击
     */
    public static void onTimeTableDataClick(Context context, boolean isRed, long calDateTimestamp, long lastCalDateTimestamp) {
        // The boolean is sent as "1" for true and "0" for false.
        String isRedStr = isRed ? "1" : "0";
        // Both timestamps are turned into decimal strings and passed through
        // CommonDataUtils.stampToTime before they are sent.
        UploadHubbleStatistical.getInstance()
                .put(IS_RED, isRedStr)
                .put(CAL_DATE, CommonDataUtils.stampToTime(String.valueOf(calDateTimestamp)))
                .put(LAST_CAL_DATE, CommonDataUtils.stampToTime(String.valueOf(lastCalDateTimestamp)))
                .commit(context, "5977355968669696");
    }

    /**
     * 班级时间表月份点击
     */
    public static void onTimeTableMonthClick(Context context, int calMonth, int lastCalMonth) {
        // Both months are sent as decimal strings, unchanged.
        UploadHubbleStatistical.getInstance()
                .put(CAL_MONTH, String.valueOf(calMonth))
                .put(LAST_CAL_MONTH, String.valueOf(lastCalMonth))
                .commit(context, "5977359986288640");
    }

    /**
     * 课程时间表页面查看
     */
    public static void onTimeTablePageSee(Context context, long stayTime) {
        // last_page is always the same fixed label here. stayTime is sent as its decimal string,
        // with no unit conversion in this method.
        UploadHubbleStatistical.getInstance()
                .put(LAST_PAGE, "学习中心")
                .put(STAY_TIME, String.valueOf(stayTime))
                .commit(context, "5977340746688512");
    }

    /**
     * 点击一节课
     */
    public static void onTimetableItemClick(Context context, int status, int listOrder, String classNumber, String liveTime) {
        // status and listOrder become decimal strings; the class number and the live time are sent
        // as given.
        UploadHubbleStatistical.getInstance()
                .put(COURSE_STATUS, String.valueOf(status))
                .put(LIST_ORDER, String.valueOf(listOrder))
                .put(CLAZZ_NUMBER, classNumber)
                .put(LIVE_TIME, liveTime)
                .commit(context, "5977351805888512");
    }

    /**
     * 课程时间表back按钮点击
     */
    public static void onTimeTableBackToTodayClick(Context context, long todayTimestamp) {
        // Only the formatted date of today is sent; no previous date is included.
        UploadHubbleStatistical.getInstance()
                .put(CAL_DATE, CommonDataUtils.stampToTime(String.valueOf(todayTimestamp)))
                .commit(context, "5977361064617984");
    }

    /**
     * 课程计划基本信息数据点击
     */
    public static void onCardChangeEvent(Context context, LessonBaseVo lessonBaseVo, boolean isCourseWare) {
        // The try block keeps any runtime exception from the lookups away from the caller; it is
        // only printed.
        try {
            // Without stored list data or a lesson there is nothing to report, so the event is
            // skipped.
            if (courseSectionData == null || lessonBaseVo == null) {
                return;

            }

            // Starts from the shared class and course fields, then adds the lesson's live status
            // and its lesson number.
            UploadHubbleStatistical uploadHubbleStatistical = getCommonParams(courseSectionData);
            uploadHubbleStatistical.put(LESSON_STATUS, lessonBaseVo.getLiveStatus() + "");
            uploadHubbleStatistical.put(CLAZZ_LESSON_NUMBER, lessonBaseVo.getClazzLessonNumber());
            // isCourseWare chooses between two event ids; the parameters are the same either way.
            String commonClickKeyId = isCourseWare ? "5813825813112832"
                    : "5813826461394944";
            uploadHubbleStatistical.commit(context, commonClickKeyId);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 直播课程计划课件数据点击
     */
    public static void onCourseWareEvent(Context context, int coursePlanSelectStatus, LessonBaseVo lessonBaseVo) {
        try {
            if (courseSectionData == null || lessonBaseVo == null) {
                return;

            }
            // course_status here is the selected plan status from the caller, not the lesson live
            // status that onCardChangeEvent sends.
            UploadHubbleStatistical uploadHubbleStatistical = getCommonParams(courseSectionData);
            uploadHubbleStatistical.put(COURSE_STATUS, coursePlanSelectStatus + "");
            uploadHubbleStatistical.put(CLAZZ_LESSON_NUMBER, lessonBaseVo.getClazzLessonNumber());
            uploadHubbleStatistical.commit(context, "5509390728456192");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 直播查看更多数据点击
     */
    public static void onViewMoreEvent(Context context, LessonBaseVo lessonBaseVo) {
        try {
            if (courseSectionData == null || lessonBaseVo == null) {
                return;

            }

            // Same parameters as onCardChangeEvent, but sent under its own single event id.
            UploadHubbleStatistical uploadHubbleStatistical = getCommonParams(courseSectionData);
            uploadHubbleStatistical.put(LESSON_STATUS, lessonBaseVo.getLiveStatus() + "");
            uploadHubbleStatistical.put(CLAZZ_LESSON_NUMBER, lessonBaseVo.getClazzLessonNumber());
            uploadHubbleStatistical.commit(context, "5813818781427712");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 直播课程计划考试数据点击
     */
    public static void onEndExamEvent(Context context, LessonBaseVo lessonBaseVo, int coursePlanSelectStatus) {
        try {
            if (courseSectionData == null || lessonBaseVo == null) {
                return;

            }

            // Same shape as onCourseWareEvent: shared fields, the caller's selected status and the
            // lesson number.
            UploadHubbleStatistical uploadHubbleStatistical = getCommonParams(courseSectionData);
            uploadHubbleStatistical.put(COURSE_STATUS, coursePlanSelectStatus + "");
            uploadHubbleStatistical.put(CLAZZ_LESSON_NUMBER, lessonBaseVo.getClazzLessonNumber());
            uploadHubbleStatistical.commit(context, "5813825160898560");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 复课考试数据点击
     */
    public static void onMoDiExamEvent(Context context, int coursePlanSelectStatus) {
        // Here the null check sits outside the try and no lesson is needed, so only the shared
        // fields and course_status are sent.
        if (courseSectionData == null) {
            return;

        }

        try {
            UploadHubbleStatistical uploadHubbleStatistical = getCommonParams(courseSectionData);
            uploadHubbleStatistical.put(COURSE_STATUS, coursePlanSelectStatus + "");
            uploadHubbleStatistical.commit(context, "5797921468868608");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 直播课程计划作业点击
     */
    public static void onStudyReportEvent(Context context, int coursePlanSelectStatus, LessonBaseVo lessonBaseVo) {
        try {
            if (courseSectionData == null || lessonBaseVo == null) {
                return;

            }

            // Shared fields plus the caller's selected status and the lesson number, as in
            // onCourseWareEvent.
            UploadHubbleStatistical uploadHubbleStatistical = getCommonParams(courseSectionData);
            uploadHubbleStatistical.put(COURSE_STATUS, coursePlanSelectStatus + "");
            uploadHubbleStatistical.put(CLAZZ_LESSON_NUMBER, lessonBaseVo.getClazzLessonNumber());
            uploadHubbleStatistical.commit(context, "5509378543413248");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     *加微信数据点击
     */
    public static void onFollowWeChatEvent(Context context, CourseSectionListData courseSectionListData,int coursePlanSelectStatus
   ) {

        try {

            // Uses the list data passed in, not the stored courseSectionData. A null argument
            // still commits, with only course_status.
            UploadHubbleStatistical uploadHubbleStatistical = getCommonParams(courseSectionListData);
            uploadHubbleStatistical.put(COURSE_STATUS, coursePlanSelectStatus + "");
            uploadHubbleStatistical.commit(context, "5797925230438400");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加老师微信数据点击
     *
     * @param clazzLessonNumber 上报事件id
     */
    public static void onAddTeacherWeChatEvent(Context context, CourseSectionListData courseSectionListData,
                                               String clazzLessonNumber) {

        try {

            // The clazzLessonNumber argument is used as the event id itself, and only the shared
            // class and course fields are sent.
            UploadHubbleStatistical uploadHubbleStatistical = getCommonParams(courseSectionListData);
            uploadHubbleStatistical.commit(context, clazzLessonNumber);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the instance and adds the class and subclass numbers from ClazzVo and the course number
     * and type from CourseBaseVo. Each group is added only when its object exists, and the course
     * type goes as a decimal string. A null argument returns the instance with nothing added, so
     * callers can commit without checking.
     */
    private static UploadHubbleStatistical getCommonParams(CourseSectionListData courseSectionListData) {
        UploadHubbleStatistical uploadHubbleStatistical = UploadHubbleStatistical.getInstance();
        if (courseSectionListData == null) {
            return uploadHubbleStatistical;

        }

        if (courseSectionListData.getClazzVo() != null) {
            uploadHubbleStatistical.put(CLAZZ_NUMBER, courseSectionListData.getClazzVo().getClazzNumber());
            uploadHubbleStatistical.put(SUBCLASS_NUMBER, courseSectionListData.getClazzVo().getSubclazzNumber());
        }
        if (courseSectionListData.getCourseBaseVo() != null) {
            uploadHubbleStatistical.put(COURSE_NUMBER, courseSectionListData.getCourseBaseVo().getCourseNumber())
                    .put(COURSE_TYPE, courseSectionListData.getCourseBaseVo().getCourseType() +"");
        }

        return uploadHubbleStatistical;
    }


    /**
     * 学习报告按钮埋点
     */
    public static void onStageReportClick(Context context, boolean isGenerated, int clazzSec, int subClazzSec, String clazzLessonNumber) {
        UploadHubbleStatistical uploadHubbleStatistical = UploadHubbleStatistical.getInstance();
        // The class number is written twice, under product_id and clazz_number, and only when
        // stored list data with a class exists.
        if (courseSectionData != null && courseSectionData.getClazzVo() != null) {
            uploadHubbleStatistical.put("product_id", courseSectionData.getClazzVo().getClazzNumber());
            uploadHubbleStatistical.put(CLAZZ_NUMBER, courseSectionData.getClazzVo().getClazzNumber());
        }
        // The lesson number is added only when non-empty.
        if (!TextUtils.isEmpty(clazzLessonNumber)) {
            uploadHubbleStatistical.put(CLAZZ_LESSON_NUMBER, clazzLessonNumber);
        }
        // stage_id joins the two section numbers with a dash, so 2 and 5 give "2-5".
        uploadHubbleStatistical.put(KEY_STATUS, isGenerated ? "已生成" : "未生成")
                .put("stage_id", clazzSec + "-" + subClazzSec)
                .commit(context, "5665775041669120");
    }

    /**
     * Status 0 maps to one label, and every other value maps to the other.
     */
    public static void onAdmissionLetterClick(Context context, int status) {
        UploadHubbleStatistical.getInstance()
                .put(KEY_STATUS, status == 0 ? "立即查看" : "已查看")
                .commit(context, "5565526797150208");
    }

    public static void onAdmissionletterShow(Context context) {
        HubbleStatisticsUtils.onEvent(context, "5565524286466048");

    }

    /**
     * Stored list data and all three inputs are required.
     */
    public static void onMultiSectionEvent(Context context, LessonBaseVo lessonBaseVo, LessonSectionBaseAmsVo lessonSectionBaseAmsVo, boolean isCourseWare) {
        try {
            if (courseSectionData == null || lessonBaseVo == null || lessonSectionBaseAmsVo == null) {
                return;

            }

            // status and liveStatus start at 0 and stay 0 for section types outside 1 to 6.
            int sectionType = lessonSectionBaseAmsVo.getSectionType();
            int status = 0;
            int liveStatus = 0;
            switch (sectionType) {
                // Type 1 takes the preview status when a preview object exists; otherwise both
                // values stay 0.
                case 1:
                    if (lessonSectionBaseAmsVo.getUserPreviewVO() != null) {
                        status = lessonSectionBaseAmsVo.getUserPreviewVO().getStatus();
                    }
                    break;
                // Types 2 to 5 copy the live status into both values and then fall through into
                // case 6, where an existing exercise object overwrites status only. For example,
                // type 3 with live status 2 and exercise status 10 sends course_status "10" and
                // lesson_status "2"; without an exercise object both are "2".
                case 2:
                case 3:
                case 4:
                case 5:
                    status = lessonSectionBaseAmsVo.getLiveStatus();
                    liveStatus = lessonSectionBaseAmsVo.getLiveStatus();
                    // 继续取练习状态
                case 6:
                    if (lessonSectionBaseAmsVo.getUserExerciseVO() != null) {
                        status = lessonSectionBaseAmsVo.getUserExerciseVO().getExerciseStatus();
                    }
                    break;
                default:
                    break;

            }
            // isCourseWare picks between two event ids; all other parameters are the same.
            String commonClickKeyId = isCourseWare ? "5826234733586432"
                    : "5826226741995520";
            // status goes out as course_status and liveStatus as lesson_status, next to the
            // section type and the lesson number.
            getCommonParams(courseSectionData).put(COURSE_STATUS, status + "")
                    .put(CLAZZ_LESSON_NUMBER, lessonBaseVo.getClazzLessonNumber())
                    .put(SECTION_TYPE, String.valueOf(sectionType))
                    .put(LESSON_STATUS, String.valueOf(liveStatus))
                    .commit(context, commonClickKeyId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 单节卡片点击埋点
     */

    public static void onSingleSectionEvent(Context context, int coursePlanSelectStatus, LessonBaseVo lessonBaseVo) {
        // Stored list data and a lesson are both required.
        if (courseSectionData == null) {
            return;

        }
        if (lessonBaseVo == null) {
            return;

        }
        try {
            UploadHubbleStatistical uploadHubbleStatistical = getCommonParams(courseSectionData);
            // If none of the three type fields below is set, this id stays empty and no
            // course_status is added. The commit then goes out with an empty event id.
            String commonClickKeyId = "";
            // The lesson's type fields are checked in a fixed order: parent meeting type, then
            // class lesson type, then section type. Only the first non-null one is sent, with its
            // own event id. The first two send the lesson live status, and the third sends the
            // caller's selected status.
            if (lessonBaseVo.getParentMeetingType()  != null) {
                uploadHubbleStatistical.put(PARENT_MEETING_TYPE, lessonBaseVo.getParentMeetingType().toString());
                uploadHubbleStatistical.put(COURSE_STATUS, lessonBaseVo.getLiveStatus() + "");
                commonClickKeyId = "5826225407354880";
            } else if (lessonBaseVo.getClazzLessonType() != null) {
                uploadHubbleStatistical.put(CLAZZ_LESSON_TYPE, lessonBaseVo.getClazzLessonType().toString());
                uploadHubbleStatistical.put(COURSE_STATUS, lessonBaseVo.getLiveStatus() + "");
                commonClickKeyId = "5826224708806656";
            } else if (lessonBaseVo.getSectionType() != null) {
                uploadHubbleStatistical.put(SECTION_TYPE, lessonBaseVo.getSectionType().toString());
                uploadHubbleStatistical.put(COURSE_STATUS, coursePlanSelectStatus + "");
                commonClickKeyId = "5826226021558272";
            }

            // The lesson number is added for every branch, including the case where no type field
            // matched.
            uploadHubbleStatistical.put(CLAZZ_LESSON_NUMBER, lessonBaseVo.getClazzLessonNumber());
            uploadHubbleStatistical.commit(context, commonClickKeyId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 本讲课件点击
     */
    public static void onClickAmsClazzLiveCourseWareSection() {
        // Each AMS live section click passes a fixed event id and an event name to the shared
        // reporter. No Context is taken because the report goes through Tracker, not
        // UploadHubbleStatistical.
        onClickAmsClazzLiveSection("10078884395247616", "本讲课件点击");
    }

    /**
     * 直播点击
     */
    public static void onClickAmsClazzLiveLiveSection() {
        onClickAmsClazzLiveSection("10078877870811136", "直播点击");
    }

    /**
     * 课后练习点击
     */
    public static void onClickAmsClazzLivePracticeSection() {
        onClickAmsClazzLiveSection("10078880503392256", "课后练习点击");
    }

    /**
     * 课前预习点击
     */
    public static void onClickAmsClazzLivePreviewSection() {
        onClickAmsClazzLiveSection("10078875993073664", "课前预习点击");
    }

    /**
     * @param eventId 上報事件id
     * @param eventName event名
     */
    private static void onClickAmsClazzLiveSection(String eventId, String eventName) {
        // An empty event id ends the call before anything is tracked.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        // course_number is included only when stored list data has a non-empty course number;
        // otherwise the map is sent empty.
        if (courseSectionData != null && courseSectionData.getCourseBaseVo() != null &&
            !TextUtils.isEmpty(courseSectionData.getCourseBaseVo().getCourseNumber())) {
            map.put(COURSE_NUMBER, courseSectionData.getCourseBaseVo().getCourseNumber());
        }
        // The event name serves as both the Tracker label and the action value, with null or empty
        // turned into "".
        Tracker.d(TextUtils.isEmpty(eventName) ? "" : eventName)
        .withActionValue(TextUtils.isEmpty(eventName) ? "" : eventName)
        .withMap(map)
        .track(eventId);
    }

    /**
     * 陪学点击
     */
    public static void onCompanionStudyClick(){
        String eventName = "伴学去学习按钮点击";
        // Fixed event id and name, reported with the stored course and class numbers when
        // available.
        onCompanionCommonReport("9833290474285056", eventName);
    }

    /**
     * 陪学更多点击
     */
    public static void onCompanionMoreBtnClick() {
        String eventName = "伴学更多按钮点击";
        onCompanionCommonReport("10156975489574912", eventName);
    }

    /**
     * 陪学展示
     */
    public static void onCompanionStudyShow(){
        String eventName = "伴学去学习按钮曝光";
        onCompanionCommonReport("10178564753025024", eventName);
    }

    /**
     * @param eventId 上報事件id
     * @param eventName event名
     */
    private static void onCompanionCommonReport(String eventId, String eventName) {
        // An empty event id ends the call without tracking.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        // Same as onClickAmsClazzLiveSection, plus clazz_number from the stored class when that
        // number is non-empty. Each field is checked on its own, so one can be present without the
        // other.
        Map<String, String> map = new HashMap<>();
        if (courseSectionData != null && courseSectionData.getCourseBaseVo() != null &&
            !TextUtils.isEmpty(courseSectionData.getCourseBaseVo().getCourseNumber())) {
            map.put(COURSE_NUMBER, courseSectionData.getCourseBaseVo().getCourseNumber());
        }
        if (courseSectionData != null && courseSectionData.getClazzVo() != null &&
            !TextUtils.isEmpty(courseSectionData.getClazzVo().getClazzNumber())) {
            map.put(CLAZZ_NUMBER, courseSectionData.getClazzVo().getClazzNumber());
        }
        Tracker.d(TextUtils.isEmpty(eventName) ? "" : eventName)
        .withActionValue(TextUtils.isEmpty(eventName) ? "" : eventName)
        .withMap(map)
        .track(eventId);
    }

    /**
     * 功能描述: 角色扮演点击
     * 入参: clazzNumber(班级), subclazzNumber(子班级), clazzLessonNumber(班课), courseNumber(课程), fromPage(埋点来源页名称)
     * 返回值: void
     */
    public static void onClickCosplay(String clazzNumber, String subclazzNumber, String clazzLessonNumber,
                                      String courseNumber, String fromPage) {
        // Every argument goes into the map as given, null included, because HashMap accepts null
        // values.
        Map<String, String> args = new HashMap<>();
        args.put(CLAZZ_NUMBER, clazzNumber);
        args.put("subclazz_number", subclazzNumber);
        args.put(CLAZZ_LESSON_NUMBER, clazzLessonNumber);
        args.put(COURSE_NUMBER, courseNumber);
        args.put("from_page", fromPage);
        String eventId = "7371193688811520";
        String eventName = "角色扮演点击";
        Tracker.d(eventName)
                .withActionValue(eventName)
                .withMap(args)
                .track(eventId);
    }

    /**
     * 功能描述: 拓展练习点击
     * 入参: clazzNumber(班级), clazzLessonNumber(班课)
     * 返回值: void
     */
    public static void onClickExtendedExercises(String clazzNumber, String clazzLessonNumber) {
        // Only the class number and the lesson number are sent, both as given.
        Map<String, String> args = new HashMap<>();
        args.put(CLAZZ_NUMBER, clazzNumber);
        args.put(CLAZZ_LESSON_NUMBER, clazzLessonNumber);
        String eventName = "拓展练习点击";
        Tracker.d(eventName)
                .withActionValue(eventName)
                .withMap(args)
                .track("13168242071726080");
    }

    /**
     * 拓展点击
     */
    public static void onExtendClick(Context context, List<Integer> gradeList, String subclassNumber, String subject) {
        // The next six methods share this body and differ only in event id and argument order:
        // subclass number first, grade only for a list with exactly one entry, then subject. The
        // two onExtend methods take gradeList before subclassNumber; the rest take it after.
        UploadHubbleStatistical uploadHubbleStatistical = UploadHubbleStatistical.getInstance().put(SUBCLASS_NUMBER, subclassNumber);
        if (gradeList != null && gradeList.size() == 1) {
            uploadHubbleStatistical.put(GRADE, String.valueOf(gradeList.get(0)));
        }
        uploadHubbleStatistical.put(SUBJECT, subject);
        uploadHubbleStatistical.commit(context, "6613673476646912");
    }

    /**
     * 拓展曝光
     */
    public static void onExtendShow(Context context, List<Integer> gradeList, String subclassNumber, String subject) {
        UploadHubbleStatistical uploadHubbleStatistical = UploadHubbleStatistical.getInstance().put(SUBCLASS_NUMBER, subclassNumber);
        if (gradeList != null && gradeList.size() == 1) {
            uploadHubbleStatistical.put(GRADE, String.valueOf(gradeList.get(0)));
        }
        uploadHubbleStatistical.put(SUBJECT, subject);
        uploadHubbleStatistical.commit(context, "6613670361589760");
    }

    /**
     * Takes subclassNumber before gradeList, unlike the onExtend pair above; the body is the same.
     */
    public static void onMentalClick(Context context, String subclassNumber, List<Integer> gradeList, String subject) {
        UploadHubbleStatistical uploadHubbleStatistical = UploadHubbleStatistical.getInstance().put(SUBCLASS_NUMBER, subclassNumber);
        if (gradeList != null && gradeList.size() == 1) {
            uploadHubbleStatistical.put(GRADE, String.valueOf(gradeList.get(0)));
        }
        uploadHubbleStatistical.put(SUBJECT, subject);
        uploadHubbleStatistical.commit(context, "6613661232818176");
    }

    public static void onMentalShow(Context context, String subclassNumber, List<Integer> gradeList, String subject) {
        UploadHubbleStatistical uploadHubbleStatistical = UploadHubbleStatistical.getInstance().put(SUBCLASS_NUMBER, subclassNumber);
        if (gradeList != null && gradeList.size() == 1) {
            uploadHubbleStatistical.put(GRADE, String.valueOf(gradeList.get(0)));
        }
        uploadHubbleStatistical.put(SUBJECT, subject);
        uploadHubbleStatistical.commit(context, "6613658525591552");
    }

    /**
     * 练习点击
     */
    public static void onPracticeClick(Context context, String subclassNumber, List<Integer> gradeList, String subject) {
        // The single-grade rule applies again: null, empty or multi-entry lists send no grade.
        UploadHubbleStatistical uploadHubbleStatistical = UploadHubbleStatistical.getInstance().put(SUBCLASS_NUMBER, subclassNumber);
        if (gradeList != null && gradeList.size() == 1) {
            uploadHubbleStatistical.put(GRADE, String.valueOf(gradeList.get(0)));
        }
        uploadHubbleStatistical.put(SUBJECT, subject);
        uploadHubbleStatistical.commit(context, "6613666526619648");
    }

    /**
     * 练习曝光
     */
    public static void onPracticeShow(Context context, String subclassNumber, List<Integer> gradeList, String subject) {
        UploadHubbleStatistical uploadHubbleStatistical = UploadHubbleStatistical.getInstance().put(SUBCLASS_NUMBER, subclassNumber);
        if (gradeList != null && gradeList.size() == 1) {
            uploadHubbleStatistical.put(GRADE, String.valueOf(gradeList.get(0)));
        }
        uploadHubbleStatistical.put(SUBJECT, subject);
        uploadHubbleStatistical.commit(context, "6613664258287616");
    }

    public static void onSectionListClassSchedule(Context context) {
        // Plain events without parameters.
        HubbleStatisticsUtils.onEvent(context, "5547632053872640");
    }

    public static void onSectionListCourseComment(Context context) {
        HubbleStatisticsUtils.onEvent(context, "5547644141266944");
    }

    public static void onSectionListDestroy(Context context) {
        HubbleStatisticsUtils.onEvent(context, "5547023221286912");
    }

    public static void onSectionListDownload(Context context) {
        HubbleStatisticsUtils.onEvent(context, "5547029248174080");
    }

    public static void onSectionListExamShow(Context context) {
        HubbleStatisticsUtils.onEvent(context, "5565521124354048");
    }

    public static void onSectionListHidden(Context context, CourseSectionListData courseSectionListData) {
        // The whole list data is converted to JSON and sent as a single parameter, so the size of
        // the event grows with the data.
        UploadHubbleStatistical.getInstance()
                .put("CourseSectionListData", CommonDataUtils.getJsonStringByObject(courseSectionListData))
                .commit(context, "5547641047902208");
    }

    public static void onSectionListMore(Context context, CourseSectionListData courseSectionListData) {
        // Same JSON payload as onSectionListHidden, under a different event id.
        UploadHubbleStatistical.getInstance()
                .put("CourseSectionListData", CommonDataUtils.getJsonStringByObject(courseSectionListData))
                .commit(context, "5547031580207104");
    }

    public static void onSignHubbleClick(Context context, MarkFlagThumbnail thumbnail, String clazzNumber) {
        // The status is the viewing label only when a mark view exists with a nonzero size. A
        // missing thumbnail, a missing view or size 0 all give the unmarked label.
        String status = "未标记";
        if (thumbnail != null && null != thumbnail.markView) {
            status = (thumbnail.markView.getSize() != 0) ? "去查看" : "未标记";
        }
        // The commit helper also attaches the stored courseDetailData, which this handler does not
        // update.
        commit(context, status, clazzNumber, "5509392210356224");
    }

    public static void onCommentHubbleClick(Context context, CourseAssessData courseAssessData) {
        if (courseAssessData == null) {
            return;
        }
        String status;
        // Comment status 1 to 5 map to fixed labels; any other value sends an empty status.
        switch (courseAssessData.getLessonCommStatus()) {
            case 1:
                status = "未达到评价条件";
                break;
            case 2:
                status = "待评价";
                break;
            case 3:
                status = "查看评价";
                break;
            case 4:
                status = "有回复";
                break;
            case 5:
                status = "超时未评价";
                break;
            default:
                status = "";
                break;
        }
        commit(context, status, "5509385364858880");
    }

    public static void onReportHubbleClick(Context context, CourseDetailData courseDetailData) {
        // Stored first because the commit helper serializes the stored field, not this argument.
        HubbleEventUtils.courseDetailData = courseDetailData;
        // Falls back to the not-generated label when the data or its task object is missing.
        // Report status 1 gives the viewing label, and any value other than 0 or 1 sends "".
        String status = "未生成";
        String eventId = "5509378543413248";
        if (courseDetailData != null && courseDetailData.userLessonTaskVo != null) {
            int reportStatus = courseDetailData.userLessonTaskVo.getReportStatus();
            switch (reportStatus) {
                case 0:
                    status = "未生成";
                    break;
                case 1:
                    status = "去查看";
                    break;
                default:
                    status = "";
                    break;
            }
        }
        commit(context, status, eventId);
    }

    public static void onWareHubbleClick(Context context, MarkFlagThumbnail thumbnail) {
        String status = "未上传";
        if (thumbnail != null && thumbnail.powerpointView != null) {
            // Counted as uploaded when status is 0 with a positive size, or when status is 2.
            // Status 0 with size 0, or status 1, keeps the not-uploaded label.
            if ((thumbnail.powerpointView.getStatus() == 0 && thumbnail.powerpointView.getSize() > 0) || thumbnail.powerpointView.getStatus() == 2) {
                status = "已上传";
            }
        }
        commit(context, status, "5509390728456192");
    }

    public static void onPracticeHubbleClick(Context context, CourseDetailData courseDetailData) {
        HubbleEventUtils.courseDetailData = courseDetailData;
        String status = "";
        String eventId = "5350870802851840";
        // Unlike the other detail handlers, nothing is committed when the data or its task object
        // is missing.
        if (courseDetailData != null && courseDetailData.userLessonTaskVo != null) {
            int exerciseStatus = courseDetailData.userLessonTaskVo.getExerciseStatus();
            // Exercise codes pair up: 20 and 25 share one label, and 40 and 50 share another. 10,
            // 30 and 35 each have their own label, and any other code sends "".
            switch (exerciseStatus) {
                case 10:
                    status = "去提交";
                    break;
                case 20:
                case 25:
                    status = "批改中";
                    break;
                case 30:
                    status = "练习待订正";
                    break;
                case 35:
                    status = "重新提交";
                    break;
                case 40:
                case 50:
                    status = "批改完成";
                    break;
                default:
                    status = "";
                    break;
            }
            commit(context, status, eventId);
        }
    }

    public static void onTestHubbleClick(Context context, ExerciseThumbnail exerciseThumbnail) {
        String status = "未发布";
        // A positive question count means published and zero means unpublished; a negative count
        // sends "". A missing thumbnail or test view keeps the unpublished default.
        if (exerciseThumbnail != null && exerciseThumbnail.clazzTestView != null) {
            if (exerciseThumbnail.clazzTestView.getQuestionCount() > 0) {
                status = "已发布";
            } else if (exerciseThumbnail.clazzTestView.getQuestionCount() == 0) {
                status = "未发布";
            } else {
                status = "";
            }
        }
        commit(context, status, "5509394692204544");
    }

    public static void onJumpClassHubbleClick(Context context, CourseDetailData courseDetailData, String clazzNumber) {
        HubbleEventUtils.courseDetailData = courseDetailData;
        String status = "未开始";
        String eventId = "5508933236713472";
        if (courseDetailData != null && courseDetailData.lessonBaseVo != null) {
            int liveStatus = courseDetailData.lessonBaseVo.getLiveStatus();
            // Live status 0 to 2 keep the first event id, and 3 and 4 switch to the second. Status
            // 3 asks liveFinishWillPlayBack whether the replay was watched, and any other status
            // sends "".
            switch (liveStatus) {
                case 0:
                    status = "未开始";
                    break;
                case 1:
                    status = "即将直播";
                    break;
                case 2:
                    status = "正在直播";
                    break;
                case 3:
                    status = liveFinishWillPlayBack(courseDetailData);
                    eventId = "5508945320241152";
                    break;
                case 4:
                    status = "回放未生成";
                    eventId = "5508945320241152";
                    break;
                default:
                    status = "";
                    break;
            }
            // With lesson data the class number is attached and the method returns. Without it,
            // the default label and the first id are sent without clazz_number.
            commit(context, status, clazzNumber, eventId);
            return;
        }
        commit(context, status, eventId);
    }

    /**
     * 三人小组课节开课或者去上课埋点
     * @param isOrder
     * @param lessonVO
     */
    public static void triadGoOrderClick(boolean isOrder, UserLesson lessonVO) {
        String eventName = "三人小组课节点击";
        // lessonVO must be non-null because it is read without a check. A booked lesson reports
        // its outline number as clazz_lesson_number; a live one reports its class lesson number.
        String itemType = isOrder ? "order" : "living";
        String clazzLessonNumber = isOrder ? lessonVO.getOutlineNumber() : lessonVO.getClazzLessonNumber();
        String eventId = "13157797168441344";
        Tracker.d(eventName)
            .withDetailAction(eventName)
            .withString("item_type", itemType)
            .withString("clazz_number", lessonVO.getClazzNumber())
            .withString("clazz_lesson_number", clazzLessonNumber)
            .track(eventId);
    }

    /**
     * 三人小组课节取消按钮点击埋点
     * @param lessonVO
     */
    public static void triadCancelOrderClick(UserLesson lessonVO) {
        String eventName = "三人小组课 取消按钮点击";
        String eventId = "13283507196946432";
        // lessonVO must be non-null; both numbers are read from it directly.
        Tracker.d(eventName)
                .withDetailAction(eventName)
                .withString("clazz_number", lessonVO.getClazzNumber())
                .withString("clazz_lesson_number", lessonVO.getClazzLessonNumber())
                .track(eventId);
    }

    /**
     * 标记列表页面浏览
     * @param clazzNumber 班课号
     */
    public static void  onMarkListActivityCreate(String clazzNumber){
        // Only null is rejected, so an empty class number is still reported.
        if (clazzNumber == null){
            return;
        }
        String actionName = "标记列表页面浏览";
        Tracker.d(actionName)
                .withDetailAction(actionName)
                .withString("clazz_number", clazzNumber)
                .track("10260809417910272");
    }

    /**
     * 课节详情页-浏览
     * clazzNumber clazzNumber
     * courseId courseId
     * source 页面来源
     */
    public static void onSectionDetailActivityCreate(String clazzNumber, String courseId, String source) {
        // The course id is added to the label text and also sent as course_number. Null or empty
        // values for the three fields are sent as "".
        Tracker.d("课节详情页-浏览 courseId = " + courseId)
                .withString("clazz_number", TextUtils.isEmpty(clazzNumber) ? "" : clazzNumber)
                .withString("course_number", TextUtils.isEmpty(courseId) ? "" : courseId)
                .withString("page_source", source == null ? "" : source)
                .track("5661268674045952");
    }

    /**
     * 课节列表点击阶段测试
     * clazzNumber 班级号
     * clazzSec 考试编号
     */
    public static void onStageExamClick(String clazzNumber,String clazzSec) {
        String actionName="课节列表点击阶段测试";
        // Both values are sent as given, with no empty check.
        Tracker.d(actionName)
                .withString("clazz_number",clazzNumber)
                .withString("exam_number",clazzSec)
                .track("10869948942215168");
    }



    /**
     * Shared by the public overload for both entity types; status is sent as its decimal string.
     */
    private static void onGsxSectionListButtonClick(Context context, int status, String clickEventId) {
        UploadHubbleStatistical.getInstance()
                .put(COURSE_STATUS, String.valueOf(status))
                .commit(context, clickEventId);
    }

    /**
     * 学习中心请求成功与否
     */
    public static void studyCenterRequestToHubble(Context context, boolean isSuccess, String errorInfo) {
        // Same encoding as the course list request event: "0" for success and "1" for failure.
        UploadHubbleStatistical.getInstance()
                .put("is_success", isSuccess ? "0" : "1")
                .put("error_info", errorInfo)
                .commit(context, "7105115459250176");
    }

    /**
     * 清除课程列表数据
     */
    public static void destroyCourseSectionListData() {
        // After this, the course list events that need stored data return early or leave out class
        // and course fields until setCourseSectionListData runs again.
        courseSectionData = null;
    }

    /*-----------------课程列表end---------------------------*/



    /*------------------课节详情页---------------------------*/

    /**
     * 课节详情页点击上报处理（不带班级号）
     *
     * @param status   ：状态
     * @param commitId ：上报id
     */
    private static void commit(Context context, String status, String commitId) {
       // Passing null for the class number leaves clazz_number out of the event.
       commit(context,status,null,commitId);
    }

    private static void commit(Context context, String status, String clazzNumber, String commitId) {
        // Every detail-page event carries status and the JSON of the stored courseDetailData.
        // clazz_number is added for any non-null class number, so an empty string is still sent.
        UploadHubbleStatistical uploadHubbleStatistical = UploadHubbleStatistical.getInstance();
        uploadHubbleStatistical.put(KEY_STATUS, status);
        uploadHubbleStatistical.put("CourseDetailData", CommonDataUtils.getJsonStringByObject(courseDetailData));
        if (clazzNumber != null) {
            uploadHubbleStatistical.put(CLAZZ_NUMBER, clazzNumber);

        }
        uploadHubbleStatistical.commit(context, commitId);
    }


    /**
     * 直播结束后根据回放观看进度返回状态
     */
    private static String liveFinishWillPlayBack(CourseDetailData courseDetailData) {
        // Also stores the argument as the shared detail data. courseDetailData must be non-null
        // because its task object is read directly.
        HubbleEventUtils.courseDetailData = courseDetailData;
        String result = "未观看";
        CourseDetailData.UserLessonTaskVo userLessonTaskVo = courseDetailData.userLessonTaskVo;
        // A missing task object or a replay progress of zero gives the not-watched label. Any
        // nonzero progress, even 1, gives the watched label.
        if (userLessonTaskVo == null) {
            result = "未观看";
        } else if (userLessonTaskVo.getPlaybackWatchProgress() == 0) {
            userLessonTaskVo.getUserLiveStatus();
            result = "未观看";
        } else {
            result = "已观看";
        }
        return result;
    }

    /**
     * @return courseType
     */
    private static int getCourseType() {
        // Returns 0 when no list data or course base is stored, so callers cannot tell that case
        // apart from a real type 0.
        int courseType = 0;
        if (courseSectionData != null) {
            if (courseSectionData.getCourseBaseVo() != null) {
                courseType = courseSectionData.getCourseBaseVo().getCourseType();
            }
        }
        return courseType;
    }

    /*---------------------课节详情页 end-------------------------------------*/
}
