/*
 * Holds the string names of analytics events and their parameters, grouped into nested objects by
 * screen or flow. Every constant's value is its own name in lowercase, so the identifier in code
 * and the string sent always match. A private helper turns a key-value map into a JSONObject for
 * event statistics.
 */
package com.ixtavan.report

import org.json.JSONObject

object ReportConstants {

    /**
     * These are parameter keys rather than event names; TIME_INT is time_int with an underscore,
     * while ReportServerConstants.SubEvent.timeint has none, so the two key sets cannot be mixed.
     */
    const val LOCK_STATUS = "lock_status"
    const val CONDITION = "condition"
    const val TIME = "time"
    const val TIME_INT = "time_int"
    const val SEGMENT = "segment"
    const val COURSE = "course"
    const val SUBJECT_NUMBER = "subject_number"

    /**
     * Builds a fresh JSONObject by putting each entry in turn, so mapOf("course" to 3, "time" to
     * 12) yields {"course":3,"time":12}; since map keys are unique nothing is overwritten, and
     * org.json's put throws JSONException for a NaN or infinite number value.
     */
    private fun createJSONObject(keyAndValue: Map<String, Any>): JSONObject {
        val jsonObject = JSONObject()
        keyAndValue.entries.forEach {
            jsonObject.put(it.key, it.value)
        }
        return jsonObject
    }

    fun report(event: String, statsMap: Map<String, Any>? = null) {

    }

    /**
     * Login-page events for the quick-login page and the phone-login page, covering page views,
     * login clicks, the other-method choice and the pass or fail result.
     */
    object ReportLogin {

        /**
         * 一键登录-浏览-渠道A
         */
        const val GX_BROWSE_QUICK_LOGIN_PAGE = "gx_browse_quick_login_page";

        /**
         * 一键登录-点击-渠道A-点击登录
         */
        const val GX_QUICK_LOGIN_PAGE_CLICK_LOGIN = "gx_quick_login_page_click_login";

        /**
         * 一键登录-点击-渠道A-点击其他方式登陆
         */
        const val GX_QUICK_LOGIN_PAGE_CLICK_OTHER = "gx_quick_login_page_click_other";

        /**
         * 一键登录-浏览-渠道B
         */
        const val GX_BROWSE_PHONE_LOGIN_PAGE = "gx_browse_phone_login_page";

        /**
         * 一键登录-点击-渠道B-登录失败
         */
        const val GX_PHONE_LOGIN_PAGE_NO_PASS = "gx_phone_login_page_no_pass";

        /**
         * 一键登录-点击-渠道B-登录成功
         */
        const val GX_PHONE_LOGIN_PAGE_PASS = "gx_phone_login_page_pass";

        /**
         * 一键登录-点击-渠道B-点击登录
         */
        const val GX_PHONE_LOGIN_PAGE_CLICK_LOGIN = "gx_phone_login_page_click_login"

        /**
         * Unlike the uppercase names above, this name is spelled exactly like its value and uses
         * the yd_ prefix, which LogConfigManager.yd_small_class also uses.
         */
        const val yd_browse_quick_login_page = "yd_browse_quick_login_page"
    }

    /**
     * Events for the main learning list, the personal center page, the daily study reminder,
     * monthly theme switching and the experience-camp prompts for adding a teacher.
     */
    object ReportMainPage {

        /**
         * 收听列表-首页
         */
        const val GX_BROWSE_LEARN_PAGE = "gx_browse_learn_page";

        /**
         * 个人中心
         */
        const val GX_BROWSE_MY_PAGE = "gx_browse_my_page";

        /**
         * 学习提醒-出现学习提醒
         */
        const val GX_LEARN_PAGE_SHOW_DAILY_STUDY_REMINDER = "gx_learn_page_show_daily_study_reminder";

        /**
         * 学习提醒-开始学习
         */
        const val GX_DAILY_STUDY_REMINDER_START_LEARNING = "gx_daily_study_reminder_start_learning";

        /**
         * 学习提醒-关闭
         */
        const val GX_DAILY_STUDY_REMINDER_CLOSE = "gx_daily_study_reminder_close";

        /**
         * 月度主题按钮切换
         */
        const val GX_LEARN_PAGE_CLICK_SWITCH_MONTH_THEME = "gx_learn_page_click_switch_month_theme";

        /**
         * 月度主题列表切换按钮
         */
        const val GX_MONTHLY_THEME_LIST_CLICK_SWITCH = "gx_monthly_theme_list_click_switch";

        /**
         * 添加微信号跳转提示-完善信息
         */
        const val GX_LEARN_PAGE_EXPERIENCE_COMPLETE_PROFILE = "gx_learn_page_experience_complete_profile";

        /**
         * 添加微信号跳转提示-跳转微信
         */
        const val GX_LEARN_PAGE_EXPERIENCE_GOTO_WECHAT_SUCCESS = "gx_learn_page_experience_goto_wechat_success";

        /**
         * 添加微信号跳转提示-跳转微信失败
         */
        const val GX_LEARN_PAGE_EXPERIENCE_GOTO_WECHAT_FAILURE = "gx_learn_page_experience_goto_wechat_failure";

        /**
         * 体验营名单-私信老师
         */
        const val GX_LEARN_PAGE_EXPERIENCE_CAMP_CONTACT_TEACHER = "gx_learn_page_experience_camp_contact_teacher";

