/*
 * Defines the event names and parameter keys used for analytics, plus a small builder that sends
 * one event. A caller gets an Event from onEvent and chains addParam or addParams, which fill a
 * map that is created only on the first write. It then calls report. report drops the event for
 * certain accounts; otherwise it sends the event both to AppLog.onEventV3 and to
 * LogConfigManager.startLogReport under the fixed tag "yd_small_class". Nested objects group the
 * error event names, web view names, result values and shared parameter keys.
 */
package com.ixtavan.report

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.network.http.respone.ConfigConstants
import com.ixtavan.user.UserConstants
import com.bytedance.applog.AppLog
import org.json.JSONObject

object VolcReportConstants {
    /**
     * yd_ai_dont_have_permission 麦克风无权限
     * yd_player_not_finished 播放未完成
     * yd_session_result_success 执行结果
     * yd_home_create_error 首页APP生命周期
     */
    object DETECTOR_ERROR {
        /**
         * Each string value equals its constant name, so the name in code matches what is
         * reported.
         */
        const val yd_micInitTime = "yd_micInitTime"
        const val yd_micInitTime_detail = "yd_micInitTime_detail"
        const val yd_ai_dont_have_permission = "yd_ai_dont_have_permission"
        const val yd_player_not_finished = "yd_player_not_finished"
        const val yd_session_result_success = "yd_session_result_success"
        const val yd_home_create_error = "yd_home_create_error"
        const val yd_live_play_room_error = "yd_live_play_room_error"
    }

    /**
     * The constant name is upper case but the value is lower case, so code comparing against
     * received strings must use the value.
     */
    const val WEBVIEW_UA_ANDROID="webview_ua_android"

    /*APP通用指标*/
    const val yd_player_prepare = "yd_player_prepare"
    const val yd_player_start = "yd_player_start"
    const val yd_player_complete = "yd_player_complete"
    const val yd_player_error = "yd_player_error"
    const val yd_player_pause = "yd_player_pause"
    const val yd_player_prepared = "yd_player_prepared"
    const val yd_player_render_first = "yd_player_render_first"
    const val yd_interact_error_event = "yd_interact_error_event"
    const val yd_interact_question_failed = "yd_interact_question_failed"
    const val yd_rollcall_failed = "yd_rollcall_failed"
    const val yd_attend_course_success = "yd_attend_course_success"
    const val yd_phone_login_invalid_token = "yd_phone_login_invalid_token"
    const val yd_enter_network_error_page = "yd_enter_network_error_page"
    const val yd_player_error_time_out = "yd_player_error_time_out"
    const val yd_video_not_smooth_lag = "yd_video_not_smooth_lag"


    /**
     * Like the other top-level names, this value is meant to be passed to onEvent as the event
     * name.
     */
    const val yd_video_load_timeout="yd_video_load_timeout"

    /*APP页面展示指标*/
    const val yd_browse_learn_page="yd_browse_learn_page"
    const val yd_browse_attend_course_page="yd_browse_attend_course_page"
    const val yd_browse_other_page="yd_browse_other_page"
    const val yd_browse_phone_login_page="yd_browse_phone_login_page"
    const val yd_browse_quick_login_page="yd_browse_quick_login_page"
    const val yd_browse_my_page="yd_browse_my_page"
    /*IM 事件*/
    const val yd_browse_add_friend_page="yd_browse_add_friend_page"
    const val yd_browse_greet_page="yd_browse_greet_page"

    /*首页相关事件*/
    const val yd_homepage_click_all_course = "yd_homepage_click_all_course"
    const val yd_second_homepage_click_course = "yd_second_homepage_click_course"

    /**
     * Upper case names here map to lower case values; the value, not the name, is what onEvent or
     * addParam receives.
     */
    object WebViewStatConstants {
        const val YD_WEB_VIEW_LOAD_SUCCESS = "yd_web_view_load_success"
        const val YD_WEB_VIEW_PROGRESS_ERROR = "yd_web_view_progress_error"
        const val YD_WEB_VIEW_ERROR = "yd_web_view_error"
        const val YD_WEB_VIEW_INDEX_HTML_UN_EXIST = "yd_web_view_index_html_un_exist"
        const val YD_WEB_VIEW_ERROR_CODE = "yd_web_view_error_code"
        const val YD_WEB_VIEW_ERROR_TYPE = "yd_web_view_error_type"
        const val YD_WEB_VIEW_ERROR_MESSAGE = "yd_web_view_error_message"

    }

    //=====DMP上报指标======
    const val yd_interactive_question_start_feedback_video =
        "yd_interactive_question_start_feedback_video"
    const val yd_interactive_question_end_feedback_video =
        "yd_interactive_question_end_feedback_video"
    /**
     * The event names in this group share the yd_course_ prefix with no further namespace, so each
     * value must stay unique across the whole object.
     */
    const val yd_course_attend_class = "yd_course_attend_class"
    const val yd_course_enter_segment = "yd_course_enter_segment"
    const val yd_course_quit_segment = "yd_course_quit_segment"
    const val yd_course_browse_section_page = "yd_course_browse_section_page"
    const val yd_course_download_resource_package_success =
        "yd_course_download_resource_package_success"

