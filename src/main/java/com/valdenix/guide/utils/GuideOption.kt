/*
 * Shared timing values and a bubble offset for the guide screens, kept as compile-time constants.
 */
package com.valdenix.guide.utils

class GuideOption {

    /**
     * Each duration is a multiplier times 100L, so 3 * 100L gives 300 and 2 * 100L gives 200.
     */
    companion object {
        // 题目、答案之间停留的时间
        const val questionAndAnswerStayTime = 3 * 100L

        // 推荐页推荐视频切换时间
        const val recommendTime = 3 * 100L

        // 气泡动画时间
        const val bubbleTime = 3 * 100L

        // 环形进图显示时间
        const val progressTime = 3 * 100L

        /*
        * 答案隐藏时间
        * */
        const val answerTime = 3 * 100L

        // 頂部底部提示语加载时间
        const val tipTime = 2 * 100L

        // 页面切换提示语时间
        const val transitionAndProgressTime = 3 * 100L

        // 頂部底部提示语离开时间
        const val dismissTime = 2 * 100L

        // bubble顶出半圆高度
        const val offset = 20f
    }
}
