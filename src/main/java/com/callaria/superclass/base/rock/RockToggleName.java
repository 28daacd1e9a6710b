/*
 * Lists the remote switch keys the app can request, pairing each constant with the exact string
 * sent to the ROCK client. Callers pass a constant to RockUtils or BaseLibRockHelper, which read
 * getValue and skip the request when it is null. fromValue maps a received key string back to its
 * constant.
 */
package com.callaria.superclass.base.rock;

import androidx.annotation.NonNull;

public enum RockToggleName {
    Network_Check("network_check"),
    Care_Data_Source_Setting("care_data_source_setting"),
    /**
     * The constant name and its key differ here, and lookups use "so_patch_switch". Renaming the
     * constant leaves the remote key unchanged, while editing the string points the constant at a
     * different switch.
     */
    SoLoad_Manager_Switch("so_patch_switch"),
    /**
     * Read by HubbleConfigChecker.filterCheck, whose params carry a filterList JSON array of
     * per-event sampling rates.
     */
    HUBBLE_FILTER_CONFIG("hubble_filter_config"),
    /**
     * Read by HubbleConfigChecker.getHubbleVersionSwitch, which forwards params.switch_config to
     * the Hubble SDK.
     */
    HUBBLE_VERSION_SWITCH("hubble_switch_config_android"),
    WebURLWhitelist("web_url_whitelist"),
    GTAreaCountrySwitch("area_country_gtlog_switch"),
    /**
     * H5 小测
     */
    LiveQuizH5("live_quiz_h5"),
    // 修复键盘问题
    FixKeyBoard("fix_key_board"),
    // 编程离线包功能开关
    InteractiveCodingOfflineV2("interactive_coding_offline_v2"),
    /**
     * Shared parameter toggle. BaseLibRockHelper reads its hookFixToast, isTrackSubject, uniqueDid
     * and isSmoothInLow params.
     */
    CommonParams("common_params"),

    /**
     * Noah预下载
     */
    NoahPrefetchSwitch("noah_prefetch"),

    /**
     * Noah自动预下载
     */
    NoahAutoPrefetchSwitch("noah_auto_prefetch"),
    CorrectLiveBottomInput("correct_live_bottom_input"),
    CorrectPBMeasureAlways("correct_pb_measure_always"),

    DEEPLINK_WHITELIST("deeplink_whitelist_android"),
    FORBID_HOST_MANAGER_ANDROID("forbid_host_manager_android"),
    HookSystemToggle("hook_system_toggle"),
    Auto_Track_Switch("hubble_auto_track_switch"),

    /**
     * nps v3
     */
    NPSV3Android("NPS_v3_android"),

    /**
     * 异常收集平台
     */
    MonitoringPlatformWitch("tutu_monitoring_platform_switch"),

    OpenMaterialInApp("material_open_optimize"),

    VideoPlayerIJK("video_player_ijk"),
    HookVivoToggle("hook_vivo_toggle"),
    CorrectLiveSize("correct_live_size"),
    DidBlacklist("did_blacklist"),
    TbsFileService("tbs_file_service"),

    /**
     * 混合键盘遮挡关闭
     */
    HybridKeyboardCoverClose("hybrid_keyboard_cover_close"),
    HeaderSensitiveParamEnable("header_sensitive_param_enable"),

    // NOAH视频播放自销毁
    NOAH_V2_DESTROY("noah_v2_destroy"),

    VideoCard("native_detail_android"),

    CourseStayWindowAndroid("coursestay_window_android"),

    AutoTestWhiteList("auto_test_white_list"),

    InteractiveHostReplace("interactive_host_replace"),
    InteractiveRequestDisable("interactive_request_disable"),
    VideoPBProgressUploadSupport("video_pb_progress_upload_support"),

    // RN
    ReactNativeSwitch("rn_setting_switch"),
    ReactNativeLoginSwitch("rn_login_switch_android"),

    WebHttpsSwitch("web_https_switch"),

    LANDSCAPE_CRASH_FIX("landscape_crash_fix"),

    FEED_RECOMMEND("feed_recomm"),

    OpenForceBindPhone("open_force_bind_phone"),
    LearnGuideNewLevel("ghs_new_level_android"),
    LearnGuideColdStart("ghs_cold_start"),
    HomepageApiCacheSwitch("api_cache_whitelist_new"),

