/*
 * Declares Retrofit endpoints for lecture exercises: summary, comments, per-question detail and
 * answers, submission and deletion, and image and audio upload. Each call returns an RxJava
 * Observable, so no request is sent until it is subscribed. Most responses come back as raw
 * JsonObject for the caller to parse, while teacher-comment deletion and two upload calls use the
 * typed Result wrapper. Paths begin with a slash, so Retrofit resolves them from the host root of
 * the base URL, dropping any path the base URL has.
 */
package com.callaria.superclass.homework.oldexercisev1.api;

import com.callaria.superclass.bean.UploadFileResult;
import com.callaria.superclass.network.retrofit.Result;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * FormUrlEncoded methods send the map entries as form fields, GET methods send query parameters,
 * and Multipart methods send one file part with the map added as URL query parameters.
 */
public interface OldExerciseApiServiceV1 {

    /**
     * Relative endpoint paths; they are compile-time constants so the method annotations below can
     * use them.
     */
    public static final String GET_LECTURE_SUMMARY = "/lecture/exercise/summary";
    public static final String GET_LECTURE_COMMENT = "/lecture/comment";
    public static final String PUBLISH_LECTURE_COMMENT = "/lecture/publish/comment";
    public static final String GET_LECTURE_DETAIL = "/lecture/exercise/detail";
    public static final String SUBMIT_LECTURE_EXERCISE = "/lecture/exercise/submit";
    public static final String UPLOAD_LECTURE_EXERCISE = "/lecture/exercise/upload";
    public static final String DELETE_LECTURE_ANSWER = "/lecture/exercise/del/answer";
    public static final String GET_LECTURE_POINT_COMMENT = "/lecture/exercise/comment";
    public static final String DELETE_TEACHER_COMMENT = "/lecture/exercise/del/comment";
    /**
     * Backs two methods that differ only in how the response is parsed: one as a raw JsonObject,
     * one as Result<UploadFileResult>.
     */
    public static final String UPLOAD_IMAGE = "/upload/image";
    public static final String UPLOAD_AUDIO = "/upload/audio";

    /**
     * 获取课后小结
     */
    @GET(GET_LECTURE_SUMMARY)
    Observable<JsonObject> getLectureSummary(@Query("sid") String sid, @Query("lid") String lid);

    /**
     * 获取点评
     */
    @FormUrlEncoded
    @POST(GET_LECTURE_COMMENT)
    Observable<JsonObject> getLectureComment(@FieldMap Map<String, String> options);

    /**
     * 发布点评
     */
    @FormUrlEncoded
    @POST(PUBLISH_LECTURE_COMMENT)
    Observable<JsonObject> publishLectureComment(@FieldMap Map<String, String> options);

    /**
     * 获取某道题的回答情况
     */
    @GET(GET_LECTURE_DETAIL)
    Observable<JsonObject> getLectureDetail(@Query("sid") String sid, @Query("eid") int eid);

    /**
     * 提交练习
     */
    @FormUrlEncoded
    @POST(SUBMIT_LECTURE_EXERCISE)
    Observable<JsonObject> submitLectureExercise(@FieldMap Map<String, String> options);

    /**
     * 上传练习
     */
    @FormUrlEncoded
    @POST(UPLOAD_LECTURE_EXERCISE)
    Observable<JsonObject> uploadLectureExercise(@FieldMap Map<String, String> options);

    /**
     * 删除某一道题的回答
     */
    @FormUrlEncoded
    @POST(DELETE_LECTURE_ANSWER)
    Observable<JsonObject> deleteLectureAnswer(@FieldMap Map<String, String> options);

    /**
     * 获取某道题的回答点评
     */
    @FormUrlEncoded
    @POST(GET_LECTURE_POINT_COMMENT)
    Observable<JsonObject> getLecturePointComment(@FieldMap Map<String, String> options);

    /**
     * 删除老师点评
     */
    @FormUrlEncoded
    @POST(DELETE_TEACHER_COMMENT)
    Observable<Result<Object>> deleteTeacherComment(@FieldMap Map<String, String> options);

    /**
     * 上传图片
     */
    @Multipart
    @POST(UPLOAD_IMAGE)
    Observable<JsonObject> uploadImageFile(@Part MultipartBody.Part file,
            @QueryMap Map<String, String> options);

    /**
     * 上传图片
     */
    @Multipart
    @POST(UPLOAD_IMAGE)
    Observable<Result<UploadFileResult>> oldUploadImageFile(@Part MultipartBody.Part file,
            @QueryMap Map<String, String> options);

    /**
     * 上传音频
     */
    @Multipart
    @POST(UPLOAD_AUDIO)
    Observable<Result<UploadFileResult>> uploadAudioFile(@Part MultipartBody.Part file,
            @QueryMap Map<String, String> options);
}
