/*
 * Holds the tracking event IDs for the today's learning recommendation module. Each constant is
 * passed to Tracker.track in TodayRecommendLog, one per exposure or click event of the module and
 * its dialog.
 */
package com.valdenix.study2.homepage.todayrecommend.log

/**
 * Only string constants are declared here, so they inline at call sites and the object holds no
 * state.
 */
object TodayRecommendHubbleStatical {
    //  今日学习推荐
    /**
     * 更多按钮曝光
     */
    const val MODULE_MORE_SHOW = "11062076081596416"
    /**
     * 更多按钮点击
     */
    const val MODULE_MORE_CLICK = "11062077282084864"

    /**
     * 有任务点曝光
     */
    const val MODULE_HAS_TASK_SHOW = "11062049253451776"
    /**
     * 无任务点曝光
     */
    const val MODULE_EMPTY_SHOW = "11062113657186304"

    /**
     * 卡片曝光
     */
    const val MODULE_CARD_SHOW = "11092772178782208"

    /**
     * 卡片点击
     */
    const val MODULE_CARD_CLICK = "11062053783365632"

    /**
     * 全部完成曝光
     */
    const val MODULE_ALL_FINISH_SHOW = "11062149590247424"

    /**
     * 弹窗曝光
     */

    const val DIALOG_SHOW = "11062079359772672"
    /**
     * 弹窗关闭点击
     */

    const val DIALOG_CLOSE_CLICK = "11062082420303872"
}
