package com.ixtavan.syrabex.course.question.view.capsuletoys.interfaces

import com.ixtavan.app_resource.player.data.ErrorInfo
import com.ixtavan.syrabex.course.question.view.capsuletoys.IQLiveGachaponManager

/**
 * 扭蛋机-真实内容
 */
interface IQLiveGachaponRealContent {

    /**
     * 引导视频播放出错
     * @param url Url
     * @param errorInfo 错误信息
     */
    fun onGuideVideoError(
        url: String,
        errorInfo: ErrorInfo
    )

    /**
     * 引导视频结束播放后回调
     */
    fun onGuideVideoEnd()

    /**
     * Activity -> onPause
     */
    fun onActivityPause()

    /**
     * Activity -> onResume
     */
    fun onActivityResume()

    /**
     * 真实内容开始显示
     * 可以进行作答
     */
    fun startRealContent()

    /**
     * 绑定管理器
     */
    fun bindManager(manager: IQLiveGachaponManager)

    /**
     * Releases the resources held by this real content, like release() on the player and view
     * manager; each implementation decides what is freed.
     */
    fun release()
}
