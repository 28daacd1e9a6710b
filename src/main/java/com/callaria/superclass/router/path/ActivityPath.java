/*
 * Collects the string route paths for activities. Callers pass them to ARouter, and target classes
 * must carry the same values in their route annotations, so both sides stay in step by sharing
 * these constants. As interface fields they are implicitly public static final compile-time
 * constants, inlined into every class that uses them, so changing a value needs a rebuild of those
 * classes. The first segment of each path, such as order in /order/PayActivity, is the ARouter
 * group that decides which routes are loaded together.
 */
package com.callaria.superclass.router.path;

public interface ActivityPath {
    /**
     * splash
     */
    String SPLASH_ACTIVITY = "/launch/SplashActivity";

    /**
     * 账号模块相关页面，以 Account 开头
     */
    String ACCOUNT_CHOOSE_COUNTRY = "/common/ChooseCountryActivity";
    /**
     * Same /common group as the previous path; the dialog-style variant is a separate route
     * string, so it needs its own annotated target.
     */
    String ACCOUNT_CHOOSE_COUNTRY_DIALOG_STYLE = "/common/ChooseCountryActivityInDialog";

    /**
     * 登录模块相关页面，以 Login 开头
     */
    String LOGIN_ACTIVITY = "/account/LoginActivity";
    /**
     * 二次验证页面
     */
    String LOGIN_SECOND_VERIFY = "/account/AccountPasscodeActivity";

    /**
     * 课程买卖相关，以 Order 开头
     * 购物车相关页面，以 Cart 开头
     * 课程相关页面，以 Courser 开头
     */

    // 购物车详情
    String CART_DETAIL_ACTIVITY = "/cart/CartDetailActivity";
    // 买赠选择页
    String GIFT_COURSE_LIST_ACTIVITY = "/cart/GiftCourseListActivity";
    // 买赠结果页
    String GIFT_COURSE_SUCCESS_ACTIVITY = "/cart/GiftCourseSuccessActivity";


    // 订单导学函详情页
    String ORDER_ADMISSION_LETTER_DETAIL_ACTIVITY = "/order/AdmissionLetterDetailActivity";
    /**
     * Deprecated only raises compile warnings where the constant is used; the path string still
     * routes as long as a target declares it.
     */
    @Deprecated
    String ORDER_GOODS_PAY_ACTIVITY = "/order/GoodsPayActivity";
    /**
     * Along with the order constants below, this sits in the /order group, so navigating to any of
     * them loads that group's route table together.
     */
    String ORDER_CART_GOODS_PAY_ACTIVITY = "/order/CartGoodsPayActivity";
    String ORDER_DETAIL_ACTIVITY = "/order/OrderDetailActivity";
    String ORDER_LIST_ACTIVITY = "/order/MyOrderListActivity";
    // 收银台
    String ORDER_CASHIER_PAY_ACTIVITY = "/order/CashierActivity";
    // 支付调起
    String ORDER_PAY_ACTIVITY = "/order/PayActivity";
    String ORDER_REFUND_DETAIL_ACTIVITY = "/order/RefundDetailActivity";
    String ORDER_REFUND_LIST_ACTIVITY = "/order/RefundListActivity";
    // 订单中心支付结果页
    String ORDER_PAY_SUCCESS_ACTIVITY = "/order/PaySuccessActivity";
    // 订单卡密使用成功页
    String ORDER_COURSE_BY_COUPON_ACTIVITY = "/order/CourseByCouponActivity";
    String ORDER_COUPON_LIST_ACTIVITY = "/order/CouponListActivity";
    // 订单转让成功页
    String ORDER_TRANSFER_SUCCESS_ACTIVITY = "/order/TransferSuccessActivity";
    // 换课
    String EXCHANGE_COURSE_ACTIVITY = "/order/ExChangedCourseActivity";

    // 排期
    String LIVE_COURSE_SCHEDULE_ACTIVITY = "/study/LiveCourseScheduleActivity";
    // 考试列表
    String EXAM_LIST_ACTIVITY = "/exam/ExamListActivity";
    // 成功提交页
    String EXAM_SUBMITTED_ACTIVITY = "/exam/ExamSubmittedActivityKt";
    // 考试报告
    String EXAM_REPORT_ACTIVITY = "/exam/ExamReportActivityKt";
    // 打回页面
    String EXAM_REJECT_ACTIVITY = "/exam/ExamRejectActivityKt";
    // 考试记录
    String EVALUATION_RECORD_ACTIVITY = "/exam/EvaluationRecordListActivity";
    // 考试解析
    String EXAM_EXPLANATION_ACTIVITY = "/exam/ExamExplanationActivity";
    // 考试
    String DO_EXAM_ACTIVITY = "/exam/DoExamActivity";
    // 分层考试成绩页面
    String STRATIFIED_EXAM_RESULT_ACTIVITY = "/exam/StratifiedExamResultActivityKt";
    // 分层考试
    String DO_STRATIFIED_EXAM_ACTIVITY = "/exam/DoStratifiedExamActivity";

