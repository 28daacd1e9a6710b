/*
 * Function object that forwards the parameter map to GuideApiService.updateUserLearnPlanStatus, so
 * the call can be stored and swapped as a plain function value.
 */
package com.valdenix.guide.utils

import com.valdenix.guide.api.GuideApiService
import com.callaria.superclass.network.retrofit.Result
import io.reactivex.Observable

internal class UpdateUserLearnPlanStatusApi(private val receiver: GuideApiService) :
    (Map<String, String?>) -> Observable<Result<Any>> {
    override fun invoke(params: Map<String, String?>): Observable<Result<Any>> {
        return receiver.updateUserLearnPlanStatus(params)
    }
}
