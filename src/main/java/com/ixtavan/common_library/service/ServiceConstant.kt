/*
 * Holds compile-time string keys for services and action-recognition tasks. Each value is its
 * constant's name in lowercase, and as const vals in an object they are inlined wherever they are
 * used.
 */
package com.ixtavan.common_library.service

/**
 * 定义通用的 Service Key
 */
object ServiceConstant {

    /** 测评调度服务 */
    const val SERVICE_EVALUATION_TASK_MANAGER = "service_evaluation_task_manager"

    /** 音量变化管理服务 */
    const val SERVICE_VOLUME_CHANGE_MANAGER = "service_volume_change_manager"

    /** 定时器检查同步服务 */
    const val SERVICE_TIMER_CHECK_AND_SYNC_MANAGER = "service_timer_check_and_sync_manager"

    /**
     * Key for the live resource preload service; like every other key here, its value matches the
     * constant name in lowercase, so keys stay distinct as long as the names do.
     */
    const val SERVICE_LIVE_RESOURCE_PRELOAD_MANAGER = "service_live_resource_preload_manager"

    //上次课程记录服务
    const val SERVICE_LAST_COURSE_RECORD_MANAGER = "service_last_course_record_manager"

    //后台配置全局服务
    const val SERVICE_LIVE_QUESTION_CONFIG_MANAGER = "service_live_question_config_manager"

    //动作识别评测任务
    const val LIVE_COURSE_RECOGNIZE_ACTION_EVALUATOR_TASK = "live_course_recognize_action_evaluator_task"

    //动作识别评测任务(跟读)
    const val LIVE_COURSE_RECOGNIZE_ACTION_EVALUATOR_FOLLOW_TASK = "live_course_recognize_action_evaluator_follow_task"

    //动作识别评测任务(答题)
    const val LIVE_COURSE_RECOGNIZE_ACTION_EVALUATOR_MULTI_ANSWER_TASK = "live_course_recognize_action_evaluator_multi_answer_task"

    //动作识别评测任务(MULTI只要对了一个则结束动作评测)
    const val LIVE_COURSE_RECOGNIZE_ACTION_EVALUATOR_MULTI_ONCE_RIGHT_TASK = "live_course_recognize_action_evaluator_multi_once_right_task"

    //动作识别检测服务
    const val LIVE_COURSE_RECOGNIZE_ACTION_DETECTOR_TASK = "live_course_recognize_action_detector_task"

    //动作识别检测一次通过任务
    const val LIVE_COURSE_RECOGNIZE_ACTION_DETECTOR_ONCE_RIGHT_TASK = "live_course_recognize_action_detector_once_right_task"

    //动作识别超时任务
    const val LIVE_COURSE_RECOGNIZE_ACTION_TIMEOVER_TASK = "live_course_recognize_action_timeover_task"
}
