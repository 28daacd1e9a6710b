/*
 * Lists the route paths of service components that code fetches through ARouter. As in the other
 * path interfaces, the fields are compile-time constants and the first segment names the ARouter
 * group. Services and pages that share a first segment, such as /order, are therefore loaded as
 * one group.
 */
package com.callaria.superclass.router.path;

public interface ServicePath {
    /**
     * Study Service
     */
    String STUDY_SERVICE = "/study/service";
    /**
     * study2 is a separate group from study above, so these two services load independently.
     */
    String STUDY2_SERVICE = "/study2/service";
    String LAUNCH_SERVICE = "/launch/service";
    /**
     * User Service
     */
    String USER_SERVICE = "/user/user_service";
    /**
     * Group user2, distinct from the /user group of USER_SERVICE.
     */
    String USER_PROFILE_SERVICE = "/user2/profile/service";
    /**
     * Guide Service
     */
    String GUIDE_SERVICE = "/guide/service";
    /**
     * Despite the guide naming, this path's group is debug, and the next path ends in subject
     * instead of service.
     */
    String GUIDE_DEBUG_SERVICE = "/debug/guide";
    String LEARN_GUIDE_TO_MAIN_SERVICE = "/guide/subject";
    String OFFLINE_SERVICE = "/offline/service";
    String NPS_SERVICE = "/nps/service";
    String SUBJECT_SERVICE = "/subject/subject_service";
    /**
     * Place Order Service
     */
    String PLACE_ORDER_SERVICE = "/place_order/service";
    String COURSE_SERVICE = "/courser/service";
    /**
     * COURSE_SERVICE uses group courser and this one uses course, so they sit in different groups.
     */
    String COURSE_ENROLL_SERVICE = "/course/enroll";
    /**
     * DK Service
     */
    String DK_ROUTER_SERVICE = "/basic/debugkit";
    /**
     * Order Service
     */
    String ORDER_SERVICE = "/order/service";
    String PAY_V2_SERVICE = "/order/pay_v2_service";
    /**
     * All three order services share the /order group with the order pages in ActivityPath.
     */
    String ORDER_2_APP_SERVICE = "/order/app_service";
    /**
     * Call Service
     */
    String CALL_SERVICE = "/call/service";
    String MINIPROGRAM_SERVICE = "/miniprogram/service";
    String LINK_SERVICE = "/app/link/service";
    /**
     * React Native Service
     */
    String REACT_NATIVE_SERVICE = "/rn/react_native_service";
    String TOUCH_RN_FRAGMENT_SERVICE = "/touch/rn/fragment/service";
    String POSTER_SERVICE = "/poster/service";

    /**
     * Account Subcomponent Service
     */
    String ACCOUNT_SERVICE = "/account/service";

    String DISCOVERY_SERVICE = "/discovery/service";


    /**
     * Hybrid Service
     */
    String HYBRID_SERVICE = "/hybrid/hybrid_service";

    String CUSTOM_WEB_VIEW_INTENT_SERVICE = "/app/custom_web_view_intent_service";

    /**
     * The homework, camera album, speech audio and upload services all sit in the /homework group.
     */
    String HOMEWORK_SERVICE ="/homework/service" ;

    String CAMERA_ALBUM_SERVICE = "/homework/camera_album/service";

    String LIBRARY_SERVICE = "/library/service";
    String SPEECH_AUDIO_SERVICE = "/homework/speech_audil/service";
    /**
     * Upload oss service
     */
    String UPLOAD_ALIYUN_SERVICE = "/homework/upload_aliyun_service";
    /**
     * File Delete Service
     */
    String FILE_DELETE_SERVICE = "/offline/file_delete/service";
    /**
     * Group study, shared with STUDY_SERVICE and APP_SHARE_SERVICE.
     */
    String STUDY_PDF_AUDIO_SERVICE = "/study/pdfAndAudioservice";

    String INTENT_SERVICE = "/scheme/intent_service";

    String BIND_WECHAT_SERVICE = "/user/bind_wechat/service";

    String INSPECTOR_SERVICE = "/inspector/service";

    String PODCAST_AUDIO_SERVICE = "/podcast/audio/service";

    /**
     * AB测试 Service
     */
    String HOME_AB_SERVICE = "/home/ab/service";
    String HOME_FEED_AB_SERVICE = "/homefeed/ab/service";
    /**
     * App Share Service
     */
    String APP_SHARE_SERVICE = "/study/share/service";

    /**
     * live Service
     */
    String LIVE_GET_RN_CONTAINER_SERVICE = "/live/get/rn/container/service";
    /**
     * This path and the one above use group live; the rest use gt_live, the same group as the live
     * exam page and the LIVE provider.
     */
    String LIVE_INTERACTIVE_FOR_RN_SERVICE = "/live/interactive/for/rn/service";
    String LIVE_BACK_SERVICE = "/gt_live/live_back_service";
    String LIVE_SP_SERVICE = "/gt_live/sp/service";
    String PLAYBACK_SERVICE = "/gt_live/playback/service";
    String PLAYBACK_LOCAL_PROGRESS_SERVICE = "/gt_live/playback_local_progress_service";
    String VERSION_UPDATE = "/gt_live/live/version/update";
    String PLAY_VIDEO_SERVICE = "/gt_live/play_video/service";
    String INTERACTIVE_SERVICE = "/gt_live/interactive/service";
    String PLAY_LIVE_SERVICE = "/gt_live/play_live/service";
    /**
     * TAB Service
     */
    String TAB_SERVICE = "/tab/service";
}
