package com.baijiahulian.live.ui.logic

import java.util.HashMap

/**
 * Abstracts fetching answer results. fetchAnswerResult takes a base URL and parameters, reports
 * through the callback and returns a Boolean. dispose releases the proxy, and originFetchSuccess
 * receives raw data.
 */
interface FetchAnswerResultProxy {

    /**
     * 获取答题结果
     */
    fun fetchAnswerResult(
        baseUrl: String,
        params: HashMap<String, Any>,
        callback: FetchAnswerResultCallback
    ): Boolean

    /**
     * 销毁
     */
    fun dispose()

    /**
     * 原始数据回调
     */
    fun originFetchSuccess(answerSubmitClazzGroup: Any?)
}
