/*
 * Declares one POST that saves an exercise mode and returns an RxJava Observable, which sends
 * nothing until subscribed.
 */
package com.valdenix.cmstemplate.api

import com.valdenix.cmstemplate.api.param.ExerciseModeParam
import com.callaria.superclass.network.retrofit.Result

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface QuestionDialogService {
    /**
     * Unlike ExerciseService.saveExerciseMode, this variant sends a body object to a different
     * path instead of query values.
     */
    @POST("/jingshua/fine/brush/saveExerciseMode")
    fun saveExerciseMode(@Body exerciseModeParam: ExerciseModeParam): Observable<Result<Any>>
}