    // 课程列表
    String COURSER_CLAZZ_LIST = "/course/activity/clazz_list";


    /**
     * 新配课表
     */
    String COURSE_SECTION_LIST_ACTIVITY = "/bought_courser/CourseSectionListActivity";
    /**
     * Both section pages share the /bought_courser group, spelled as it stands; the value must
     * match the target's declared path character for character.
     */
    String COURSE_SECTION_DETAIL_ACTIVITY = "/bought_courser/CourseSectionDetailActivity";

    String GSX_COURSE_ACTIVITY = "/bought_courser/GsxCourseActivity";
    String GSX_COURSE_SECTION_LIST_ACTIVITY = "/bought_courser/GsxCourseSectionListActivity";
    /**
     * Unlike the two paths above it, this one lives in the /offline group alongside the offline
     * course pages further down.
     */
    String GSX_OFFLINE_COURSE_DOWNLOAD = "/offline/GsxDownloadCourseActivity";
    /**
     * Paths can have more than two segments; the group here is still only the first one, course,
     * not course/activity.
     */
    String HOME_TOPIC_ACTIVITY = "/course/activity/HomeTopicActivity";
    String SUBJECT_PAGE_V2 = "/course/activity/SubjectV2Activity";

    /*******
     * 引导页Activity路径
     *******/
    String LEARN_GUIDE_ACTIVITY = "/guide/LearnGuideActivity";
    String LEARN_GUIDE_ACTIVITY_NEW = "/guide/LearnGuideActivityNew";
    // 兴趣引导
    String LEARN_GUIDE_ACTIVITY_NEW_XINLI = "/guide/LearnGuideActivityNewXinLI";

    /**
     * Both intention paths end in a lowercase segment that is not a class name; ARouter matches
     * the whole string exactly, so case matters.
     */
    String INTENTION_GUIDE_ACTIVITY = "/guide/intentionGuide";

    /**
     * Its group is xinli, separate from the /guide group used by the guide pages around it.
     */
    String  HYPNOTIST_ACTIVITY= "/xinli/hypnotistActivity";


    String INTENTION_ACTIVITY = "/guide/intention";

    // 选择学科
    String PICK_SUBJECTS_ACTIVITY = "/subject/PickSubjectsActivity";


    /*******
     * study
     *******/
    // 回看页面
    String VIDEO_PAGE_ACTIVITY = "/study/VideoPageActivity";
    // 隐藏课程列表
    String STUDY_HIDDEN_COURSER_LIST = "/study/hidden_courser_list";

    /**
     * Group interactive holds only this page among the constants here.
     */
    String INTERACTIVE_QUESTION_ACTIVITY = "/interactive/InteractiveQuestionActivity";
    String STUDY_ALL_PLAN = "/study/StudyAllPlanActivity";


    // 课程中心
    String STUDY_MY_COURSE = "/study/myCourses";


    /**
     * 短视频 模块相关
     */
    String SHORT_VIDEO_ACTIVITY = "/short_video/SVMainActivity";

    // Library
    String LIBRARY_COURSE_MATERIALS = "/library/CourseMaterialsActivity";
    /**
     * Shares the /library group with the course materials page above and with
     * MATERIALS_DOWNLOAD_LIST further down.
     */
    String MATERIALS_BATCH_DOWNLOAD = "/library/MaterialsBatchDownloadActivity";

    // Course Flag
    String COURSE_FLAG = "/courseflag/CourseFlagListActivity";
    /**
     * The browse page and the list page above both resolve through the /courseflag group.
     */
    String COURSE_FLAG_BROWSE = "/courseflag/CourseFlagBrowserActivity";

    // Notification
    String MESSAGE_MIDDLE_ACTIVITY = "/message_middle/MessageMiddleActivity";


    String MATERIALS_DOWNLOAD_LIST= "/library/MaterialsDownloadListActivity";

