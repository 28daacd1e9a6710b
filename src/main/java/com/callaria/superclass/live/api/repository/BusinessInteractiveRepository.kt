/*
 * Fetches a lesson's expansion configuration off the main thread and hands the result to a caller
 * callback on the main thread. fetchExpansionConfig builds the request parameter, launches the
 * call in a fresh IO coroutine and keeps its Job in expansionConfigJob, which dispose cancels.
 * Failures are only logged, so the callback runs only on success.
 */
package com.callaria.superclass.live.api.repository

import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.live.api.BusinessInteractiveApi
import com.callaria.superclass.live.api.bean.ExpansionConfigData
import com.callaria.superclass.live.api.bean.param.ExpansionConfigParam
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BusinessInteractiveRepository {
    private var expansionConfigJob: Job? = null

    fun fetchExpansionConfig(
        verticalTeamType: Int,
        userId: String,
        clazzLessonNumber: String,
        success: ((ExpansionConfigData) -> Unit)?
    ) {
        val param = ExpansionConfigParam(verticalTeamType, userId, clazzLessonNumber)
        // Each call cancels and replaces the stored job, so only the latest request runs and
        // dispose cancels it.
        expansionConfigJob?.cancel()
        // The scope is created per call and not stored, so this Job is the only handle for
        // cancelling the request.
        expansionConfigJob = CoroutineScope(Dispatchers.IO).launch {
            val response = apiCall(false) {
                BusinessInteractiveApi.businessInteractiveService.getExpansionConfig(param)
            }
            // Deliver the result on the main thread
            withContext(Dispatchers.Main) {
                when (response) {
                    is Success -> {
                        // A null callback means a successful result is dropped.
                        success?.invoke(response.data)
                    }
                    is Failure -> {
                        "fetchExpansionConfig fail".trackD()
                    }
                }
            }
        }
    }

    fun dispose(){
        expansionConfigJob?.cancel()
    }
}
