/*
 * Callback contract a guide screen implements so a loader can report question and recommendation
 * results and read the bubble's spacing above the bottom bar. onRecommendFail has an empty default
 * body, so implementers may leave it out.
 */
package com.valdenix.guide.ui.view

import com.valdenix.guide.data.QuestionData
import com.valdenix.guide.data.RecommendData

interface IGuideView {
    /**
     * 距离bottombar间距
     */
    fun getBubbleViewBottomToBar(): Int

    /**
     * 获取随堂问题成功
     */
    fun onGuideQuestionSuccess(data: QuestionData?)

    /**
     * 获取随堂问题失败
     */
    fun onGuideQuestionFail(e: Throwable?, msg: String?, code: Int)


    /**
     * 获取推荐课成功
     */
    fun onRecommendSuccess(data: RecommendData?)

    /**
     * 获取推荐课失败
     */
    fun onRecommendFail(code: Int, msg: String?) {}
}
