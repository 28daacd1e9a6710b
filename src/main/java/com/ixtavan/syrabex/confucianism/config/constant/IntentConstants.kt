/*
 * Defines the string keys that pages and fragments use to put and read extras and arguments, such
 * as web view URLs, titles, back-button types and course data. The sender and the receiver must
 * use the same constant. The values must stay distinct so that one extra does not overwrite
 * another in the same Intent or Bundle.
 */
package com.ixtavan.syrabex.confucianism.config.constant

object IntentConstants {
    // 页面传递的参数
    const val COURSE_PHASE_INFO = "course_phase_status"  // 课程阶段info
    const val FRAGMENT_ARGUMENT_STUDY_TAB = "fragment_argument_study_tab"
    /**
     * This key's value differs from ACTIVITY_WEB_VIEW_BACK_BUTTON_EXTRA_TYPE's, so the two extras
     * can coexist in one Intent.
     */
    const val VALUE_ACTIVITY_WEB_VIEW_BACK_BUTTON_EXTRA_TYPE_X_V_2 = "value_activity_web_view_back_button_extra_type_x_v_2"
    const val ACTIVITY_TITLE = "activity_title"
    const val COMMON_WEBVIEW_URL_KEY = "common_webview_url_key"
    const val COMMON_WEBVIEW_GO_BACK_IF_COULD = "common_webview_go_back_if_could"
    const val ACTIVITY_TOP_TYPE = "activity_top_type"
    const val ACTIVITY_BACK_BUTTON_TYPE = "activity_back_button_type"
    const val ACTIVITY_WEB_VIEW_BACK_BUTTON_EXTRA_TYPE = "activity_web_view_back_button_extra_type"
    // 视听 目录 二级页
    const val CATALOGUE_SECOND_COURSE_TABLE_DTO = "catalogue_second_course_table_dto" // 课程大纲 二级页 课次列表数据
    const val FRAGMENT_ARGUMENT_CATALOGUE_LIST_TYPE = "fragment_argument_catalogue_list_type" // 课程大纲 二级页 列表类型
    const val FRAGMENT_ARGUMENT_CATALOGUE_COURSE_TABLE_ID = "fragment_argument_catalogue_course_table_id" // 课程大纲 二级页 课次ID
    const val FRAGMENT_ARGUMENT_CATALOGUE_GROUP_DTO = "fragment_argument_catalogue_group_dto" // 课程大纲 二级页 组件数据
    const val COURSE_INFO = "course_info" // 课程信息
    const val PARENTS_PREPARE_BEAN = "parents_prepare_bean" // 家长备课

    /**
     * Small-class course keys: the info, the playback record and the expire time each travel under
     * a separate key, so a receiver reads them independently.
     */
    const val COURSE_SMALL_LIVING_INFO = "course_small_living_info" // 小班课信息
    const val COURSE_LIVE_PLAYBACK_RECORD = "course_live_playback_record" // 小班课回放记录
    const val COURSE_SMALL_LIVING_EXPIRE_TIME = "course_small_living_expire_time" // 小班课到期时间
    const val COURSE_BASE_INFO = "course_base_info" // 课程基础信息
}
