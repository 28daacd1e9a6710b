/*
 * Uploads a quiz answer in a coroutine on the IO dispatcher, retrying while failures are not
 * ApiException, and reports the outcome to the callback on the main dispatcher. If every attempt
 * fails that way, the parameter map is queued in a copy-on-write list. The next successful upload
 * replays each queued map once and drops those that succeed, matching them by their
 * answerSubmitClazzGroupDTO value. fetchAnswerResult stores baseUrl for the replay, so it must run
 * before any replay can happen. dispose cancels both jobs and empties the queue.
 */
package com.callaria.superclass.live.logic

import com.baijiahulian.live.ui.logic.FetchAnswerResultCallback
import com.baijiahulian.live.ui.logic.FetchAnswerResultProxy
import com.baijiahulian.live.ui.teamwork.util.TeamworkNetworkStatus
import com.baijiahulian.live.ui.teamwork.util.reportTeamworkAnswerStatistics
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.live.api.AnswerResultApi
import com.callaria.superclass.live.api.bean.AnswerResultData
import com.callaria.superclass.network.retrofit.exception.ApiException
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FetchAnswerResultImp : FetchAnswerResultProxy {

    companion object {
        /**
         * Key whose value identifies a queued map; a map without it can never be matched for
         * removal.
         */
        private const val TARGET_ID = "answerSubmitClazzGroupDTO"
        private const val KEY_TRY_WHEN_NET_READY = "reTryWhenReady"
        /**
         * Attempts per fetchAnswerResult call: five failures in a row without an ApiException end
         * in a TimeoutException.
         */
        private const val RETRY_COUNT = 5
    }

    /**
     * Empty until the first fetchAnswerResult, so the replay uses whatever URL the latest fetch
     * passed.
     */
    private var baseUrl = ""

    //请求失败的参数列表，等到网络请求成功时再一并进行补写
    private val reTryListWhenNetReady = CopyOnWriteArrayList<HashMap<String, Any>>()

    private var fetchDataJob: Job? = null

    private var failReTryJob: Job? = null

    /**
     * 记录失败的请求，等待网络连接后再重试
     */
    private fun appendFailFetch(params: HashMap<String, Any>) {
        reTryListWhenNetReady.add(params)
    }

    /**
     * 移除成功答案
     */
    override fun originFetchSuccess(answerSubmitClazzGroup: Any?) {
        removeByClazzGroup(answerSubmitClazzGroup)
    }

    private fun removeByClazzGroup(answerSubmitClazzGroup: Any?) {
        // A null group must be rejected here, since it would otherwise match any map lacking the
        // key.
        if (reTryListWhenNetReady.isEmpty() || answerSubmitClazzGroup == null) return

        // Only the first match is removed, so a group queued twice keeps one copy after one
        // success.
        val foundOne = reTryListWhenNetReady.find {
            it[TARGET_ID] == answerSubmitClazzGroup
        }

        if (foundOne != null) {
            reTryListWhenNetReady.remove(foundOne)
        }
    }

    private fun disposeFetch() {
        fetchDataJob?.cancel()
    }

    private fun trialWhenNetReady() {
        if (reTryListWhenNetReady.isEmpty()) {
            return
        }

        // Each call replaces failReTryJob, so dispose cancels only the latest replay.
        failReTryJob = CoroutineScope(Dispatchers.IO).launch {
            // If no service can be built, the queue stays intact for a later success.
            val apiService = AnswerResultApi.touchAnswerResultService(baseUrl) ?: return@launch

            val sync = arrayListOf<Any?>()
            for (param in reTryListWhenNetReady) {
                // Each queued map is uploaded once, in insertion order; failed ones stay queued
                // for the next successful fetch.
                when (apiCall { apiService.uploadQuizItemResult(param) }) {
                    is Success -> {
                        sync.add(param[TARGET_ID])
                        Tracker.d("重试成功:" + param[TARGET_ID])
                            .trackToBizTable()
                    }
                    is Failure -> {
                        Tracker.d("重试失败:" + param[TARGET_ID])
                            .trackToBizTable()
                    }
                }
            }

            // Removal waits until the loop over reTryListWhenNetReady ends; the loop goes over the
            // list as it was when the loop began.
            sync.forEach {
                removeByClazzGroup(it)
            }
        }
    }

    override fun dispose() {
        disposeFetch()
        failReTryJob?.cancel()
        // Queued answers are dropped here, so none are replayed after dispose.
        reTryListWhenNetReady.clear()
    }

    /**
     * 获取答案解析数据
     */
    override fun fetchAnswerResult(
        baseUrl: String,
        params: HashMap<String, Any>,
        callback: FetchAnswerResultCallback
    ) : Boolean {
        this.baseUrl = baseUrl
        // False means nothing was launched and the callback will not be called.
        val apiService = AnswerResultApi.touchAnswerResultService(baseUrl) ?: return false

        fetchDataJob = CoroutineScope(Dispatchers.IO).launch {
            reportTeamworkAnswerStatistics(true, TeamworkNetworkStatus.INIT)
            var receiveRsp = false
            // Example: two non-ApiException failures followed by a Success make three uploads and
            // one onSuccess call.
            for (i in 0 until RETRY_COUNT) {
                val response = apiCall { apiService.uploadQuizItemResult(params) }
                // Results are handled on the main dispatcher, and receiveRsp is set there before
                // the loop checks it.
                withContext(Dispatchers.Main) {
                    when (response) {
                        is Success -> {
                            receiveRsp = true
                            val data = response.data?.let { AnswerResultData.transformToModule(it) }
                            callback.onSuccess(data)

                            //成功的时候重试其余之前失败的请求
                            trialWhenNetReady()

                            //成功的时候释放任务
                            disposeFetch()
                            reportTeamworkAnswerStatistics(true, TeamworkNetworkStatus.SUCCESS)
                        }
                        is Failure -> {
                            // 非 ApiException 的失败进入下一轮重试
                            if (response.exception is ApiException) {
                                // An ApiException ends the retries at once, and its params are not
                                // queued for replay.
                                receiveRsp = true
                                callback.onFail(response.exception)
                                disposeFetch()
                                reportTeamworkAnswerStatistics(true, TeamworkNetworkStatus.FAIL)
                            }
                        }
                    }
                }

                if (receiveRsp) break
            }

            // Reached only after RETRY_COUNT failures without an ApiException; the params are
            // queued so the next successful fetch replays them.
            if (!receiveRsp) {
                withContext(Dispatchers.Main) {
                    callback.onFail(TimeoutException())
                    appendFailFetch(params)
                    disposeFetch()
                }
                reportTeamworkAnswerStatistics(true, TeamworkNetworkStatus.TIMEOUT)
            }
        }

        return true
    }


}
