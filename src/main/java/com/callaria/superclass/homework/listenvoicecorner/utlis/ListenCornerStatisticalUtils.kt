package com.callaria.superclass.homework.listenvoicecorner.utlis

/**
 * 听觉张角-埋点类
 */
object ListenCornerStatisticalUtils {

    /**
     * ======================================埋点ID==================================
     */

    /**
     * 精听-听力列表页
     * - 页面浏览（5650736554600448）
     */
    const val KEY_LISTEN_PRACTICE_LIST_ENTER_PAGE = "5650736554600448"

    /**
     * 精听-听力列表页
     * - 点击题目（5650730591086592）
     */
    const val KEY_LISTEN_PRACTICE_LIST_ITEM_CLICK = "5650730591086592"

    /**
     * 精听-听力列表页
     * - 点击返回（5791245462497280）
     */
    const val KEY_LISTEN_PRACTICE_LIST_BACK_CLICK = "5791245462497280"

    /**
     * 精听-练习页
     * - 点击重播（5650743122356224）
     */
    const val KEY_DO_LISTEN_PRACTICE_REPLAY_CLICK = "5650743122356224"

    /**
     * 精听-练习页
     * - 点击暂停（5650739941566464）
     */
    const val KEY_DO_LISTEN_PRACTICE_PAUSE_CLICK = "5650739941566464"

    /**
     * 精听-练习页
     * - 点击提交（5791354037168128）
     */
    const val KEY_DO_LISTEN_PRACTICE_SUBMIT_CLICK = "5791354037168128"


    /**
     * 精听-练习页
     * - 点击返回（5650750396786688）
     */
    const val KEY_DO_LISTEN_PRACTICE_BACK_CLICK = "5650750396786688"

    /**
     * 精听-练习批改页
     * - 点击再次练习（5650753362094080）
     */
    const val KEY_LOOK_LISTEN_PRACTICE_TRY_AGAIN_CLICK = "5650753362094080"


    /**
     * 上报数据的key + question id
     */
    const val UPLOAD_KEY_QUESTION_ID = "timu_id"

    /**
     * 上报数据的key + 当前题目是否全对
     */
    const val UPLOAD_KEY_IS_ALL_ANSWER = "tkjtimucomplete"

    /**
     * 上报数据的key + 是否批改
     */
    const val UPLOAD_KEY_IS_GRADE = "tkjtimugrade"

    /**
     * 上报数据的key + 题目难度
     */
    const val UPLOAD_KEY_DIFFICULTY = "tkjtimudifficulty"
}
