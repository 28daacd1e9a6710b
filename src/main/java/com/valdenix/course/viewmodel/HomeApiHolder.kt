package com.valdenix.course.viewmodel

import com.valdenix.course.api.NewHomeApi
import com.callaria.superclass.network.retrofit.APIFactory

/**
 * One Moshi-backed NewHomeApi service shared by the home view models, created on first use.
 */
object HomeApiHolder {
    val homeApi: NewHomeApi by lazy { APIFactory.getMoshiApiService(NewHomeApi::class.java) }
}