    /**
     * Though named for exercises, this path sits in the /diagnostic group with the diagnostic exam
     * pages below.
     */
    String DO_HERMES_EXERCISE_ACTIVITY = "/diagnostic/DoHermesExerciseActivity";

    // 离线课程本地缓存
     String OFFLINE_COURSE_LOCAL = "/offline/CourseDownloadCenterActivity";
    // 离线课程下载
    String OFFLINE_COURSE_DOWNLOAD = "/offline/DownloadCourseActivity";

    // diagnostic
    String DIAGNOSTIC_EXAM_REPORT_ACTIVITY = "/diagnostic/DiagnosticExamReportActivityKt";
    String DIAGNOSTIC_EXAM_EXPLANATION_ACTIVITY = "/diagnostic/DiagnosticExamExplanationActivity";
    String DO_DIAGNOSTIC_EXAM_ACTIVITY = "/diagnostic/DoDiagnosticExamActivity";
    String LOOK_DIAGNOSTIC_EXAM_ACTIVITY = "/diagnostic/LookDiagnosticExamActivity";

    /**
     * CMSActivityPath
     */
    String MORE_STUDY = "/study2/moreStudy";

    /**
     * Group fileBrowse keeps its mixed case; groups are matched as written.
     */
    String COMMON_FILE_BROWSE = "/fileBrowse/FileBrowseActivity";
    // cms——视频课程详情
    String VIDEO_COURSE_DETAIL = "/courseV2/videoCourseDetail";
    // 英语练听
    String DO_LISTEN_PRACTICE_ACTIVITY = "/listen/DoListenPracticeActivity";
    // 查看听力练习
    String LOOK_LISTEN_PRACTICE_ACTIVITY = "/listen/LookListenPracticeActivity";
    // 听力练习列表
    String LISTEN_PRACTICE_LIST_ACTIVITY = "/listen/ListenPracticeListActivity";
    // 最终大考
    String DO_FINAL_EXAM_ACTIVITY = "/final/DoFinalExamActivity";
    // 查看大考试
    String LOOK_FINAL_EXAM_ACTIVITY = "/final/LookFinalExamActivity";
    // 大考报告
    String FINAL_EXAM_REPORT_ACTIVITY = "/final/FinalExamReportActivityKt";
    // 大考解析
    String FINAL_EXAM_EXPLANATION_ACTIVITY = "/final/FinalExamExplanationActivity";
    // K12专用学段年级选择页面
    String K12_LEARNING_GRADE_ACTIVITY = "/activity/K12GuideGradeActivity";
    /**
     * Group courser, shared by the comment and reply pages after it, is different from the course
     * group used by the course list path earlier.
     */
    String PRESENT_COURSE_LIST_ACTIVITY = "/courser/PresentCourseListActivity";
    // 二级课程列表
    String SUB_COURSE_LIST_ACTIVITY = "/courser/SubCourseListActivity";
    // 问答&留言板
    String COMMENT_ACTIVITY = "/courser/CommentActivity";
    // 追加评论
    String RE_ADD_COMMENT_ACTIVITY = "/courser/ReAddCommentActivity";
    // 新版班级课程详情页
    String NEW_CLASS_COURSE_DETAIL_ACTIVITY = "/courser/NewClassCourseDetailActivity";
    // 学习报告
    String STUDY_REPORT_ACTIVITY = "/homework/StudyReportActivity";
    // 错题本——智能补练列表
    String ERROR_BOOK_EXERCISE_LIST_ACTIVITY = "/homework/ErrorBookExerciseListActivity";
    // 错题本——选择类型
    String ERROR_BOOK_SELECT_TYPE_ACTIVITY = "/homework/ErrorBookSelectTypeActivity";
    // 开课统计详情——最近练习
    String CLASS_ASSIGNMENTS_ACTIVITY = "/homework/ClassAssignmentsActivity";
    // 错题本——互动题
    String ERROR_BOOK_INTERACTIVE_ACTIVITY = "/homework/ErrorBookInteractiveQuestionActivity";
    // 原生WebView界面
    String NATIVE_WEBVIEW_ACTIVITY = "/web/NativeWebViewActivity";

    /**
     * Shares the /web group with the native WebView page above.
     */
    String NOAH_WEBVIEW_V2_ACTIVITY = "/web/NoahWebViewV2Activity";

