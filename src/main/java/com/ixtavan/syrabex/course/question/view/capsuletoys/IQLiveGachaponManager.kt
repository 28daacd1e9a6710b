/*
 * Declares the gachapon question flow controller: start methods for the waiting, timeout video and
 * pop-up phases, end callbacks that other components report into, lifecycle forwarding and
 * release.
 */
package com.ixtavan.syrabex.course.question.view.capsuletoys

import com.ixtavan.app_resource.player.data.ErrorInfo
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel

/**
 * 扭蛋机基类
 * 管控流程，核心驱动
 */
interface IQLiveGachaponManager {
    fun start() // 开始扭蛋机
    fun startWaiting() // 开始等待流程
    fun startTimeoutVideo() // 开始超时视频流程
    fun startGachaponPopUpAnime() // 开始爆蛋弹出动效流程
    /**
     * In the shown implementation, 1 means the user tapped, 2 means the countdown ran out, and
     * other values do nothing.
     */
    fun onWaitingEnd(waitingEndType: Int) // 等待结束，获取等待结束的类型
    fun onTimeoutVideoEnd() // 超时流程结束
    fun onGachaponPopUpEnd() // 爆蛋弹出动画、视频爆出结束
    fun onQuestionRealContentEnd(questionStatModel: QuestionStatModel) // 题目真正内容播放展示结束
    fun onGuideVideoEnd() // 引导演示视频结束
    fun onGuideVideoError(url:String, errorInfo: ErrorInfo) // 引导演示视频错误
    fun onFeedbackVideoEnd() // 反馈视频结束
    fun onQuestionFinished(questionStatModel: QuestionStatModel) // 题目最终完成
    fun onActivityResume() // 页面生命周期onResume
    fun onActivityPause() // 页面生命周期onPause
    fun release() // 释放资源
}
