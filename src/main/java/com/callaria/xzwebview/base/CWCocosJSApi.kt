package com.callaria.xzwebview.base

/**
 * coco2js api描述
 */
interface CWCocosJSApi {

    /**
     * 设置cocos native 接口
     */
    fun setNativeApi(nativeApi: CWCocosNativeApi)

    /**
     * 停止课件
     */
    fun stop()

    /**
     * 重新开始课件
     */
    fun restart()

    /**
     * 暂停课件
     */
    fun pause()

    /**
     * 恢复课件
     */
    fun resume()

    /**
     * Declared suspend, so callers must be in a coroutine; the answer may arrive later rather than
     * being returned immediately.
     */
    suspend fun isPaused(): Boolean?

    /**
     * 设置参数
     */
    fun setParameter(params: String)

    /**
     * 录音结束
     */
    fun recordAudioDidEnd(key: String, duration: Long, occurError: Int)

    /**
     * 音频评测回调
     * @param data 音频评测回调
     */
    fun audioEvaluatingDidEnd(data: String)
}
