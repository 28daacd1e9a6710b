/*
 * Declares the two Retrofit POST calls of the lesson comment feature. One fetches preview data as
 * CommentPreviewData and the other submits a comment and yields SubmitLectureCommentSuccess. Each
 * call returns an RxJava Observable wrapped in Result, and the map passed as @Body becomes the
 * request body.
 */
package com.callaria.superclass.common.comment.api;

import androidx.annotation.NonNull;

import com.callaria.superclass.common.comment.bean.CommentPreviewData;
import com.callaria.superclass.common.comment.bean.SubmitLectureCommentSuccess;
import com.callaria.superclass.network.retrofit.Result;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CommentApiService {

    /**
     * 获取单节课学生评价预览接口
     */
    @POST("/courseComment/lesson/preview")
    Observable<Result<CommentPreviewData>> getLectureCommentPreview(@Body @NonNull Map<String, String> params);

    /**
     * 提交单节课评价
     */
    @POST("/courseComment/lesson/submit")
    Observable<Result<SubmitLectureCommentSuccess>> submitLectureComment(@Body @NonNull Map<String, Object> params);

}