    const val yd_on_stage_start = "yd_on_stage_start"
    const val yd_on_stage_end = "yd_on_stage_end"
    const val yd_small_class_enter_live_room = "yd_small_class_enter_live_room"
    const val yd_small_class_enter_live_room_success = "yd_small_class_enter_live_room_success"
    const val yd_small_class_interaction_add = "yd_small_class_interaction_add"
    const val yd_small_class_interaction_start_listening = "yd_small_class_interaction_start_listening"
    const val yd_small_class_interaction_start_recognize = "yd_small_class_interaction_start_recognize"
    const val yd_small_class_interaction_stop_listening = "yd_small_class_interaction_stop_listening"
    const val yd_small_class_interaction_start_demand = "yd_small_class_interaction_start_demand"
    const val yd_small_class_interaction_stop_demand = "yd_small_class_interaction_stop_demand"
    const val yd_small_class_interaction_start_reply = "yd_small_class_interaction_start_reply"
    const val yd_small_class_interaction_stop_reply = "yd_small_class_interaction_stop_reply"
    const val yd_small_class_interaction_stop_reply_fail = "yd_small_class_interaction_stop_reply_fail"
    const val yd_small_class_interaction_complete = "yd_small_class_interaction_complete"
    const val yd_small_class_interaction_start = "yd_small_class_interaction_start"
    const val yd_small_class_interaction_stop_recognize = "yd_small_class_interaction_stop_recognize"
    const val yd_small_class_exit_live_room = "yd_small_class_exit_live_room"
    const val yd_small_class_interaction_start_pulling_on_first_reframe ="yd_small_class_interaction_start_pulling_on_first_reframe"
    const val yd_small_class_interaction_stop_pulling ="yd_small_class_interaction_stop_pulling"
    const val yd_app_finish_class = "yd_app_finish_class"
    const val yd_app_finish_segment = "yd_app_finish_segment"
    const val yd_upload_log_success = "yd_upload_log_success"
    const val yd_upload_log_failed = "yd_upload_log_failed"
    const val yd_call_interaction_video_start = "yd_call_interaction_video_start"
    const val yd_call_interaction_video_complete = "yd_call_interaction_video_complete"
    const val yd_homepage_add_friend_prompt_popup_show_prompt_popup =
        "yd_homepage_add_friend_prompt_popup_show_prompt_popup"
    const val yd_homepage_add_friend_prompt_popup_click_add_now =
        "yd_homepage_add_friend_prompt_popup_click_add_now"
    const val yd_homepage_add_friend_prompt_popup_click_close =
        "yd_homepage_add_friend_prompt_popup_click_close"
    const val yd_homepage_book_small_class_prompt_popup_show_prompt_popup =
        "yd_homepage_book_small_class_prompt_popup_show_prompt_popup"
    const val yd_homepage_book_small_class_prompt_popup_click_book_now =
        "yd_homepage_book_small_class_prompt_popup_click_book_now"
    const val yd_homepage_book_small_class_prompt_popup_click_close =
        "yd_homepage_book_small_class_prompt_popup_click_close"
    const val yd_parent_class_start_playing = "yd_parent_class_start_playing"
    const val yd_parent_class_exit_midway_play_time = "yd_parent_class_exit_midway_play_time"
    const val yd_parent_class_play_completely = "yd_parent_class_play_completely"
    const val yd_review_class_booking_success = "yd_review_class_booking_success"
    const val yd_review_class_enter_live_room = "yd_review_class_enter_live_room"
    /**
     * Unlike nearly every other value, these two have no yd_ prefix, so any filtering by that
     * prefix will not match them.
     */
    const val live_course_page_on_resume = "live_course_page_on_resume"
    const val live_course_page_on_pause = "live_course_page_on_pause"
    const val yd_client_small_class_complete= "yd_client_small_class_complete"


    /**
     * Returns a new Event each call; nothing is shared between events, and nothing is sent until
     * report is called on the result.
     */
    fun onEvent(eventName: String): Event {
        return Event(eventName)
    }

    /**
     * Single-use builder whose parameter map belongs to this instance; its chained methods return
     * the same object, so a whole event can be built in one expression.
     */
    class Event(private val name: String) {
        /**
         * The delegate is kept in its own field so report can ask isInitialized() without creating
         * the map; the first write through statsMap creates it. mutableMapOf gives a
         * LinkedHashMap, so insertion order is kept.
         */
        private val statsMapDelegate = lazy {
            mutableMapOf<String, Any?>()
        }
        private val statsMap: MutableMap<String, Any?> by statsMapDelegate

