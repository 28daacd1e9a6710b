package com.ixtavan.common_athena.viewmodel

import androidx.lifecycle.ViewModel
import com.ixtavan.common_athena.api.AthenaApi
import com.ixtavan.common_athena.api.AuthToken
import com.ixtavan.ei.common.http.BackendService
import com.ixtavan.network.http.respone.HttpResponse

class AuthTokenViewModel : ViewModel() {

    private val athenaApi: AthenaApi by lazy {
        BackendService.getInstance().createService(AthenaApi::class.java)
    }

    /** The IM token of uid; the caller handles the answer's code (a lost session) itself. */
    suspend fun getAthenaAuthToken(uid: String, appType: Int, clientType: Int): HttpResponse<AuthToken>? {
        return athenaApi.getAthenaAuthToken(uid, appType, clientType)
    }
}
