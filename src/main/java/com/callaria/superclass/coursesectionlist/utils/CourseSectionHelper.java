/*
 * Static helpers for the course section list screen. They persist a one-time floating-view flag,
 * reshape server data into teacher and section lists, find a scroll position, and build debug
 * summaries of AMS cards. They also launch navigation. Each network helper builds a string
 * parameter map, calls a StudyApiService endpoint from APIFactory, moves results to the main
 * thread with TransformHelper, and handles them in a LoadingObserver. Navigation ends in a
 * WebService page reached through ARouter, a native ARouter route, the app Router, or a WeChat
 * mini program. The only shared state is the cached SharedPreferences used by the two float-flag
 * methods.
 */
package com.callaria.superclass.coursesectionlist.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.api.DeepJumpByLinkManager;
import com.callaria.superclass.base.utils.StringUtils;
import com.callaria.superclass.common.followwechat.WechatParamAppendUtilsKt;
import com.callaria.superclass.common.share.OpenMiniProgramUtil;
import com.callaria.superclass.coursesectionlist.bean.ChapterItemVO;
import com.callaria.superclass.coursesectionlist.bean.CourseSectionListData;
import com.callaria.superclass.coursesectionlist.bean.CourseSectionListItem;
import com.callaria.superclass.coursesectionlist.bean.LessonBaseVo;
import com.callaria.superclass.coursesectionlist.bean.StageStudyReport;
import com.callaria.superclass.coursesectionlist.bean.TeacherVo;
import com.callaria.superclass.coursesectionlist.bean.UserLesson;
import com.callaria.superclass.coursesectionlist.bean.ams.ClazzDetailAmsVo;
import com.callaria.superclass.coursesectionlist.bean.ams.LessonSectionBaseAmsVo;
import com.callaria.superclass.coursesectionlist.bean.ams.TaskBeforeClazzVO;
import com.callaria.superclass.coursesectionlist.bean.ams.TaskType;
import com.callaria.superclass.coursesectionlist.bean.ams.UserLessonsAmsItemVo;
import com.callaria.superclass.coursesectionlist.model.CourseListJumpData;
import com.callaria.superclass.coursesectionlist.model.MiniAppInfo;
import com.callaria.superclass.coursesectionlist.model.StudyCounselorWechatInfo;
import com.callaria.superclass.coursesectionlist.model.StudyInstantJumpData;
import com.callaria.superclass.coursesectionlist.ui.adapter.CourseSectionList4ChapterAdapter;
import com.callaria.superclass.network.StudyApiService;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.router.Router;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.statistical.hubble.HubbleEventUtils;
import com.callaria.superclass.statistical.logan.BoughtCourseLog;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CourseSectionHelper {
    /**
     * Loaded from the "FloatContainer" preferences file by whichever float method runs first, then
     * reused by both; once it is set, the Context passed to later calls is not used to reload it.
     */
    private static SharedPreferences mSharedPreferences;

    /**
     * Returns false until saveFloatAlreadyLoad has stored true under "display"; the flag lives in
     * the preferences file, so it stays true across launches.
     */
    public static boolean floatIsLoad(Context context){
        if (mSharedPreferences == null){
            mSharedPreferences = context.getSharedPreferences("FloatContainer", Context.MODE_PRIVATE);
        }
        return mSharedPreferences.getBoolean("display", false);
    }

    /**
     * apply writes to disk asynchronously, but the in-memory preferences already hold true, so an
     * immediate floatIsLoad call returns true.
     */
    public static void saveFloatAlreadyLoad(Context context){
        if (mSharedPreferences == null){
            mSharedPreferences = context.getSharedPreferences("FloatContainer", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putBoolean("display", true);
        edit.apply();

    }



    /**
     * Copies the lecturer list so that appending the counselor leaves the list inside TeacherVo
     * unchanged, and the counselor, if any, is always last. Example: lecturers [A, B] with
     * counselor C give [A, B, C]. Returns null when there is no TeacherVo or no lecturer list,
     * even if a counselor exists.
     */
    public static List<TeacherVo.TeacherInfo> getTeacherInfoList(CourseSectionListData courseSectionListData){
        if (courseSectionListData.getTeacherVo() != null
                && courseSectionListData.getTeacherVo().getLecturers() != null) {
            List<TeacherVo.TeacherInfo> teacherInfoList = new ArrayList<>(courseSectionListData.getTeacherVo().getLecturers());
            if (courseSectionListData.getTeacherVo().getCounselor() != null) {
                teacherInfoList.add(courseSectionListData.getTeacherVo().getCounselor());
            }
            return teacherInfoList;
        }
        return null;
    }

    public static void teacherListItemClick(Context context, TeacherVo.TeacherInfo item, boolean isBaseTeachingType, String uid){
        if (item == null) {
            return;
        }

        // A counselor click only records an event; no page is opened for counselors.
        if (item.isCounselor()) {
            HubbleEventUtils.onCounselorClick(context, isBaseTeachingType, item.getTeacherNumber(),uid);

        } else {
            // 跳转讲师详情
            HubbleEventUtils.onLecturerClick(context);
            // Uses the teacher's own page URL, or else one built from the server base URL as base
            // + "teacher/detail/" + teacher number, whichever getStringWithDefault picks.
            String pageUrl = StringUtils.getStringWithDefault(item.getPageUrl(), Env.getBaseServerMUrl() + "teacher/detail/" + item.getTeacherNumber());
            WebService.ControlParams controlParams = new WebService.ControlParams();
            controlParams.hideHead = true;
            WebService.InfoParams infoParams = new WebService.InfoParams();
            infoParams.teacherNumber = item.getTeacherNumber();
            // The web provider is looked up through ARouter on each click; the page opens with its
            // header hidden and the teacher number passed in InfoParams.
            WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(context);
            webService.openWeb(context, pageUrl, controlParams, infoParams);
        }
    }

    /**
     * Decides whether the deep link may target the live lesson and reports that through
     * DeepJumpByLinkManager.requestLiveStatus; non-AMS courses always report true.
     */
    public static void linkExecute(Context context, CourseSectionListData courseSectionListData, String clazzLessonNumber) {
        int size = 0;
        boolean isExpanded = false;
        // AMS 课程：对应的单课节唯一且 hasMore 时支持链接器，找不到对应单课节时不请求
        // 普课，支持链接器
        if (courseSectionListData.getCourseBaseVo().isAms()){
            ClazzDetailAmsVo clazzDetailAmsVo = courseSectionListData.getClazzDetailAmsVO();
            if(clazzDetailAmsVo==null){
                return;
            }
            List<UserLessonsAmsItemVo> userLessonList = clazzDetailAmsVo.getUserLessonsAmsItemVOList();
            if(userLessonList ==null || userLessonList.size()<=0){
                return;
            }
            // 找到对应的单课节 以及 是否展开
            for(UserLessonsAmsItemVo single:userLessonList){
                if(single==null || single.getLessonBaseVO()==null){
                    continue;
                }
                LessonBaseVo lessonBase =  single.getLessonBaseVO();
                if(!TextUtils.isEmpty(clazzLessonNumber) && clazzLessonNumber.equals(lessonBase.getClazzLessonNumber())){
                    size++;
                    if (size>=2){
                        break;
                    }
                    isExpanded = single.isHasMore();
                }
            }
            // With no matching lesson, no live-status request is made at all.
            if (size != 0){
                boolean support = size == 1 && isExpanded;
                DeepJumpByLinkManager.requestLiveStatus(context, support);
            }
        } else {
            DeepJumpByLinkManager.requestLiveStatus(context, true);
        }
    }


    // 添加老师微信，有源头打点链路
    public static void addWeChatFromClazzBefore(Context context, boolean isNeedPoint, CourseSectionListData courseSectionListData, Runnable success) {
        // Returns without tracking or requesting when the context, data, ClazzVo or class number
        // is missing. When isNeedPoint is set, the event is recorded before the request, so it
        // stays recorded even if the request fails. success runs only after the mini program
        // opens.
        if (courseSectionListData == null
                || context == null
                || courseSectionListData.getClazzVo() == null
                || courseSectionListData.getClazzVo().getClazzNumber() == null) {
            return;
        }
        if (isNeedPoint) HubbleEventUtils.onAddTeacherWeChatEvent(context, courseSectionListData, "5797916778588160");
        requestCounselorWechatInfo(context, courseSectionListData.getClazzVo().getClazzNumber(), success);
    }

    // 添加老师微信，无打点链路
    public static void addTeacherWechat(Context context, String clazzNumber) {
        // Passes no callback, so nothing extra runs after the mini program opens.
        requestCounselorWechatInfo(context, clazzNumber, null);
    }
    // 关注公众号
    public static void followOpenId(Context context, int entrance, CourseSectionListData courseSectionListData) {
        // With null data nothing is opened or tracked; otherwise the mini program opens before the
        // follow event is recorded.
        if (courseSectionListData == null) return;
        OpenMiniProgramUtil.openMiniProgram(context,"2");
        HubbleEventUtils.onFollowWeChatEvent(context, courseSectionListData, entrance);
    }


    /**
     * Maps the server's chapter location to an adapter position and returns -1 whenever data is
     * missing or an index is out of range.
     */
    public static int getChapterPosition(CourseSectionListData courseSectionListData, CourseSectionList4ChapterAdapter chapterAdapter) {
        if (courseSectionListData == null || courseSectionListData.getClazzDetailChapterVO() == null) {
            return -1;
        }
        int mLocationIndex = courseSectionListData.getClazzDetailChapterVO().getLocationIndex();
        List<ChapterItemVO> data = courseSectionListData.getClazzDetailChapterVO().getChapterItemVOList();
        if(data == null){
            return -1;
        }
        if (mLocationIndex < 0) {
            return -1;
        }
        // Example: locationIndex 2 with five chapters selects chapter 2. A lessonIndex of 0 then
        // returns that chapter's adapter index, and a lessonIndex of 3 with five sub-items returns
        // the index of sub-item 3.
        if(data.size() > mLocationIndex ){
            ChapterItemVO chapterItemVO = data.get(mLocationIndex);
            if (chapterItemVO == null){
                return -1;
            }
            // A lessonIndex of zero or less targets the chapter row itself rather than one of its
            // lessons.
            if(chapterItemVO.getLessonIndex()<=0){
                // 跳转到当前章
                return chapterAdapter.index(chapterItemVO);
            }else {
                // 跳转到第两级别课节位置
                if(chapterItemVO.getSubItems() != null && chapterItemVO.getSubItems().size() > chapterItemVO.getLessonIndex()){
                    ChapterItemVO chapterItemVO1 = chapterItemVO.getSubItems().get(chapterItemVO.getLessonIndex());
                    if (chapterItemVO1 == null && chapterItemVO.getLessonIndex() <= 0){
                        // 跳转到当前章
                        return chapterAdapter.index(chapterItemVO);
                    } else {
                        return chapterAdapter.index(chapterItemVO1);
                    }
                }
            }

        }
        // Reached when locationIndex is past the chapter list or lessonIndex is past the chapter's
        // sub-items.
        return -1;
    }


    /**
     * Builds the flat adapter list in lesson order, with one item per kept lesson, each followed
     * by its stage report when one matches. Always returns a new mutable list, which is empty for
     * null or empty input.
     */
    public static List<CourseSectionListItem> getCourseSectionList(List<UserLesson> userLessonList, List<StageStudyReport> stageStudyReports) {
        List<CourseSectionListItem> totalCourseSectionList = new ArrayList<>();
        if (userLessonList == null || userLessonList.size() == 0) {
            return totalCourseSectionList;
        }
        for (UserLesson userLesson : userLessonList) {
            CourseSectionListItem courseSectionListItem;
            // An end-of-class report takes precedence over a pre-class task, and a lesson with
            // neither becomes a plain lesson item.
            if (userLesson.getReportEndClazzVO() != null) {
                courseSectionListItem = new CourseSectionListItem(userLesson.getReportEndClazzVO(), userLesson);
            } else if (userLesson.getTaskBeforeClazzVO() != null) {
                List<TaskType> taskTypeList = userLesson.getTaskBeforeClazzVO().getTaskTypeList();
                // A pre-class task lesson with no task types is dropped entirely; because of the
                // continue, its stage report is not inserted either.
                if (taskTypeList == null || taskTypeList.isEmpty()) {
                    continue;
                }
                courseSectionListItem = new CourseSectionListItem(userLesson.getTaskBeforeClazzVO(), userLesson);
            } else {
                courseSectionListItem = new CourseSectionListItem(userLesson);
            }
            totalCourseSectionList.add(courseSectionListItem);
            insertStageReport(userLesson, stageStudyReports, totalCourseSectionList);
        }
        return totalCourseSectionList;
    }

    /**
     * Appends at most one report, the first whose followClazzLessonNumber equals the lesson's
     * number, so it lands directly after that lesson. TextUtils.equals treats two null numbers as
     * equal, so they also match.
     */
    private static void insertStageReport(UserLesson userLesson, List<StageStudyReport> stageStudyReports, List<CourseSectionListItem> totalCourseSectionList) {
        if (userLesson == null)  return;
        if (stageStudyReports == null || stageStudyReports.size() == 0) return;
        if (userLesson.getLessonBaseVO() == null) return;
        for (StageStudyReport stageStudyReport : stageStudyReports) {
            if (TextUtils.equals(stageStudyReport.followClazzLessonNumber, userLesson.getLessonBaseVO().getClazzLessonNumber())) {
                totalCourseSectionList.add(new CourseSectionListItem(stageStudyReport));
                break;
            }
        }

    }




    /**
     * Asks the server whether the class list should open as a web page or as the native screen,
     * sending courseId as clazzNumber with actionType "0".
     */
    public static void jumpCourseList(Context context,
                                      String courseId,
                                      String _clazzLessonNumber,
                                      String subClazzNumber,
                                      String _clazzName,
                                      Boolean _needPosition,
                                      Boolean _isLink,
                                      Boolean isFromPaySuccess,
                                      int flag) {
        StudyApiService studyApiService = APIFactory.Companion.getApiService(StudyApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("clazzNumber", String.valueOf(courseId));
        params.put("actionType", "0");
        studyApiService.getCourseListJumpData(params)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LoadingObserver<CourseListJumpData>(context, "") {
                    @Override
                    public void onSuccess(CourseListJumpData courseListJumpData) {
                        super.onSuccess(courseListJumpData);
                        // jumpType 为 1 且 url 非空时打开 WebView，否则跳转 native
                        if (courseListJumpData.getJumpType() == 1 && !TextUtils.isEmpty(courseListJumpData.getUrl())) {
                            // Both branches track the class number and URL before navigating; the
                            // native branch also records the jump type.
                            Tracker.d("进入url的课节列表页")
                                    .withString("clazz_number", String.valueOf(courseId))
                                    .withString("url", String.valueOf(courseListJumpData.getUrl()))
                                    .trackToBizTable();

                            WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(context);
                            WebService.ControlParams controlParams = new WebService.ControlParams();
                            controlParams.cacheStrategy = "1";
                            webService.openWeb(context, courseListJumpData.getUrl(), controlParams, null);
                        } else {
                            Tracker.d("进入native的课节列表页")
                                    .withString("clazz_number", String.valueOf(courseId))
                                    .withString("url", String.valueOf(courseListJumpData.getUrl()))
                                    .withString("jump_type", String.valueOf(courseListJumpData.getJumpType()))
                                    .trackToBizTable();
                            // The native route forwards every caller argument and the intent flags
                            // to CourseSectionListActivity.
                            ARouter.getInstance()
                                    .build("/bought_courser/CourseSectionListActivity")
                                    .withString("course_id", courseId)
                                    .withString("clazzLessonNumber", _clazzLessonNumber)
                                    .withString("subClazzNumber", subClazzNumber)
                                    .withString("clazzName", _clazzName)
                                    .withBoolean("needPosition", _needPosition)
                                    .withBoolean("live_link", _isLink)
                                    .withBoolean("isFromPaySuccess", isFromPaySuccess)
                                    .withFlags(flag)
                                    .navigation(context);
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable error, String message, int code) {
                        // A failed lookup still opens the same native screen with the same extras,
                        // after tracking the error code and message. The result of super.onFailure
                        // is then returned.
                        Tracker.d("跳转接口报错，进入native课节列表页")
                                .withString("clazz_number", String.valueOf(courseId))
                                .withString("code", String.valueOf(code))
                                .withString("error_msg", String.valueOf(message))
                                .trackToBizTable();
                        ARouter.getInstance()
                                .build("/bought_courser/CourseSectionListActivity")
                                .withString("course_id", courseId)
                                .withString("clazzLessonNumber", _clazzLessonNumber)
                                .withString("subClazzNumber", subClazzNumber)
                                .withString("clazzName", _clazzName)
                                .withBoolean("needPosition", _needPosition)
                                .withBoolean("live_link", _isLink)
                                .withBoolean("isFromPaySuccess", isFromPaySuccess)
                                .withFlags(flag)
                                .navigation(context);
                        return super.onFailure(error, message, code);
                    }
                });
    }

    /**
     * Fetches a jump URL for a scene and routes to it. An empty clazzNumber or clazzLessonNumber
     * is left out of the request, while sceneType is always sent, as the text "null" when it is
     * null.
     */
    public static void getInstantJumpScheme(Context context, String sceneType, String clazzNumber, String clazzLessonNumber) {
        StudyApiService studyApiService = APIFactory.Companion.getApiService(StudyApiService.class);
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(clazzLessonNumber)) {
            params.put("clazzLessonNumber", String.valueOf(clazzLessonNumber));
        }
        if (!TextUtils.isEmpty(clazzNumber)) {
            params.put("clazzNumber", String.valueOf(clazzNumber));
        }
        params.put("sceneType", String.valueOf(sceneType));
        studyApiService.getInstantJumpData(params)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LoadingObserver<StudyInstantJumpData>(context, "") {
                    @Override
                    public void onSuccess(StudyInstantJumpData instantJumpData) {
                        super.onSuccess(instantJumpData);
                        MyLogger.d("GGGGGG", "enter jump success");
                        // An empty URL is only logged and tracked; nothing is opened.
                        if (TextUtils.isEmpty(instantJumpData.getUrl())) {
                            MyLogger.d("GGGGGG", "enter jump success empty url");
                            Tracker.d("jump url 为空，无法跳转").trackToBizTable();
                        } else {
                            MyLogger.d("GGGGGG", "enter jump success" + instantJumpData.getUrl());
                            Router.navigation(context, instantJumpData.getUrl(), 5);
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable error, String message, int code) {
                        MyLogger.d("GGGGGG", "enter jump failed");
                        Tracker.d("跳转接口报错")
                                .withString("sceneType", String.valueOf(sceneType))
                                .withString("clazz_number", String.valueOf(clazzNumber))
                                .withString("clazz_lesson_number", String.valueOf(clazzLessonNumber))
                                .withString("code", String.valueOf(code))
                                .withString("error_msg", String.valueOf(message))
                                .trackToBizTable();
                        return super.onFailure(error, message, code);
                    }
                });
    }

    /**
     * Sends the content to BoughtCourseLog.api under the fixed class-detail API path.
     */
    public static void uploadLogan(String content) {
        BoughtCourseLog.api("/studyCenter/v1/user/clazz/detail", content);
    }

    /**
     * Builds a one-line debug summary of AMS cards by showType. Example: cards of type 4 then 7
     * give " { 结课报告,阶段报告 } ". A null or empty list returns "" with no braces. Null items add a
     * marker, and unknown types add nothing.
     */
    public static String getAmsCardNameList(List<UserLessonsAmsItemVo> amsItemVos) {
        StringBuilder amsCardNameBuild = new StringBuilder();
        if (amsItemVos == null || amsItemVos.size() <= 0) return amsCardNameBuild.toString();
        amsCardNameBuild.append(" { ");
        for (UserLessonsAmsItemVo itemVo : amsItemVos) {
            if (itemVo == null) {
                amsCardNameBuild.append("itemVo is null");
                amsCardNameBuild.append(",");
                continue;
            }
            switch (itemVo.getShowType()) {
                case 1:
                    amsCardNameBuild.append("课前准备");
                    amsCardNameBuild.append(",");
                    // Type 1 also adds the name of the first type-2 task, using "入学测" when that
                    // name is empty, and adds nothing when there is no such task.
                    TaskType sceneBasicExam = getExamBasic(itemVo.getTaskBeforeClazzVO());
                    if (sceneBasicExam != null) {
                        amsCardNameBuild.append(TextUtils.isEmpty(sceneBasicExam.getTaskName()) ? "入学测" : sceneBasicExam.getTaskName());
                        amsCardNameBuild.append(",");
                    }
                    break;
                case 2:
                    if (itemVo.getLessonBaseVO() == null) {
                        amsCardNameBuild.append("lesson base vo is null");
                        amsCardNameBuild.append(",");
                        break;
                    }
                    String tag = itemVo.getLessonBaseVO().getClazzLessonTagDesc();
                    String clazzLessonName = itemVo.getLessonBaseVO().getClazzLessonName();
                    // Tag and lesson name are joined by a space; a null value appends the text
                    // "null".
                    amsCardNameBuild.append(tag);
                    amsCardNameBuild.append(" ");
                    amsCardNameBuild.append(clazzLessonName);
                    amsCardNameBuild.append(",");
                    break;
                case 3:
                    if (itemVo.getLessonBaseVO() == null) {
                        amsCardNameBuild.append("lesson base vo is null");
                        amsCardNameBuild.append(",");
                        break;
                    }
                    String lessonClassTag = itemVo.getLessonBaseVO().getClazzLessonTagDesc();
                    String lessonClazzLessonName = itemVo.getLessonBaseVO().getClazzLessonName();
                    // Type 3 appends the section names after " : ". Example: tag T, name N and
                    // sections a and b give "T N :  { a,b}".
                    String multiName = getMultiName(itemVo);
                    amsCardNameBuild.append(lessonClassTag);
                    amsCardNameBuild.append(" ");
                    amsCardNameBuild.append(lessonClazzLessonName);
                    amsCardNameBuild.append(" : ");
                    amsCardNameBuild.append(multiName);
                    amsCardNameBuild.append(",");
                    break;
                case 4:
                    amsCardNameBuild.append("结课报告");
                    amsCardNameBuild.append(",");
                    break;
                case 5:
                    amsCardNameBuild.append("单课段考试");
                    amsCardNameBuild.append(",");
                    break;
                case 6:
                    amsCardNameBuild.append("阶段考试");
                    amsCardNameBuild.append(",");
                    break;
                case 7:
                    amsCardNameBuild.append("阶段报告");
                    amsCardNameBuild.append(",");
                    break;
                case 8:
                    amsCardNameBuild.append("趣味打卡");
                    amsCardNameBuild.append(",");
                    break;
                case 101:
                    amsCardNameBuild.append("线下课");
                    amsCardNameBuild.append(",");
                    break;
                default:
                    break;
            }
        }
        // 删去最后一个，
        int lastCommaIndex = amsCardNameBuild.lastIndexOf(",");
        // Every card writes a trailing comma, so the last comma is the final separator. If no card
        // wrote anything, none is found and the result is " {  } ".
        if (lastCommaIndex >= 0) {
            amsCardNameBuild.deleteCharAt(lastCommaIndex);
        }
        amsCardNameBuild.append(" } ");
        return amsCardNameBuild.toString();
    }

    /**
     * Returns "" for a null item or no sections; otherwise " { " + names joined by commas + "}",
     * skipping null sections. Only null sections give " { }".
     */
    private static String getMultiName(UserLessonsAmsItemVo itemVo) {
        StringBuilder multiLessonName = new StringBuilder();
        if (itemVo == null) {
            return multiLessonName.toString();
        }
        if (itemVo.getLessonSectionBaseAmsVOList() == null || itemVo.getLessonSectionBaseAmsVOList().size() <= 0) {
            return multiLessonName.toString();
        }
        multiLessonName.append(" { ");
        List<LessonSectionBaseAmsVo> kSectionList = itemVo.getLessonSectionBaseAmsVOList();
        for (LessonSectionBaseAmsVo kSectionBaseAmsVo : kSectionList) {
            if (kSectionBaseAmsVo == null) {
                continue;
            }
            multiLessonName.append(kSectionBaseAmsVo.getClazzLessonSectionName());
            multiLessonName.append(",");
        }
        int lastSectionCommaIndex = multiLessonName.lastIndexOf(",");
        if (lastSectionCommaIndex >= 0) {
            multiLessonName.deleteCharAt(lastSectionCommaIndex);
        }
        multiLessonName.append("}");
        return multiLessonName.toString();
    }

    /**
     * Returns the first non-null task whose type is 2, or null when the VO, its list or such a
     * task is missing.
     */
    private static TaskType getExamBasic(TaskBeforeClazzVO vo) {
        if (vo == null || vo.getTaskTypeList() == null || vo.getTaskTypeList().size() <= 0) {
            return null;
        }
        for (TaskType next : vo.getTaskTypeList()) {
            if (next != null && next.getType() == 2) {
                return next;
            }
        }
        return null;
    }

    /**
     * True only when the class VO's video type is 1; null data or a null ClazzVo gives false.
     */
    private static boolean isInstantVideo(CourseSectionListData data) {
        return data != null && data.getClazzVo() != null && data.getClazzVo().getVideoType() == 1;
    }

    private static void requestCounselorWechatInfo(Context context, String clazzNumber, Runnable success) {
        StudyApiService studyApiService = APIFactory.Companion.getApiService(StudyApiService.class);
        HashMap<String, String> params = new HashMap<>();
        // An empty class number is left out of the request rather than sent as an empty value.
        if (!TextUtils.isEmpty(clazzNumber)) {
            params.put("clazzNumber", clazzNumber );
        }
        studyApiService.getCounselorWechatInfo(params)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LoadingObserver<StudyCounselorWechatInfo>(context, "") {
                    @Override
                    public void onSuccess(StudyCounselorWechatInfo data) {
                        super.onSuccess(data);
                        MyLogger.d("GGGGGG", "get counselor wechat success");
                        // The result is dropped if the context is gone or its Activity is
                        // finishing, so nothing opens over a closing screen. The mini program
                        // opens only when both app id and path are non-empty, and only then does
                        // success run.
                        if (context == null) return;
                        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
                        if (data == null) return;

                        MiniAppInfo miniAppInfo = data.getMiniAppInfo();
                        if (!miniAppInfo.getAppId().isEmpty() && !miniAppInfo.getPath().isEmpty()) {
                            WechatParamAppendUtilsKt.openMiniProgram(context, miniAppInfo.getPath(), miniAppInfo.getAppId(), new HashMap<>());
                            if (success != null) {
                                success.run();
                            }
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable error, String message, int code) {
                        // Failures are only logged and tracked with the class number, code and
                        // message; success is not run.
                        MyLogger.d("GGGGGG", "enter jump failed");
                        Tracker.d("获取二讲老师微信小程序跳转信息失败")
                                .withString("clazz_number", String.valueOf(clazzNumber))
                                .withString("code", String.valueOf(code))
                                .withString("error_msg", String.valueOf(message))
                                .trackToBizTable();
                        return super.onFailure(error, message, code);
                    }
                });
    }

}