        /**
         * A repeated key overwrites the earlier value: addParam("result", 1).addParam("result", 0)
         * reports result = 0. A null value still creates the map and stores the key.
         */
        fun addParam(key: String, value: Any?): Event {
            statsMap.put(key, value)
            return this
        }


        /**
         * With an empty params map the loop body never runs, so the map stays uncreated and report
         * takes the branch with no parameters.
         */
        fun addParams(params: Map<String, Any?>): Event {
            for ((key,value) in params){
                statsMap[key] = value
            }
            return this
        }

        /**
         * The two account checks run before anything is sent, and either one ends the call. Each
         * call to report sends again, since nothing marks the event as sent.
         */
        fun report() {
            // An empty phone does not start with the prefix, so such users are reported normally.
            if (UserConstants.userInfo.phone.startsWith("122")){
                XLog.d("Report===>","122开头手机号，不上报")
                return
            }
            // When the config's isTS flag is true, the event is dropped after logging, even if
            // parameters were added.
            if (ConfigConstants.getConfigData().isTS){
                XLog.d("Report===>","走查账号不上报")
                return
            }

            // Only build a params object when a parameter was actually added
            if (statsMapDelegate.isInitialized()) {
                // AppLog gets a JSONObject copy built on this call, while LogConfigManager gets
                // the map itself cast to java.util.HashMap; LinkedHashMap extends HashMap, so the
                // cast holds for the map made by mutableMapOf.
                AppLog.onEventV3(name, createJSONObject(statsMap))
                LogConfigManager.instance.startLogReport("yd_small_class",name,statsMap as java.util.HashMap<String, Any>)
            } else {
                // Without parameters, both sinks receive only the event name.
                AppLog.onEventV3(name)
                LogConfigManager.instance.startLogReport("yd_small_class",name)
            }
        }
    }

    /**
     * Integer flags for parameter values; because they are Ints, the JSON payload carries 1 or 0
     * rather than true or false.
     */
    object VALUE {
        const val SUCCESS = 1
        const val FAILED = 0
    }

    /**
     * Copies each entry into a new JSONObject. With Android's org.json, put with a null value
     * removes the key, so a parameter set to null is missing from the AppLog payload but still
     * present in the map given to LogConfigManager. A non-finite Double such as NaN makes put
     * throw JSONException, which escapes from report.
     */
    private fun createJSONObject(keyAndValue: Map<String, Any?>): JSONObject {
        val jsonObject = JSONObject()
        for ((key, value) in keyAndValue) {
            jsonObject.put(key, value)
        }
        return jsonObject
    }

    /**
     * 这里依照命名格式提供了一些常用key.
     *
     */
    object SUB_EVENT {
        /**
         * Shared parameter keys for addParam; as with the event names, the string value is what
         * appears in the payload.
         */
        const val qid = "qid"
        const val requestid = "requestid"
        /**
         * This value stays upper case, unlike QUESTION_ID and the other question keys, so
         * receivers see "QUESTION_NAME" rather than a lower case name.
         */
        const val QUESTION_NAME = "QUESTION_NAME"
        const val QUESTION_ID = "question_id"
        const val QUESTION_TYPE_ID = "question_type_id"
        const val QUESTION_TYPE_NAME = "question_type_name"
        const val video_type = "video_type"
        const val video_position = "video_position"
        const val duration = "duration"
        const val video = "video"
        const val activity = "activity"
        const val course = "course"
        const val type = "type"
        const val lock_status = "lock_status"
        const val is_first_entry = "is_first_entry"
        const val course_id = "course_id"
        const val segment = "segment"
        const val times = "times"
        const val is_cache = "is_cache"
        const val player="player"
        const val video_duration = "video_duration"
        const val result = "result"
        const val identify_result = "identify_result"
        const val subject_number = "subject_number"
        const val subject_type = "subject_type"
        const val subject_name = "subject_name"
        const val live_status = "live_status"
        /**
         * The upper case name maps to the lower case value "course_table_id".
         */
        const val COURSE_TABLE_ID = "course_table_id"
        const val main_player_position = "main_player_position"
        const val main_player_status = "main_player_status"
        const val question_status = "question_status"
        const val is_success = "is_success"
        const val errcode = "errcode"
        const val message = "message"
        /**
         * The value keeps its mixed case, so it must be matched as "isGPT" exactly.
         */
        const val isGPT="isGPT"
        const val not_clear="not_clear"
        const val search_database="search_database"
        const val real_time="real_time"
        const val reply_type="reply_type"
        const val condition="condition"
        // 瓷片业务数据上报抽象字段
        const val time_int = "time_int"
        const val time_float="time_float"
        const val state="state"
        /**
         * The value is the bare word "time" and differs from time_int and time_float, so each of
         * the three is a separate key in the payload.
         */
        const val time="time"
    }
}
