/*
 * Declares the Retrofit endpoints for the student preview flow: each method POSTs its argument as
 * the request body to a /previewStudent path and returns an RxJava Observable, which in most cases
 * wraps a Result holding the bean parsed from the response.
 */
package com.callaria.superclass.homework.preview.api;

import com.callaria.superclass.common.question.bean.PreviewQuestionsBean;
import com.callaria.superclass.homework.preview.bean.ClazzPreviewInfo;
import com.callaria.superclass.homework.preview.bean.PreviewQuestionPublishData;
import com.callaria.superclass.homework.preview.bean.PreviewQuestionsInfo;
import com.callaria.superclass.homework.preview.bean.UserPreviewInfo;
import com.callaria.superclass.network.retrofit.Result;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PreviewApiService {
    /**
     * Despite its name, this method posts to the getUserPreviewInfo path and yields a
     * ClazzPreviewInfo.
     */
    @POST("/previewStudent/getUserPreviewInfo")
    Observable<Result<ClazzPreviewInfo>> getClazzPreviewInfo(@Body Map<String,String> params);

    @POST("/previewStudent/getPreviewQuestions")
    Observable<Result<PreviewQuestionsInfo>> getPreviewQuestions(@Body Map<String,String> params);

    /**
     * Posts to previewSuccess rather than to a path matching the method name.
     */
    @POST("/previewStudent/previewSuccess")
    Observable<Result<UserPreviewInfo>> getUserPreviewInfo(@Body Map<String,String> params);

    @POST("/previewStudent/answerQbQuestion")
    Observable<Result<Object>> answerQbQuestion(@Body PreviewQuestionPublishData params);

    /**
     * Unlike the other map-based calls, the body map takes Object values, so non-string parameters
     * can be sent.
     */
    @POST("/previewStudent/getPreviewQbQuestions")
    Observable<Result<PreviewQuestionsBean>> getPreviewQbQuestion(@Body Map<String,Object> params);

    /**
     * The only endpoint here that returns a raw JsonObject with no Result wrapper.
     */
    @POST("/previewStudent/sharePreview")
    Observable<JsonObject> uploadShareResult(@Body Map<String, String> params);
}
