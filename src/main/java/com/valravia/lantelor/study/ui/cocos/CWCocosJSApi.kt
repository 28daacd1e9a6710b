/*
 * Declares the calls the host makes into the page: hand over the native service interface, report
 * recording and evaluation results, pass start parameters, and stop, pause, resume or restart the
 * session.
 */
package com.valravia.lantelor.study.ui.cocos

/**
 * isPaused is a suspend function, so an implementation may wait for an asynchronous answer before
 * returning.
 */
interface CWCocosJSApi {

    /**
     * 向js设置Native调用接口
     */
    fun setNativeApi(nativeApi: CWCocosNativeApi)
    /**
     * 主动调用JS的录音事件
     */
    fun recordAudioDidEnd(key: String, duration: Long, occurError: Int)
    /**
     * 主动调用js的评测事件
     */
    fun audioEvaluatingDidEnd(
        key: String,
        duration: Long,
        errorCode: Int,
        errorTip: String?,
        score: Int,
        text: String
    )

    /**
     * 开始模拟答题
     */
    fun setParameter(
        params: Any, //强制收集的数据
        resourceUrls: Map<String, String>?, //预加载资源地址
        config: Map<String, Any> //全局配置
    )

    /**
     * 停止模拟答题
     */
    fun stop()
    /**
     * 暂停模拟答题
     */
    fun pause()

    /**
     * 是否已暂停
     */
    suspend fun isPaused(): Boolean

    /**
     * 恢复模拟答题
     */
    fun resume()

    fun restart()
}
