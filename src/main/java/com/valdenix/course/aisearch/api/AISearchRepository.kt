/*
 * Wraps the AI search and real-time-call endpoints of AISearchApi.aiSearchService in apiCall and
 * reports each outcome. Most methods turn the ApiResult into a callback that gets the response
 * data on Success and null on Failure, so a caller cannot tell a failed request from a null
 * payload. synchronousLastMessage and clearHistoryMessage return the ApiResult itself instead.
 * Some calls pass showDefaultToast = false to apiCall and the rest keep its default. Only
 * getAISearchConfig does more than report the result: it also stores the fetched config through
 * AISearchStorageHelper.
 */
package com.valdenix.course.aisearch.api

import com.valdenix.course.aisearch.api.model.AISearchConfigData
import com.valdenix.course.aisearch.api.model.ConvertTxtData
import com.valdenix.course.aisearch.api.model.JoinRtcResponse
import com.valdenix.course.aisearch.api.model.LogOutRtcResponse
import com.valdenix.course.aisearch.api.model.PinActionRequestParams
import com.valdenix.course.aisearch.api.model.PinActionResponse
import com.valdenix.course.aisearch.api.model.QuestionItemModel
import com.valdenix.course.aisearch.api.model.RtcMainConfig
import com.valdenix.course.aisearch.api.model.SendImageResponse
import com.valdenix.course.aisearch.api.param.AISearchSynchronousRequestParam
import com.valdenix.course.aisearch.utils.AISearchStorageHelper
import com.callaria.superclass.network.retrofit.exception.ApiException
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall

/**
 * Holds no fields, so each method is independent of the others and can be called in any order.
 */
class AISearchRepository {

    suspend fun getAISearchConfig(finish: ((AISearchConfigData?) -> Unit)? = null) {
        val result = apiCall(showDefaultToast = false) {
            AISearchApi.aiSearchService.getAISearchConfig()
        }
        when (result) {
            is Success -> {
                // The callback runs before saveConfig, so code inside it that reads
                // AISearchStorageHelper does not yet see this result.
                finish?.invoke(result.data)
                AISearchStorageHelper.saveConfig(result.data)
            }
            is Failure -> {
                // A failed config fetch stores nothing, so whatever config was saved before stays
                // in storage.
                finish?.invoke(null)
            }
        }
    }

    suspend fun getRtcMainConfig(callBack: ((RtcMainConfig?) -> Unit)?) {
        val result = apiCall {
            AISearchApi.aiSearchService.getRtcMainConfig()
        }
        when (result) {
            is Success -> callBack?.invoke(result.data)
            is Failure -> callBack?.invoke(null)
        }
    }

    /**
     * Returns the raw ApiResult, so the caller must handle both Success and Failure itself; no
     * toast is requested here.
     */
    suspend fun synchronousLastMessage(params: AISearchSynchronousRequestParam): ApiResult<Any> {
        return apiCall(showDefaultToast = false) {
            AISearchApi.aiSearchService.synchronousLastMessage(params)
        }
    }

    /**
     * Like synchronousLastMessage, the Failure case reaches the caller unhandled, with the default
     * toast turned off.
     */
    suspend fun clearHistoryMessage(): ApiResult<Any> {
        return apiCall(showDefaultToast = false) {
            AISearchApi.aiSearchService.clearAISearchMessage()
        }
    }

    suspend fun logOutRtc(
        params: Map<String, String>,
        callBack: ((LogOutRtcResponse?) -> Unit)?
    ) {
        val result = apiCall {
            AISearchApi.aiSearchService.logOutRtc(params)
        }
        when (result) {
            is Success -> callBack?.invoke(result.data)
            is Failure -> callBack?.invoke(null)
        }
    }

    suspend fun getAskingChangeData(
        id: String,
        changeFinish: ((List<QuestionItemModel>?) -> Unit)? = null
    ) {
        val result = apiCall {
            // The id is sent as the single "id" entry of the request map, unchanged.
            AISearchApi.aiSearchService.getAISearchChangeEveryAsking(mapOf("id" to id))
        }
        when (result) {
            is Success -> {
                val data = result.data
                changeFinish?.invoke(data)
            }
            is Failure -> changeFinish?.invoke(null)
        }
    }

    suspend fun convertAudioMessage(
        audioUrl: String,
        convertFinish: ((ConvertTxtData?, String?) -> Unit)? = null
    ) {
        val result = apiCall {
            // The type value is fixed at 1 for every call; only the url changes.
            AISearchApi.aiSearchService.convertTxt(
                mapOf(
                    "type" to 1,
                    "url" to audioUrl
                )
            )
        }
        when (result) {
            is Success -> convertFinish?.invoke(result.data, "")
            is Failure -> {
                // API errors are reported without a message text
                val exception = result.exception
                // A failure that is not an ApiException passes its own message, or an empty string
                // when that message is null.
                val message = if (exception !is ApiException) exception.message ?: "" else ""
                convertFinish?.invoke(null, message)
            }
        }
    }

    suspend fun pinAction(
        params: PinActionRequestParams,
        callBack: ((PinActionResponse?) -> Unit)?
    ) {
        // Unlike logOutRtc and sendImage, pinAction and joinRtc ask apiCall not to show its
        // default toast, so any error feedback is left to the callback.
        val result = apiCall(showDefaultToast = false) {
            AISearchApi.aiSearchService.pinAction(params)
        }
        when (result) {
            is Success -> callBack?.invoke(result.data)
            is Failure -> callBack?.invoke(null)
        }
    }

    suspend fun sendImage(
        params: Map<String, String>,
        callBack: ((SendImageResponse?) -> Unit)?
    ) {
        val result = apiCall {
            AISearchApi.aiSearchService.sendImage(params)
        }
        when (result) {
            is Success -> callBack?.invoke(result.data)
            is Failure -> callBack?.invoke(null)
        }
    }

    suspend fun joinRtc(
        params: Map<String, String>,
        callBack: ((JoinRtcResponse?) -> Unit)?
    ) {
        val result = apiCall(showDefaultToast = false) {
            AISearchApi.aiSearchService.joinRtc(params)
        }
        when (result) {
            is Success -> callBack?.invoke(result.data)
            is Failure -> callBack?.invoke(null)
        }
    }
}
