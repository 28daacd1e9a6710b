/*
 * Declares three suspend Retrofit POSTs for question banks: fetch every selectable bank, fetch the
 * banks the user already has, and save a new selection. Each call has its own param type and its
 * own result type wrapped in Result.
 */
package com.valdenix.cmstemplate.api

import com.valdenix.cmstemplate.api.model.AllExerciseTopicsData
import com.valdenix.cmstemplate.api.model.ExerciseTopicData
import com.valdenix.cmstemplate.api.model.SaveExerciseTopicsData
import com.valdenix.cmstemplate.api.param.AllExerciseTopicsParam
import com.valdenix.cmstemplate.api.param.ExerciseTopicsParam
import com.valdenix.cmstemplate.api.param.SaveExerciseTopicsParam
import com.callaria.superclass.network.retrofit.Result

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * All three paths share one component prefix, and their bodies are serialized by whatever
 * converter the Retrofit instance uses.
 */
interface ExerciseTopicService {
    /**
     * 获取选择题库数据
     */
    @POST("/mic-wrong/exercise/tk/component/getTikuConfig")
    suspend fun getAllExerciseTopics(@Body param: AllExerciseTopicsParam): Result<AllExerciseTopicsData>

    /**
     * 获取用户已订阅待选题库数据
     */
    @POST("/mic-wrong/exercise/tk/component/getUserTiku")
    suspend fun getExerciseTopics(@Body param: ExerciseTopicsParam):Result<ExerciseTopicData>

    /**
     * 选题之后,保存数据
     */
    @POST("/mic-wrong/exercise/tk/component/saveUserTiku")
    suspend fun saveExerciseTopics(@Body param: SaveExerciseTopicsParam):Result<SaveExerciseTopicsData>

}