        /**
         * 体验营名单-加老师
         */
        const val GX_LEARN_PAGE_EXPERIENCE_CAMP_ADD_TEACHER = "gx_learn_page_experience_camp_add_teacher";
    }

    /**
     * Growth evaluation flow, traced from the stage selection page through the question page and
     * greeting page to the custom plan page.
     */
    object ReportEvaluation {

        /**
         * 成长测评 -选择阶段
         */
        const val GX_SELECT_MATCH_STAGE = "gx_select_match_stage";

        /**
         * 成长测评 - 选择阶段页面
         */
        const val GX_BROWSE_SELECT_MATCH_STAGE_PAGE = "gx_browse_select_match_stage_page";

        /**
         * 成长测评 - 测评题目页面
         */
        const val GX_BROWSE_EVALUATION_QUESTION = "gx_browse_evaluation_question";

        /**
         * 成长测评 - 问候页面
         */
        const val GX_BROWSE_GREET_PAGE = "gx_browse_greet_page";

        /**
         * 成长测评 - 定制方案浏览页
         */
        const val GX_BROWSE_CUSTOM_COURSE_ANIMATION_PAGE = "gx_browse_custom_course_animation_page";
    }

    /**
     * Constants here use lowercase names identical to their values, unlike the uppercase names in
     * the other groups, so a reference reads exactly like the string it sends.
     */
    object ReportLearn {

        /**
         * 课程-浏览-课节页面
         */
        const val gx_course_browse_section_page = "gx_course_browse_section_page";

        /**
         * 课程-点击-进入第一个未完成音频
         */
        const val gx_course_enter_segment = "gx_course_enter_segment";

        /**
         * 课程-加载语聊业务-失败
         */
        const val gx_course_load_game_fail = "gx_course_load_game_fail";

        /**
         * 课程-加载语聊业务-完成
         */
        const val gx_course_load_game_finish = "gx_course_load_game_finish";

        /**
         * 课程-加载语聊业务-开始
         */
        const val gx_course_load_game_start = "gx_course_load_game_start";

        /**
         * 课程-点击-退出播放音频
         */
        const val gx_course_quit_segment = "gx_course_quit_segment";

        /**
         * 课程-浏览-离线网络页
         */
        const val gx_enter_network_error_page = "gx_enter_network_error_page";

        /**
         * 应用内存监控
         */
        const val gx_monitor_memory = "gx_monitor_memory";

        /**
         * 第二次点击课程选项卡
         */
        const val gx_second_homepage_click_course = "gx_second_homepage_click_course";

        /**
         * 下载资源包成功用时
         */
        const val gx_course_download_resource_package_success = "gx_course_download_resource_package_success";

        /**
         * 应用领域-点击-上课
         */
        const val gx_course_attend_class = "gx_course_attend_class";

        /**
         * 应用领域-完全完成一节课 -标志完成课程
         */
        const val gx_app_finish_class = "gx_app_finish_class";

        /**
         * 应用领域-完成一节课的一个音频-进入下一个音频
         */
        const val gx_app_finish_segment = "gx_app_finish_segment";
    }

    /**
     * Events for adding a course to the study list and for the popups that send the user to WeChat
     * to add a teacher; the success and failure constants record how leaving for WeChat ended.
     */
    object ReportReceiveCourse {

        /**
         * 添加学习列表-浏览-不弹窗
         */
        const val GX_BROWSE_ATTEND_COURSE_PAGE = "gx_browse_attend_course_page";

        /**
         * 添加学习列表-跳转老师微信号
         */
        const val GX_ATTEND_COURSE_PAGE_NEXT = "gx_attend_course_page_next";

        /**
         * 添加学习列表-弹窗
         */
        const val GX_ATTEND_COURSE_SUCCESS = "gx_attend_course_success";

        /**
         * 添加微信提示页-浏览
         */
        const val GX_BROWSE_ADD_FRIEND_PAGE = "gx_browse_add_friend_page";

        /**
         * 添加微信号-完全完成一节课 -出现加微信弹框
         */
        const val GX_ADD_FRIEND_PAGE_SHOW_PROMPT_POPUP = "gx_add_friend_page_show_prompt_popup";

        /**
         * 添加微信号-完全完成一节课 -点击复制微信号，取消弹框(跳转微信失败)
         */
        const val GX_ADD_FRIEND_PAGE_GOTO_WECHAT_FAILURE = "gx_add_friend_page_goto_wechat_failure";

        /**
         * 添加微信号-完全完成一节课 -点击复制微信号（跳转微信）
         */
        const val GX_ADD_FRIEND_PAGE_CLICK_GOTO_WECHAT = "gx_add_friend_page_click_goto_wechat";

        /**
         * 添加微信号-完全完成一节课 -点击复制微信号，取消弹框(跳转微信成功，取消本次提示)
         */
        const val GX_ADD_FRIEND_PAGE_GOTO_WECHAT_SUCCESS = "gx_add_friend_page_goto_wechat_success";

        /**
         * 加好友列表-跳转老师微信号-弹窗-关闭
         */
        const val GX_FRIEND_REQUEST_POPUP_CLOSE = "gx_friend_request_popup_close";

        /**
         * 加好友列表-跳转老师微信号-弹窗-已添加
         */
        const val GX_FRIEND_REQUEST_POPUP_ALREADY_ADDED = "gx_friend_request_popup_already_added";

        /**
         * 加好友列表-跳转老师微信号-取消弹窗
         */
        const val GX_FRIEND_REQUEST_POPUP_LATER = "gx_friend_request_popup_later";
    }
}
