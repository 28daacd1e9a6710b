/*
 * Declares the Retrofit endpoints for loading the class list, loading its search filters,
 * refreshing one card and reporting a card action. All four are suspend POST calls returning the
 * network layer's Result, so they must be called from a coroutine.
 */
package com.valdenix.study2.homepage.courselist2.apiservice

import com.valdenix.study2.homepage.courselist2.model.ClazzCardItem
import com.valdenix.study2.homepage.courselist2.model.ClazzListResData
import com.valdenix.study2.homepage.courselist2.model.ClazzListSearchListData
import com.callaria.superclass.network.retrofit.Result
import retrofit2.http.Body
import retrofit2.http.POST

interface ClazzList2ApiService {
  @POST("/studyPlatform/v1/unit/clazz/list")
  suspend fun getMyClazzList(@Body param: ClazzList2RequestParam): Result<ClazzListResData>

  @POST("/studyPlatform/v1/unit/clazz/search")
  suspend fun getClazzFilters(@Body params: ClazzList2SearchRequestParam): Result<ClazzListSearchListData>

  /**
   * The body is a plain string map, so its keys are not checked at compile time.
   */
  @POST("/studyPlatform/v1/unit/clazz/refresh")
  suspend fun refreshClazzCard(@Body param: Map<String, String>): Result<ClazzCardItem>

  @POST("/studyPlatform/v1/user/action/report")
  suspend fun userCardActionReport(@Body params: Map<String, String>): Result<Any>

}
