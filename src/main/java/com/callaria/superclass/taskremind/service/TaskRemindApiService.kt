/*
 * Retrofit endpoints for task reminders. Two calls POST to the same homepage-remind path, one
 * returning an RxJava Observable and one as a suspend function. A third posts a string map body to
 * close a reminder.
 */
package com.callaria.superclass.taskremind.service

import com.callaria.superclass.network.retrofit.Result
import com.callaria.superclass.taskremind.data.TaskRemindData
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface TaskRemindApiService {

  /**
   * 拉取任务提醒
   */
  @POST("/studyPlatform/v1/unit/remind/homepageRemind")
  fun fetchTaskRemind(): Observable<Result<TaskRemindData>>

  /**
   * 拉取任务提醒 协程版
   */
  @POST("/studyPlatform/v1/unit/remind/homepageRemind")
  suspend fun suspendFetchTaskRemind(): Result<TaskRemindData>

  /**
   * 关闭任务提醒
   */
  @POST("/studyPlatform/v1/unit/remind/close")
  fun closeTaskRemind(@Body params: Map<String, String>): Observable<Result<Any?>>
}
