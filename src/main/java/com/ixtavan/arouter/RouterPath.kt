/*
 * String route paths for screens and dialogs, plus a mutable pad flag and selectors that pick a
 * path from it. Each path starts with a slash, and its first segment is shared by related routes.
 * The constants are fixed at compile time. ISPAD and IS_PAD are plain global vars that some caller
 * must set before the selectors give pad paths. The selectors read only ISPAD, so setting IS_PAD
 * alone leaves their results on the non-pad branch.
 */
package com.ixtavan.arouter

/**
 * The selectors below read the deprecated ISPAD, and this keeps those reads from raising
 * deprecation warnings.
 */
@Suppress("DEPRECATION")
object RouterPath {

    // activity
    const val MAIN_ACTIVITY = "/app/MainActivity"
    const val COURSE_ACTIVITY = "/ui/CourseActivity"
    const val CATALOGUE_SECOND_ACTIVITY = "/ui/CatalogueSecondActivity"
    const val CATALOGUE_THIRD_ACTIVITY = "/ui/CatalogueThirdActivity"
    const val PERMISSION_ACTIVITY = "/ui/PermissionActivity"

    const val COMMON_WEBVIEW_ACTIVITY = "/ui/CommonWebViewActivity"
    const val COMMON_LAN_WEBVIEW_ACTIVITY = "/ui/CommonLanWebViewActivity"
    const val COCOS_QUESTION_ACTIVITY = "/ui/CocosQuestionActivity"
    const val COCOS_LANDSCAPE_WEB_VIEW_ACTIVITY = "/webView/CocosLandscapeWebViewActivity"
    const val PAY_WEB_ACTIVITY = "/webView/PayWebActivity"

    const val RECEIVE_COURSE_ACTIVITY = "/ui/receiveCourse/ReceiveCourseActivity" // 卡片类型领取课表

    const val COURSE_BOOK_ACTIVITY = "/ui/receiveCourse/CourseBookActivity" // 本子页面类型领取课表

    /**
     * This ends in the same class name as RECEIVE_COURSE_ACTIVITY, but its first segment differs,
     * so the two strings stay distinct keys.
     */
    const val NO_RECEIVE_COURSE_ACTIVITY = "/ui/NoReceiveCourse/ReceiveCourseActivity" // 未领课对课节目首页（Reaper）适配首页

    const val PARENTS_VIDEO_ACTIVITY = "/ui/ParentsVideoActivity"

    const val PARENTS_PREPARE_ACTIVITY = "/ui/ParentsPrepareActivity"

    const val CAMERA_TRANSFER_ACTIVITY = "/camera/CameraTransferActivity"

    const val CAMERA_OPERATION_ACTIVITY = "/cameraoperation/CameraOperationActivity"

    const val ADD_TEACHER_ACTIVITY = "/ui/AddTeacherActivity"

    const val SPLASH_ACTIVITY = "/splash/SplashActivity"

    // 强制更新弹框
    const val SYRABEX_APP_UPGRADE_DIALOG = "/loginui/SyrabexAppUpgradeDialogFragment"


    // login
    const val LOGIN_ACTIVITY = "/mdLogin/LoginActivity"
    const val LOGIN_PHONE_ACTIVITY = "/mdLogin/LoginPhoneActivity"
    const val LOGIN_PHONE_LAN_ACTIVITY = "/mdLogin/LoginLanPhoneActivity"
    const val LEVEL_ACTIVITY = "/ui/SelectLevelActivity"
    const val LAN_LEVEL_ACTIVITY = "/ui/LanSelectLevelActivity"
    const val FILL_BABY_INFO_LAN_ACTIVITY = "/mdLogin/EditBobyInfoNikeLanActivity"  // 宝贝信息pad
    const val FILL_BABY_INFO_ACTIVITY = "/mdLogin/EditBobyInfoNikeActivity" // 宝贝信息android
    /**
     * This differs from LEVEL_ACTIVITY only in its first segment, and getLevelPath returns neither
     * this one nor any variant of it.
     */
    const val SELECT_LEVEL_ACTIVITY = "/mdLogin/SelectLevelActivity"

    @Deprecated("已弃用，改用IS_PAD")
    var ISPAD = 0

    /**
     * Defaults to 0, and nothing in this object reads it.
     */
    var IS_PAD = 0

    //添加孩子
    const val CHILD_INFO_EDIT_ACTIVITY = "/app/CHILD_INFO_EDIT_ACTIVITY"

    // 支付弹框
    const val PAY_DIALOG = "/pay/PayDialogFragment"

    // 结束支付弹框
    const val PAY_CANCEL_DIALOG = "/pay/PayCancelDialogFragment"

    // 挽留弹框
    const val PAY_STAY_DETAIL_DIALOG = "/pay/PayStayDetailDialogFragment"

    // 开始学習不能进入弹框
    const val ROUTE_DIALOG = "/ui/RouteDialogFragment"

    const val ACTIVE_BOOKS_ACTIVITY = "/app/active_books_activity"

