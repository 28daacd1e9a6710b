/*
 * A ViewModel that loads tutor chat history cards from the search service, publishes the page's
 * loading, offline, empty or filled state through a StateFlow, and can clear history or page
 * further back. requestPageData and requestPagingData share currentData: each non-empty successful
 * load replaces it, and paging reads its first module as the cursor for the next request.
 * requestPageDataForCheckRoomAsked sends the same request but only hands the result to its
 * callback, leaving pageState and currentData alone. Each request first checks connectivity and
 * does not call the service when there is no network.
 */
package com.valdenix.course.aisearch.tutor.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valdenix.course.aisearch.api.AISearchRepository
import com.valdenix.course.aisearch.api.AISearchService
import com.valdenix.course.aisearch.api.model.AISearchData
import com.valdenix.course.aisearch.api.param.AISearchRequestParam
import com.valdenix.course.aisearch.viewmodel.filterIllegalItemSafe
import com.valdenix.course.aisearch.viewmodel.transformForContent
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

import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TutorChatViewModel : ViewModel() {

    companion object {
        /**
         * Shared empty value that stands for "nothing loaded"; after currentData is reset to it,
         * paging sends an empty messageId and a createTime of 0.
         */
        val EMPTY_HOME_DATA = AISearchData()
        const val TAG  = "AISearchVM"
    }

    /**
     * Built on first use, so no service is created until a request is made.
     */
    internal val aiSearchService: AISearchService by lazy {
        APIFactory.getMoshiHomeApiService(AISearchService::class.java)
    }

    private val repository by lazy { AISearchRepository() }
    /**
     * Starts in SweepLoading, so collectors see a loading state before the first request finishes.
     */
    private val pageState = MutableStateFlow<SubjectPageState>(SubjectPageState.SweepLoading)
    val subjectPageState: StateFlow<SubjectPageState> = pageState.asStateFlow()
    private var currentData: AISearchData = EMPTY_HOME_DATA

    /**
     * Any result other than Failure counts as success and resets currentData, so the next paging
     * request starts with no cursor; the callback runs inside the viewModelScope coroutine.
     */
    fun clearHistoryData(clearFinish: ((Boolean, String) -> Unit)? = null) {
        viewModelScope.launch {
            when (val result = repository.clearHistoryMessage()) {
                is Failure -> {
                    val exception = result.exception
                    if (exception !is ApiException) {
                        exception.message
                    }
                    clearFinish?.invoke(false, "清空失败，请重试")
                }
                else -> {
                    currentData = EMPTY_HOME_DATA
                    clearFinish?.invoke(true, "")
                }
            }
        }
    }

    fun loading() {
        pageState.value = SubjectPageState.SweepLoading
    }

    /**
     * The listener is called only for a non-empty success; a failure sets Offline and an empty
     * module list sets NoData, and neither changes currentData.
     */
    fun requestPageData(
        roomId: String = "",
        isExternalJoin : Boolean = true,
        messageId :String = "",
        createTime : Long = 0,
        listener: ((AISearchData) -> Unit)
    ) {
        val isConnected = NetworkUtils.isConnected(IAppContext.application)
        if (isConnected) {
            viewModelScope.launch {
                val param = AISearchRequestParam()
                param.isExternalJoin = isExternalJoin
                param.messageId = messageId
                param.createTime = createTime
                // Both history requests send chatMode 1; only roomId, isExternalJoin, messageId
                // and createTime vary between calls.
                param.chatMode = 1
                param.roomId = roomId
                val result = async {
                    apiCall {
                        aiSearchService.getAISearchHistoryCardData(param)
                    }
                }.await()
                when (result) {
                    is Failure -> {
                        MyLogger.d(TAG,result.exception.toString())
                        Tracker.w("请求数据-失败").withString("msg",result.exception.message).track()
                        pageState.value = SubjectPageState.Offline
                    }
                    else -> {
                        // The else branch treats every non-Failure result as a Success.
                        val value = (result as Success<AISearchData>).data
                        MyLogger.d(TAG,value.toString())

                        if (value.moduleList.isEmpty()) {
                            Tracker.w("数据为空").track()
                            pageState.value = SubjectPageState.NoData
                        } else {
                            // Runs on the new value before it is stored and passed to the
                            // listener, so both see the processed data.
                            transformAndFilter(value, currentData)
                            currentData = value
                            listener(currentData)
                            pageState.value = SubjectPageState.HasData
                        }
                    }
                }
            }
        } else {
            Tracker.w("没有网络连接").track()
            // StateFlow drops a value equal to the current one, so when the page is already
            // Offline it briefly goes to Loading, and Offline → Loading → Offline makes collectors
            // receive Offline again.
            if (pageState.value == SubjectPageState.Offline) {
                pageState.value = SubjectPageState.Loading
            }
            pageState.value = SubjectPageState.Offline
        }
    }


    /**
     * 判断是否已经提过问的接口callback可能为空
     */
    fun requestPageDataForCheckRoomAsked(
        roomId: String = "",
        isExternalJoin : Boolean = true,
        messageId :String = "",
        createTime : Long = 0,
        listener: ((AISearchData?) -> Unit)
    ) {
        // The callback gets null when offline, on failure or when the module list is empty, and
        // otherwise gets the data as returned, without transform or filter.
        val isConnected = NetworkUtils.isConnected(IAppContext.application)
        if (isConnected) {
            viewModelScope.launch {
                val param = AISearchRequestParam()
                param.isExternalJoin = isExternalJoin
                param.messageId = messageId
                param.createTime = createTime
                param.chatMode = 1
                param.roomId = roomId
                val result = async {
                    apiCall {
                        aiSearchService.getAISearchHistoryCardData(param)
                    }
                }.await()
                when (result) {
                    is Failure -> listener(null)
                    else -> {
                        val value = (result as Success<AISearchData>).data
                        MyLogger.d(TAG,value.toString())
                        if (value.moduleList.isEmpty()) {
                            listener(null)
                        } else {
                            listener(value)
                        }
                    }
                }
            }
        } else {
            listener(null)
        }
    }

    /**
     * Uses the first module of currentData as the cursor: if its messageId is "m1" and createTime
     * is 500, the request sends "m1" and 500 with isExternalJoin false; with no modules it sends
     * "" and 0.
     */
    fun requestPagingData(roomId: String, listener: (AISearchData) -> Unit) {
        pageState.value = SubjectPageState.Paging
        val messageId =  currentData.moduleList.firstOrNull()?.messageId?: ""
        val createTime = currentData.moduleList.firstOrNull()?.createTime ?: 0L
        requestPageData(roomId,false, messageId?: "", createTime, listener)
    }

    /**
     * Returns early on an empty list; otherwise it runs transformForContent and then
     * filterIllegalItemSafe on the same data, and since neither result is used here, any effect
     * falls on data itself.
     */
    private fun transformAndFilter(data: AISearchData, lastPageData: AISearchData) {
        if (data.moduleList.isEmpty()) {
            return
        }
        transformForContent(data)
        filterIllegalItemSafe(data)


    }

}
