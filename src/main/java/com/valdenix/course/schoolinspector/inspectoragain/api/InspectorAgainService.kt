/*
 * Declares the Retrofit call that posts a MomentUpsertRequestParam as the body and suspends until
 * the wrapped Result arrives.
 */
package com.valdenix.course.schoolinspector.inspectoragain.api

import androidx.annotation.NonNull
import com.callaria.superclass.network.retrofit.Result
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.POST

interface InspectorAgainService {

  @POST("/linglong-api/eduInfo/rediscovery/moment/upsert") @JvmSuppressWildcards suspend fun momentUpsert(
      @Body @NonNull params: MomentUpsertRequestParam
  ): Result<Any>
}
