/*
 * Declares the Retrofit endpoints used for offline downloads: class download info, course lesson
 * lists, lesson and playback download info, available lecture videos and class lesson rights. Each
 * method returns an RxJava Observable, so calling it only describes the request, and nothing is
 * sent until something subscribes. All but one response come wrapped in Result; the course detail
 * call yields a raw JsonObject.
 */
package com.callaria.superclass.offline.api;

import com.callaria.superclass.network.retrofit.Result;
import com.callaria.superclass.offline.bean.ClazzDownloadInfo;
import com.callaria.superclass.offline.bean.ClazzRightList;
import com.callaria.superclass.offline.bean.ClazzRightListRequest;
import com.callaria.superclass.offline.bean.GsxLiveVideoInfo;
import com.callaria.superclass.offline.bean.VideoAllIds;
import com.callaria.superclass.offline.haoke.ClazzDownloadRequestHolder;
import com.callaria.superclass.offline.haoke.GsxDownloadCourseLesson;
import com.callaria.superclass.offline.haoke.GsxDownloadCourseLessonsRequestHolder;
import com.callaria.superclass.offline.haoke.GsxLessonDownloadRequestHolder;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OfflineApiService {

    /**
     * Each map entry becomes one form field, and the response is a raw JsonObject, so the caller
     * must parse it by hand.
     */
    @FormUrlEncoded
    @POST("/course/v7/simple_detail")
    Observable<JsonObject> getUserCourseSectionUrl(@FieldMap Map<String, String> params);

    //获取班级下载信息
    @POST("/studyCenter/v1/user/clazz/download")
    Observable<Result<ClazzDownloadInfo>> getClazzDownloadInfo(@Body ClazzDownloadRequestHolder requestHolder);

    //获取回放下载信息
    @FormUrlEncoded
    @POST("/live/hermes/download")
    Observable<Result<GsxLiveVideoInfo>> getCoursePlaybackDownloadInfo(@Field("liveId") String liveId, @Field("sid") String sid);

    //获取课程下载列表
    @POST("/studyCenter/haoke/clazz/lesson/list")
    Observable<Result<GsxDownloadCourseLesson>> getGsxDownloadCourseLessons(@Body GsxDownloadCourseLessonsRequestHolder requestHolder);

    //获取课节下载信息
    @POST("/live/livehaoke/clazz/lesson/downloads")
    Observable<Result<GsxLiveVideoInfo>> getGsxLessonDownloadInfo(@Body GsxLessonDownloadRequestHolder requestHolder);

    @GET("/v1/course/availableLectureVideo")
    Observable<Result<VideoAllIds>> availableLectureVideo(@Query("sid") String sid);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path, while
     * the other paths start from the host root.
     */
    @POST("studyCenter/v1/user/clazz/getClazzRight")
    Observable<Result<ClazzRightList>> getClazzRight(@Body ClazzRightListRequest rightListRequest);
}
