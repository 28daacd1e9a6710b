/*
 * Loads pages of AI search history cards from the network, keeps the latest page in memory and
 * reports loading, paging, empty, offline and loaded states through a StateFlow that the UI
 * observes. A full load and a paging load share one request path. Paging takes its cursor from the
 * first item of the cached page, so it depends on an earlier successful load having filled that
 * cache. Clearing history resets the cache. Syncing the last message is fired off without waiting
 * for or reading its result.
 */
package com.valdenix.course.aisearch.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdenix.course.aisearch.api.AISearchRepository
import com.valdenix.course.aisearch.api.AISearchService
import com.valdenix.course.aisearch.api.model.AISearchData
import com.valdenix.course.aisearch.api.param.AISearchRequestParam
import com.valdenix.course.aisearch.api.param.AISearchSynchronousRequestParam
import com.valdenix.course.data.SubjectPageState
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.exception.ApiException
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AISearchViewModel: ViewModel() {

    companion object {
        const val TAG = "AISearchVM"
        /**
         * Shared empty instance used both as the initial cache and as the reset value after
         * history is cleared.
         */
        val EMPTY_HOME_DATA = AISearchData()
    }

    /**
     * The JVM name keeps this property's getter from clashing with the explicit
     * getAiSearchService() function, which has the same JVM signature.
     */
    @get:JvmName("aiSearchServiceValue")
    private val aiSearchService: AISearchService by lazy { APIFactory.getMoshiHomeApiService(AISearchService::class.java) }

    @get:JvmName("repositoryValue")
    private val repository: AISearchRepository by lazy { AISearchRepository() }

    /**
     * Starts in SweepLoading, so observers see a loading state before any request has been made.
     */
    private val pageState: MutableStateFlow<SubjectPageState> = MutableStateFlow(SubjectPageState.SweepLoading)

    val subjectPageState: StateFlow<SubjectPageState> = pageState.asStateFlow()

    // 缓存当前页数据
    private var pageData = EMPTY_HOME_DATA

    /**
     * Mutates data in place in three ordered steps: build the display text, drop invalid items,
     * then assign creation times using the previous page. A page with no modules is left
     * untouched.
     */
    private fun transformData(data: AISearchData, lastPageData: AISearchData) {

        // 主数据为空，忽略处理
        if (data.moduleList.isEmpty()) return

        // 设置解析后文案数据
        transformForContent(data)

        // 过滤非法数据
        filterIllegalItemSafe(data)

        // 赋值createTime
        transformForCreateTime(data, lastPageData)
    }

    fun getAiSearchService(): AISearchService {
        return aiSearchService
    }

    private fun getRepository(): AISearchRepository {
        return repository
    }

    fun clearHistoryData(clearFinish: ((Boolean, String) -> Unit)? = null) {
        viewModelScope.launch {
            val result = getRepository().clearHistoryMessage()
            when (result) {
                is Failure -> {
                    val exception = result.exception
                    if (exception !is ApiException) {
                        exception.message
                    }
                    // Any failure, API or otherwise, reports false with a fixed retry message.
                    clearFinish?.invoke(false, "清空失败，请重试")
                }

                else -> {
                    // Resetting the cache empties the paging cursor, so the next paging call sends
                    // an empty messageId and a createTime of 0.
                    pageData = EMPTY_HOME_DATA
                    clearFinish?.invoke(true, "")
                }
            }
        }
    }

    fun loading() {
        pageState.value = SubjectPageState.SweepLoading
    }

    fun requestPageData(isExternalJoin: Boolean = true, messageId: String = "", createTime: Long = 0,
                        chatModeExit: Boolean = false, roomId: String = "", roomAsked: Boolean = false,
                        isTutorMode: Boolean = false, listener: ((data: AISearchData) -> Unit)) {
        if (NetworkUtils.isConnected(IAppContext.application)) {
            viewModelScope.launch {
                val requestParam = AISearchRequestParam().apply {
                    this.isExternalJoin = isExternalJoin
                    this.messageId = messageId
                    this.createTime = createTime
                    this.chatModeExit = chatModeExit
                    this.roomId = roomId
                    this.roomAsked = roomAsked
                    // the tutor mode's records (chatMode 1) or the plain chat's (0)
                    this.chatMode = if (isTutorMode) 1 else 0
                }
                val asyncRequestPageData = async { apiCall { getAiSearchService().getAISearchHistoryCardData(requestParam) } }

                val result = asyncRequestPageData.await()
                when (result) {
                    is Failure -> {
                        // 请求数据失败
                        MyLogger.d(TAG, result.exception.toString())
                        Tracker.w("请求数据-失败").withString("msg", result.exception.message).track()
                        pageState.value = SubjectPageState.Offline
                    }

                    else -> {
                        // 请求数据成功
                        val data = (result as Success<AISearchData>).data
                        MyLogger.d(TAG, data.toString())
                        if (data.moduleList.isEmpty()) {
                            Tracker.w("数据为空").track()
                            // The cache and listener are left unchanged here, so later paging
                            // still uses the previous page's cursor.
                            pageState.value = SubjectPageState.NoData
                            return@launch
                        }
                        // 清洗分发数据
                        transformData(data, pageData)
                        pageData = data
                        listener.invoke(pageData)
                        pageState.value = SubjectPageState.HasData
                    }
                }
            }
        } else {
            Tracker.w("没有网络连接").track()
            // A StateFlow ignores an assignment equal to its current value, so switching to
            // Loading first makes the value actually change and lets observers receive Offline
            // again.
            if (pageState.value == SubjectPageState.Offline) {
                pageState.value = SubjectPageState.Loading
            }
            pageState.value = SubjectPageState.Offline
        }
    }


    // （滑动分页）
    fun requestPagingData(listener: ((data: AISearchData) -> Unit)) {
        // Paging is set before the request starts. It stays until the request ends in Offline,
        // NoData or HasData.
        pageState.value = SubjectPageState.Paging

        // The cursor is the first cached module. If the cached page's first item has messageId
        // "m1" and createTime 1700, the request sends those values. With an empty cache it sends
        // "" and 0.
        requestPageData(isExternalJoin = false, messageId = pageData.moduleList.firstOrNull()?.messageId ?: "",
            createTime = pageData.moduleList.firstOrNull()?.createTime ?: 0, listener = listener)
    }

    fun synchronousLastMessage(params: AISearchSynchronousRequestParam) {
        // GlobalScope is not tied to the ViewModel, so this call is not cancelled when the
        // ViewModel is cleared, and its result is discarded.
        GlobalScope.launch {
            getRepository().synchronousLastMessage(params)
        }
    }
}
