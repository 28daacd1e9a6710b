/*
 * Runs the two sign-in endpoints as suspend calls on the IO dispatcher and wraps each response in
 * an ApiResult through apiCall. Any Failure's exception is reported through Tracker, and the
 * result is returned unchanged so callers still branch on success or failure themselves.
 */
package com.callaria.superclass.signin.flow

import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.signin.api.SignInFlowApi
import com.callaria.superclass.signin.api.model.SignInShowData
import com.callaria.superclass.signin.api.model.SignInSubmitData
import com.callaria.superclass.signin.api.param.SignInShowParam
import com.callaria.superclass.signin.api.param.SignInSubmitParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 *  repository
 *
 */
class SignInRepository {

    /**
     * 获取签到详情
     */
    suspend fun fetchSignInDetail(param: SignInShowParam): ApiResult<SignInShowData> {
        return withContext(Dispatchers.IO) {
            // The detail fetch passes false to apiCall, unlike submitSignIn below, which takes
            // apiCall's default for that argument.
            val result = apiCall(false) { SignInFlowApi.signInService.fetchSignInDetail(param) }
            if (result is Failure) {
                Tracker.e(result.exception).trackToBizTable()
            }
            // Failures are only reported, never thrown, so the Failure itself reaches the caller.
            result
        }
    }

    /**
     * 提交签到
     */
    suspend fun submitSignIn(param: SignInSubmitParam): ApiResult<SignInSubmitData> {
        return withContext(Dispatchers.IO) {
            val result = apiCall { SignInFlowApi.signInService.submitSignIn(param) }
            if (result is Failure) {
                Tracker.e(result.exception).trackToBizTable()
            }
            result
        }
    }

}
