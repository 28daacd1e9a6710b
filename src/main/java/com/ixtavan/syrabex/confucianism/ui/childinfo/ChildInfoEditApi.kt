/*
 * Declares the Retrofit endpoint that posts a child's profile as form-encoded fields and, as a
 * suspend function, returns the server's wrapped user info; each parameter maps to the form field
 * of the same name.
 */
package com.ixtavan.syrabex.confucianism.ui.childinfo

import com.ixtavan.network.http.respone.HttpResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ChildInfoEditApi {

    @FormUrlEncoded
    @POST("/api/feihua/v1/user/editUserInfo")
    suspend fun editUserInfo(
        @Field("uid") uid: String,
        @Field("uuid") uuid: String,
        @Field("nickname") nickname: String,
        @Field("userLevel") userLevel: Int,
        @Field("gender") gender: Int,
        @Field("year") year: Int,
        @Field("month") month: Int,
        @Field("firstLogin") firstLogin: Int,
        @Field("appId") appId: String,
        @Field("grade") grade: Int,
        @Field("avatarUrl") avatarUrl: String
    ): HttpResponse<ResultUserInfoWrapper>
}
