/*
 * Declares the error-book endpoints as a Retrofit interface. Each call is a POST whose body is
 * serialized from the argument and whose reply is an RxJava Observable of a Result wrapper.
 */
package com.callaria.superclass.homework.errorbook.api;

import com.callaria.superclass.homework.bean.HomeworkQuestion;
import com.callaria.superclass.homework.errorbook.bean.ErrorBookInteractiveData;
import com.callaria.superclass.homework.errorbook.bean.ErrorBookTypeData;
import com.callaria.superclass.network.retrofit.Result;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ErrorBookApiService {

    @POST("/mic-wrong/v2/getUserCoursewareQuestions")
    Observable<Result<ErrorBookInteractiveData>> getErrorBookInteractive(@Body ErrorBookInteractiveRequest errorBookInteractiveRequest);

    @POST("/mic-wrong/v2/getUserWrongBookTypes")
    Observable<Result<ErrorBookTypeData>> getErrorBookSupportType(@Body ErrorBookSupportTypeRequest errorBookSupportTypeRequest);

    /**
     * Returns only the ids of the wrong-answer exercises. listQuestionDetail takes the same
     * request type and returns full HomeworkQuestion objects for them.
     */
    @POST("/mic-wrong/v2/listIds")
    Observable<Result<List<String>>> getErrorBookExerciseIdList(@Body ErrorExerciseIdsSubmitRequest mRequest);

    @POST("/mic-wrong/v2/listQuestionDetail")
    Observable<Result<List<HomeworkQuestion>>> getErrorBookExerciseDetail(@Body ErrorExerciseIdsSubmitRequest mRequest);

    /**
     * 从错题本删除一道题目
     */
    @POST("/mic-wrong/v2/remove")
    Observable<Result<Object>> removeErrorBookExerciseById (@Body Map<String,String> jsonParms);

}
