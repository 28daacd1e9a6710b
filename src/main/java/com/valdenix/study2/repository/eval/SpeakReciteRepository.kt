/*
 * Wraps the two speak-recite calls on Study2Api, running each one on the IO dispatcher inside
 * apiCall, which returns an ApiResult. fetchTextData also stores a successful payload in a state
 * flow exposed as textFlow. A failed fetch leaves the earlier text in place. saveLessonTextReport
 * only returns its result and does not touch that state.
 */
package com.valdenix.study2.repository.eval

import com.valdenix.study2.api.Study2Api
import com.valdenix.study2.api.model.SpeakReciteData
import com.valdenix.study2.api.model.SpeakReciteSaveData
import com.valdenix.study2.api.param.SpeakReciteParam
import com.valdenix.study2.api.param.SpeakReciteSaveParam
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class SpeakReciteRepository {

    /**
     * Stays null until the first successful fetch, and no method here resets it.
     */
    private val mutableTextData = MutableStateFlow<SpeakReciteData?>(null)

    val textFlow: Flow<SpeakReciteData?> = mutableTextData

    suspend fun fetchTextData(param: SpeakReciteParam): ApiResult<SpeakReciteData> {
        return withContext(Dispatchers.IO) {
            val result = apiCall {
                Study2Api.speakReciteService.fetchTextData(param)
            }
            // Only Success carries data. Any other ApiResult is returned to the caller without
            // changing the stored text.
            if (result is Success) {
                mutableTextData.update { result.data }
            }
            result
        }
    }

    suspend fun saveLessonTextReport(param: SpeakReciteSaveParam): ApiResult<SpeakReciteSaveData> {
        return withContext(Dispatchers.IO) {
            apiCall {
                Study2Api.speakReciteService.saveLessonTextReport(param)
            }
        }
    }


}
