package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Describe 机考预约数据
 */
@JsonClass(generateAdapter = true)
data class MockExamSubscribe(

    @Json(name = "subscribeResult")
    val subscribeResult: Boolean = false,

    @Json(name = "userExamStatus")
    val userExamStatus: UserExamStatus = UserExamStatus()

)