    // 预览模块相关页面，以 Preview 开头
    String PREVIEW_QUESTION_ACTIVITY = "/preview/PreviewQuestionActivity";
    String PREVIEW_EXPIRED_ACTIVITY = "/preview/PreviewExpiredActivity";
    /**
     * The constant is PREVIEW_TRANSITION_ACTIVITY, but the last segment has no Preview prefix, so
     * callers should use the constant rather than retype the string.
     */
    String PREVIEW_TRANSITION_ACTIVITY = "/preview/TransitionActivity";
    String PREVIEW_INTERACT_ACTIVITY = "/preview/PreviewInteractActivity";
    String PREVIEW_INTERACT_NEW_ACTIVITY = "/preview/PreviewInteractNewActivity";
    String PREVIEW_RESULT_ACTIVITY = "/preview/PreviewTestResultActivity";
    String PREVIEW_VIDEO_ACTIVITY = "/preview/PreviewVideoActivity";
    String PREVIEW_LOOK_QUESTION_ACTIVITY = "/preview/PreviewLookQuestionAnalysisActivity";
    String PREVIEW_ANSWER_CARD_ACTIVITY = "/preview/PreviewAnswerCardActivity";


    /**
     * Both audio paths are in the /study2 group, while the download, preview and video paths after
     * them use /cms.
     */
    String STUDY_BOOK_AUDIO_PLAYER = "/study2/bookAudioPlayer";
    String CMS_STUDY_MATERIAL_AUDIO_DETAIL = "/study2/materialAudioDetail";
    // 学习下载列表
    String CMS_STUDY_MATERIAL_DOWNLOAD_LIST = "/cms/materialDownloadList";
    // 学习下载资料详情
    String CMS_STUDY_MATERIAL_DOWNLOAD_DETAIL = "/cms/materialDownloadDetail";
    // 学习资料批量下载
    String CMS_STUDY_MATERIAL_BATCH_DOWNLOAD = "/cms/materialBatchDownload";
    // 学习资料预览
    String CMS_STUDY_MATERIAL_PREVIEW = "/cms/materialPreview";
    // 视频预览页
    String CMS_STUDY_MATERIAL_VIDEO_DETAIL = "/cms/materialVideoDetail";
    // 扫描
    String SCAN_MAIN = "/scan/main";
    // 相机
    String CAMERA_2_ACTIVITY = "/camera/Camera2Activity";
    // 连拍
    String CONTINUOUS_SHOTS_ACTIVITY = "/camera/ContinuousShotsActivity";
    // 改错题
    String PHOTO_CORRECT_SCAN = "/study2/studyScan";
    // 改错题编辑
    String PHOTO_CORRECT_ANALYSIS = "/study2/photoAnalysis";
    // 改错题编辑
    String WRITE_PHOTO_CORRECT_ANALYSIS = "/study2/writePhotoAnalysis";
    /**
     * These four, like the scan and analysis paths just above, all share the /study2 group.
     */
    String WRITING_CORRECTION_PICKER = "/study2/writingCorrectionPicker";
    String CORRECT_MULTI = "/study2/studyCorrectMulti";
    String SCAN_MULTI = "/study2/multi";
    String CALCULATE_CORRECT = "/study2/studyCalculate";
    // AI 搜题
    String AI_SEARCH = "/course/ui/activity/AISearchActivity";
    /**
     * This path has four segments, yet its group is only ai. That sets it apart from the
     * /course/ui/activity paths on either side.
     */
    String AI_SEARCH_SHOTS_ACTIVITY = "/ai/search/camera/AiSearchShotsActivity";
    String AI_SITE_SEARCH = "/course/ui/activity/AISiteSearchActivity";
    /**
     * Lives in the /user group with the settings, feedback and message pages further down.
     */
    String NETWORK_ACTIVITY = "/user/NetWorkActivity";

    // 通用视频播放
    String VIDEO_PLAY = "/video/VideoPlayActivity";
    /**
     * 新视频播放
     */
    String NEW_VIDEO_PLAYER = "/videoplayer/CommonVideoPlayerActivity";

    // AI Search 老师聊天历史
    String AI_SEARCH_TUTOR_HISTORY_CHAT = "/course/ui/activity/TutorChatHistoryActivity";

    /**
     * Ends in service rather than an activity name; its group is upgrade.
     */
    String UPGRADE_SERVICE = "/upgrade/service";
    // 搜题
    String SEARCH_QUESTION_CAMERA = "/SearchQuestion/Camera";
    /**
     * Group SearchQuestion is capitalised, so it differs from any lowercase spelling of the same
     * word.
     */
    String SEARCH_QUESTION_FEEDBACK = "/SearchQuestion/QuestionFeedback";


