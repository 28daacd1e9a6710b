package com.callaria.xzwebview.base

import kotlin.annotation.AnnotationRetention

/**
 * cocos 可调接口，所有接口均为 h5->java 调用
 */
interface CWCocosNativeApi {

    /**
     * Named values for the type parameter of runAction. Only VIDEO is defined, so any other
     * integer has no named meaning here.
     */
    object CWCocosActionType {
        /**
         * 视频
         */
        const val VIDEO: Int = 1

        /**
         * Marks runAction's type parameter as one of these constants. It has SOURCE retention, so
         * it is dropped at compile time and nothing checks the value at runtime.
         */
        @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
        annotation class Def
    }

    /**
     * 点赞接口
     */
    fun onSceneScore(index: Int, score: Int, callback: () -> Unit)

    /**
     * 获取分数
     */
    fun getPoint(): Int

    /**
     * 退出当前课件
     */
    fun exit()

    /**
     * 当前课件开始
     */
    fun onCourseWareStart(callback: () -> Unit)

    /**
     * 当前课件结束
     */
    fun onCourseWareStop()

    /**
     * 当前场景开始
     * @param index 当前场景的index
     */
    fun onSceneStart(index: Int)

    /**
     * 当前场景结束
     * @param index 当前场景的index
     */
    fun onSceneStop(index: Int)

    /**
     * 执行动作
     * @param type 动作，参考 [CWCocosActionType]
     * @param key 缓存音频key或者视频地址
     */
    fun runAction(@CWCocosActionType.Def type: Int, key: String, autoClose: Boolean, callback: () -> Unit)

    /**
     * 通过key、userkey获取缓存数据
     * @param key 原始key
     * @param isUserCache true，默认用户缓存，否则全局缓存
     */
    fun getCacheWithKey(key: String, isUserCache: Boolean): String

    /**
     * set key value , false 全局缓存， true 默认用户缓存
     */
    fun setCacheWithKey(key: String, value: String, isUserCache: Boolean)

    /**
     * 获取学生信息
     */
    fun getUserInfo(): String?

    /**
     * 音频评测开始
     * @param evaluatorType 评测类型
     * @param timeout 评测开始后的timeout，单位ms
     * @param text 评测最终要到达的句子或者单词
     * @param category 评测项
     */
    fun startAudioEvaluating(evaluatorType: Int, timeout: Int, text: String, category: Int, index: Int, callback: () -> Unit)

    /**
     * 音频评测结束
     */
    fun stopAudioEvaluate()

    /**
     * 打印事件到native
     * @param eventKey 事件类型
     * @param eventId 事件id
     */
    fun logEvent(eventKey: String, eventId: String, eventType: String, attributes: String?)

    /**
     * 开始语音录制
     */
    fun startRecordAudio(needUpload: Int, index: Int, callback: () -> Unit)

    /**
     * 结束语音录制
     */
    fun stopRecordAudio()

    /**
     * 执行震动
     */
    fun playVibrate()
    /**
     * js 报错 打印日志
     */
    fun onConsoleError(exception: Exception)
}
