package com.ixtavan.syrabex.course.question.view.capsuletoys.interfaces

import com.ixtavan.syrabex.course.question.view.capsuletoys.IQLiveGachaponManager

/**
 * 扭蛋机主内容播放者
 */
interface IQLiveGachaponPlayer {

    /**
     * 引导视频
     */
    fun startGuideVideo()

    /**
     * 响应者视频
     */
    fun startReactionVideo()

    /**
     * 结束视频
     */
    fun startFeedback(url: String)

    /**
     * 倒计时结束视频
     */
    fun startTimeOverVideo()

    /**
     * 听力视频
     */
    fun startListenVideo(
        url: String,
        autoPlay: Boolean,
    )

    /**
     * 绑定Manager
     */
    fun bindManager(manager: IQLiveGachaponManager)

    /**
     * 释放资源
     */
    fun release()

    /**
     * onResume
     */
    fun onActivityResume()

    /**
     * onPause
     */
    fun onActivityPause()
}