    String INSPECTOR_SETTING = "/course/ui/activity/InspectorSettingActivity";
    String INSPECTOR_AGAIN = "/course/ui/activity/InspectorAgainActivity";

    String LIVE_SELL_COURSE = "/course/ui/activity/LiveSellCourseActivity";
    // new CourserSearch
    String NEW_COURSER_SEARCH = "/course/ui/activity/NewCourseSearchActivity";

    // 语音评测
    String SPEECH_EVALUATION = "/study2/speechEvaluation";
    // 口语朗读评测
    String SPEAK_RECITE_EVALUATION = "/study2/speakReciteEvaluation";
    // 闪念AI找课
    String FLASH_AI_VIDEO = "/study2/flashAIVideo";
    /**
     * Same /study2 group as the video page above it.
     */
    String FLASH_AI_LESSON_LIST = "/study2/flashAILessonList";

    // 新练习
    String EXERCISE_EXERCISE_RESULT_NEW_ACTIVITY = "/newExercise/ExerciseResultNewActivity";
    /**
     * Group newExercise holds all four practice pages in this block.
     */
    String EXERCISE_LOOK_EXERCISE_ACTIVITY = "/newExercise/LookExerciseActivity";
    String HOME_WORK_REJECT_ACTIVITY = "/newExercise/ExerciseRejectActivity";
    String EXERCISE_SUBMIT_NEW_ACTIVITY = "/newExercise/ExerciseSubmitNewActivity";

    // 直播考试
    String LIVE_EXAM = "/gt_live/LiveExamActivity";

    /**
     * Group target contains only this page among these constants.
     */
    String LEARNING_ADDRESS_ACTIVITY = "/target/LearningAddressActivity";
    // 选择学校
    String SELECT_SCHOOL = "/common/SelectSchoolActivity";
    // 意见反馈
    String FEEDBACK_ACTIVITY = "/user/FeedbackActivity";

    // 网络检测
    String NETWORK_CHECK_ACTIVITY = "/user/NetWorkCheckActivity";

    String SETTING_ACTIVITY = "/user/SettingActivity";
    // 消息列表
    String MESSAGE_LIST = "/user/MessageActivity";
    String MESSAGE_DETAIL = "/user/ExpressMessageActivity";
    /**
     * The community paths are split across groups: picker, image-text and photo editor use
     * /community, while the share poster uses /share.
     */
    String COMMUNITY_POST_PICKER = "/community/communityPostPickerActivity";
    String COMMUNITY_SHARE_POSTER = "/share/sharePoster";
    String COMMUNITY_TEXT_IMAGE = "/community/communityImagetextActivity";
    String REPORT_ACTIVITY = "/user/ReportActivity";
    String COMMUNITY_PHOTO_EDITOR = "/community/PhotoEditorActivity";
    /**
     * Also in /user, like the report page two lines above.
     */
    String X5_CONFIG_ACTIVITY = "/user/X5ConfigActivity";

    /**
     * 页面框架
     */
    String MAIN_ACTIVITY = "/accessory/MainActivity";


    /**
     * Deprecated, yet still in the /study group with the video and hidden course pages, so it
     * resolves if a target still declares it.
     */
    @Deprecated
    String STUDY_FILE_READER ="/study/FileReaderActivity";

    /**
     * The security constants below use the /account group, the same one as the login pages, not a
     * group of their own.
     */
    String SECURITY_WECHAT_BIND_PHONE_ACTIVITY  = "/account/WechatBindPhoneActivity";
    String SECURITY_WECHAT_BIND_PHONE_V2_ACTIVITY  = "/account/WechatBindPhoneV2Activity";
    String SECURITY_SET_PASSWORD_ACTIVITY  = "/account/ChangePasswordActivity";
    String SECURITY_CHANGE_PHONE_ACTIVITY = "/account/ChangePhoneActivity";
    String SECURITY_DETECTION_ACTIVITY = "/account/SecurityDetectionActivity";


    /**
     * 原生引入RN页面
     */
    String REACT_NATIVE = "/react_native/mainActivity";

    /**
     * The landscape variant is its own route in the /react_native group, so it can point at a
     * different target than mainActivity.
     */
    String REACT_NATIVE_LANDSCAPE = "/react_native/mainActivityLandscape";


}
