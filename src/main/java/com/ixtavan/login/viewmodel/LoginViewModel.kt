/*
 * Thin ViewModel with no state of its own: each suspend method forwards its arguments to the
 * shared LoginRepo instance and returns the repository's HttpResponse as is, so callers must run
 * them from a coroutine scope.
 */
package com.ixtavan.login.viewmodel

import androidx.lifecycle.ViewModel
import com.ixtavan.login.api.LoginInfo
import com.ixtavan.login.api.LoginRepo
import com.ixtavan.login.api.UserEditResponseData
import com.ixtavan.network.http.respone.HttpResponse
import java.io.File

class LoginViewModel : ViewModel() {

    suspend fun loginBySms(smsCode: String, phone: String): HttpResponse<LoginInfo> {
        return LoginRepo.getInstance().loginBySms(smsCode, phone)
    }

    suspend fun sendMsgCode(phone: String): HttpResponse<Any> {
        return LoginRepo.getInstance().sendMsgCode(phone)
    }

    suspend fun loginByShanYan(shanyanToken: String): HttpResponse<LoginInfo> {
        // Passes a fixed 1 ahead of the token, so callers can only supply the token.
        return LoginRepo.getInstance().loginByShanYan(1, shanyanToken)
    }

    suspend fun editUserInfo(
        uid: String, nickname: String, firstLogin: Int,
        gender: Int, year: Int, month: Int, file: File?, userLevel: Int, ageStage: Int
    ): HttpResponse<UserEditResponseData> {
        // The nullable file is handed on unchanged; how a null file is handled is left to the
        // repository.
        return LoginRepo.getInstance()
            .editUserInfo(uid, nickname, firstLogin, gender, year, month, file, userLevel, ageStage)
    }
}