    const val ACTIVE_BOOKS_RESULT_ACTIVITY = "/app/active_books_result_activity"

    const val PHASE_ACTIVITY = "/course/PhaseActivity"

    const val PHASE_WORKS_SECTION_ACTIVITY = "/course/PhaseWorksSectionActivity"

    const val LIVE_COURSE_ACTIVITY = "/course/LiveCourseActivity"

    /**
     * Each live course version has its own path string, so the caller picks the version by
     * choosing the constant.
     */
    const val LIVE_COURSE_ACTIVITY_V3 = "/course/LiveCourseActivityV3"

    const val LIVE_COURSE_ACTIVITY_V4 = "/course/LiveCourseActivityV4"

    const val REVIEW_LIVE_ACTIVITY = "/course/ReviewLiveCourseActivity"

    const val LIVE_COURSE_PLAYBACK_ACTIVITY = "/course/LiveCoursePlaybackActivity"

    const val RECORD_RESULT_ACTIVITY = "/course/RecordResultActivity"

    const val REVIEW_RESULT_ACTIVITY = "/ui/ReviewResultActivity"

    const val LAN_MAIN_ACTIVITY = "/app/LanHomeActivity"

    // H5
    const val ATHENA_ACTIVITY = "/jockey/AthenaWebViewActivity"
    const val ATHENA_LAN_ACTIVITY = "/jockey/AthenaLanWebViewActivity"

    const val EVALUATION_INIT_ACTIVITY = "/app/EvaluationInitActivity"

    const val EVALUATION_HELLO_ACTIVITY = "/app/EvaluationHelloActivity"

    const val EVALUATION_QUESTION_ACTIVITY = "/app/EvaluationQuestionActivity"

    const val EVALUATION_MATCHING_ACTIVITY = "/app/EvaluationMatchingActivity"

    const val EVALUATION_PROGRAMME_ACTIVITY = "/app/EvaluationProgrammeActivity"

    const val IDIOM_GAME_ACTIVITY = "/ui/IdiomGameActivity"

    const val PICTURE_HOME_ACTIVITY = "/ui/picture/PictureHomeActivity"

    const val EXPANSION_ALBUM_ACTIVITY = "/ui/expansion/ExpansionAlbumActivity"

    const val EXPANSION_ALBUM_COURSE_ACTIVITY = "/ui/expansion/ExpansionAlbumCourseActivity"

    const val EXPANSION_ALBUM_PLAY_ACTIVITY = "/ui/expansion/ExpansionAlbumPlayeActivity"

    const val PICTURE_READ_ACTIVITY = "/ui/PictureReadActivity"

    const val MONTH_THEME_ACTIVITY = "/ui/MonthThemeActivity"

    // webview触发推送入口
    const val PUSH_LINK_ACTIVITY = "/push/PushLinkActivity"

    // 侦测结果页面
    const val DETECTIVE_RESULT_ACTIVITY = "/course/DetectiveResultActivity"

    const val STUDY_REPORT_ACTIVITY = "/course/StudyReportActivity"

    const val APP_CONFIG_ACTIVITY = "/ui/AppConfigActivity"

    const val APP_FRAMEWORK_CONFIG_ACTIVITY = "/ui/AppFrameworkConfigActivity"

    const val APP_LIVE_COURSE_CONFIG_ACTIVITY = "/ui/AppLiveCourseConfigActivity"

    // 家长中心
    const val PARENT_CENTER_ACTIVITY = "/ui/ParentCenterActivity"

    /**
     * The pad branch gives LOGIN_PHONE_LAN_ACTIVITY, while the other branch gives LOGIN_ACTIVITY
     * rather than LOGIN_PHONE_ACTIVITY.
     */
    fun getLoginPath():String{
        // Only the exact value 1 selects the pad path. The default 0, or any other value such as
        // 2, gives the phone path.
        return if(ISPAD == 1){
            LOGIN_PHONE_LAN_ACTIVITY
        }else{
            LOGIN_ACTIVITY
        }
    }
    fun getLevelPath():String{
        return if(ISPAD == 1){
            LAN_LEVEL_ACTIVITY
        }else{
            LEVEL_ACTIVITY
        }
    }
    /**
     * Uses the same ISPAD == 1 test, choosing between the two baby info edit paths.
     */
    fun getEditBobyInfoPath():String{
        return if(ISPAD == 1){
            FILL_BABY_INFO_LAN_ACTIVITY
        }else{
            FILL_BABY_INFO_ACTIVITY
        }
    }
    /**
     * Uses the same test, choosing between the landscape and portrait Athena web view paths.
     */
    fun getAthenaPath():String{
        return if(ISPAD == 1){
            ATHENA_LAN_ACTIVITY
        }else{
            ATHENA_ACTIVITY
        }
    }
    /**
     * Always gives MAIN_ACTIVITY whatever ISPAD holds, so LAN_MAIN_ACTIVITY is never chosen here.
     */
    fun getHomePath():String{
        return MAIN_ACTIVITY
    }

}
