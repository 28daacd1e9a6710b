/*
 * Declares the catalog and exercise-mode calls, spread over several backend paths. Three suspend
 * POSTs take the same ExerciseCatalogParam: two return a chapter tree and one returns a flat list.
 * Reading the mode is a suspend GET. Saving it returns an RxJava Observable instead, so the
 * request goes out only when something subscribes.
 */
package com.valdenix.cmstemplate.api

import com.valdenix.cmstemplate.api.model.ExerciseCatalogData
import com.valdenix.cmstemplate.api.model.ExerciseCatalogTreeData
import com.valdenix.cmstemplate.api.model.QuestionDialogData
import com.valdenix.cmstemplate.api.param.ExerciseCatalogParam
import com.callaria.superclass.network.retrofit.Result

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ExerciseService {
    /**
     * Shares both its param and its result type with the next call, so either endpoint fits the
     * same caller code.
     */
    @POST("/cal-practice/platform/fineBrush/listChapterTree")
    suspend fun fetchPreciseExerciseCatalogs(@Body param: ExerciseCatalogParam): Result<ExerciseCatalogTreeData>

    /**
     * Same contract as the call above but on a different service path.
     */
    @POST("/mic-wrong/gongzhi/homePage/listChapterTree")
    suspend fun fetchNormalExerciseCatalogs(@Body param: ExerciseCatalogParam): Result<ExerciseCatalogTreeData>

    /**
     * Takes the same param as the calls above but yields a plain list of ExerciseCatalogData
     * rather than a tree object.
     */
    @POST("/cal/exam/pass/model/minApp/listAllChapter")
    suspend fun fetchNewExerciseCatalogs(@Body param: ExerciseCatalogParam): Result<List<ExerciseCatalogData>>

    /**
     * 尝试加载专属模块 选择弹窗组件数据
     */
    @GET("/cal-practice/platform/fineBrush/getExerciseMode")
    suspend fun getExerciseMode(@Query("categoryId") categoryId: Long): Result<QuestionDialogData>

    /**
     * 保存用户选择的刷题模式
     */
    @GET("/cal-practice/platform/fineBrush/saveExerciseMode")
    fun saveExerciseMode(@Query("modeCode") modeCode: Int, @Query("questionCount") questionCount: Int): Observable<Result<Any>>
}