    /**
     * 新学习栏目
     */
    StudyPage("study_page"),
    FixedRotation("fixed_rotation"),

    FilterInteractiveDialogVis("filter_interactive_dialog_vis"),

    /**
     * AI 资源
     */
    ShowAISearch("showAIsearch"),
    /**
     * fromValue matches keys case-sensitively, so the mixed case in "showAItutor" must be kept
     * exactly.
     */
    ShowAITutor("showAItutor"),

    /**
     *支持美颜
     */
    SupportBeauty("support_beauty"),

    /**
     * 微信优先登录
     */
    LoginWXFirstSwitch("login_wx_first_switch"),

    /**
     * 直播间红包离线化
     */
    GameRedEnvelopeOffline("game_red_envelope_offline"),
    InteractiveViewContainer("interactive_view_container"),

    //直播间倒计时使用rn
    RNLiveCountDown("rn_live_count_down"),

    //学习引导白名单
    LearnGuideWhiteList("learn_guide_whitelist"),

    GhsExitSurvey("ghs_exit_survey"),

    PopWxFriend("pop_wx_friend"),

    //AI搜题登录后关闭新手引导
    AiSearchLoginDisableLearnGuide("ai_search_login_disable_learn_guide"),

    NAVoiceEvaluationAndroid("na_voice_evaluation_android"),

    PreloadApplets("android_download_finclip_app_ids"),

    LiveInteractRetentionTip("live_interact_retention_tip"),

    HandleTutorPageRecycled("handle_tutor_page_recycled"),

    LiveWhiteCommon("live_white_common"),

    CorrectSkipSecond("correct_skip_second"),

    ForbidWindowModeDetector("forbid_window_detector"),

    TutorSmallScreenModels("tutor_small_screen_models"),

    AssistantV1Android("assistant_v1_android"),
    ChangeTTVideo("change_ttvideo"),
    WebUrlAlarmClose("web_url_alarm_close"),
    TutorClearNotificationDelay("tutor_clear_notification_delay"),
    HomePagePreDownloadAndroid("homepage_pre_download_android"),

    LoginCloseHidden("login_close_hidden_android"),

    HomepageV2Android("homepage_v2_android"),
    HomepageFlowLiveRoomAndroid("homepage_flow_liveroom_android"),

    HomepageRecommendAdCard("new_coursecard"),
    AdWindowMore("adwindow_more_android"),
    /**
     * 首页学习计划引导
     */
    HomePagePlanGuide("homepage_plan_guide_android"),

    /**
     * 横竖屏适配
     */
    HvScreenAdaptive("hv_screen_adaptive"),

    HomepageCourseCard("homepage_coursecard_android"),
    OpenOtherAppTipsSwitch("valdenix_tips"),

    /**
     * 拍照搜题低内存清单配置
     */
    AiSearchLowMemoryModels("ai_search_low_memory_models"),

    ShowHardwareEntry("programming_hardware_open"),

    // 实时事件开关
    EnableRealtimeEventOpen("enable_realtime_event_open"),
    HomeRecommendTabDataCache("home_recommend_tab_data_cache"),
    HomepageTable("gt_homepage_table"),
    // 禁止挂断时间
    CallHangupForbiddenTime("call_hangup_forbidden_time"),
    // 学习主页 RN页面
    LearnMainPageRN("learn_main_page_rn"),
    /**
     * The semicolon ends the constant list, and new keys go above it. Each string should be unique
     * because fromValue returns the first match.
     */
    ;

    @NonNull
    private String mValue;

    RockToggleName(@NonNull String value) {
        mValue = value;
    }

    /**
     * Linear scan over all constants, comparing with equals. Returns null when nothing matches,
     * and a null argument also gives null because no value equals null.
     */
    public static RockToggleName fromValue(@NonNull String value) {
        RockToggleName[] rockToggleNames = values();
        for (RockToggleName rockToggleName : rockToggleNames) {
            if (rockToggleName.getValue().equals(value)) {
                return rockToggleName;
            }
        }
        return null;
    }

    /**
     * Callers send this string, not name(), to RockClient.
     */
    public String getValue() {
        return mValue;
    }
}
