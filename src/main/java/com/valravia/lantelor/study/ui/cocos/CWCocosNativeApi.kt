/*
 * Declares the services the page side can ask of the host: user info, string caches split by a
 * user-scope flag, points, native actions, audio recording and speech evaluation, vibration, event
 * logging, exit, and notices of course and scene start, score and stop, and of console errors.
 * Several requests take a no-argument callback for the implementer to invoke.
 */
package com.valravia.lantelor.study.ui.cocos

import com.ixtavan.syrabex.confucianism.config.constant.user.UserInfo

interface CWCocosNativeApi {
    /**
     * 获取本地用户信息
     */
    fun getUserInfo(): UserInfo?

    /**
     * 获取缓存
     */
    fun getCacheWithKey(key: String, isUserCache: Boolean): String

    /**
     * 缓存到本地
     */
    fun setCacheWithKey(key: String, value: String, isUserCache: Boolean)

    /**
     * 重新获取积分
     */
    fun getPoint(): Int

    /**
     * 跳转Native中操作
     */
    fun runAction(@CWCocosActionType.Def type: Int, key: String, autoClose: Boolean, callback: () -> Unit)

    /**
     * 页面start的时候调用
     */
    fun onStart()
    /**
     * Action type constants for runAction; VIDEO, value 1, is the only type defined.
     */
    object CWCocosActionType {
        /// 视频
        const val VIDEO = 1

        // Source-retained marker on runAction's type parameter; it carries no list of allowed
        // values and is not checked at runtime, so any Int still compiles.
        @Retention(AnnotationRetention.SOURCE)
        annotation class Def
    }
    /**
     * 记录log
     */
    fun logEvent(eventKey: String, eventId: String, eventType: String, attributes: String?)

    /**
     * 关闭云手掌
     */
    fun exit()

    /**
     * 开始录音
     */
    fun startRecordAudio(needUpload: Int, index: Int, callback: () -> Unit)
    /**
     * 停止录音
     */
    fun stopRecordAudio()

    /**
     * 语音评测
     */
    fun startAudioEvaluating(
        evaluatorType: Int,
        timeout: Int,
        text: String,
        category: Int,
        index: Int,
        callback: () -> Unit
    )

    /**
     * 结束语音评测
     */
    fun stopAudioEvaluate()

    /**
     * 播放震动
     */
    fun playVibrate()

    /**
     * 每个场景start的时候调用
     */
    fun onSceneStart(index: Int)

    /**
     * 场景得分
     */
    fun onSceneScore(index: Int, score: Int, callback: () -> Unit)


    /**
     * 上行资料
     */
    fun onCourseWareStart(callback: () -> Unit)

    /**
     * 结束状态监听
     */
    fun onCourseWareStop()
    /**
     * Scene counterpart of onSceneStart, taking the same scene index.
     */
    fun onSceneStop(index: Int)

    /**
     *  报错
     */
    fun onConsoleError(exception: Exception)
}
