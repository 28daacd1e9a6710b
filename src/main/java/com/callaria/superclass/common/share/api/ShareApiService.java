/*
 * Retrofit declarations of the share-related HTTP endpoints, each returning an RxJava Observable.
 * Most wrap the payload in Result, while getCourseDetail yields a raw JsonObject. The two `share`
 * overloads are separate endpoints: a GET driven by a query map for course share data, and a form
 * POST for review share data.
 */
package com.callaria.superclass.common.share.api;

import androidx.annotation.NonNull;

import com.callaria.superclass.common.renewal.bean.ShareReservationData;
import com.callaria.superclass.common.share.bean.LiveShareData;
import com.callaria.superclass.common.share.bean.ShareData;
import com.callaria.superclass.common.share.bean.StudyReportShareData;
import com.callaria.superclass.network.retrofit.Result;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ShareApiService {

    // 根据参数获取分享信息
    @GET("/v1/course/share")
    Observable<Result<ShareData>> share(@QueryMap @NonNull Map<String, Object> params);

    // 直播分享信息获取
    @GET("/ad/activity-ad/c/live/share")
    Observable<Result<LiveShareData>> getLiveShare(@Query("roomId") String roomId, @Query("liveId") String liveId);

    /**
     * Returns the untyped JsonObject, so callers must pick out the fields themselves.
     */
    @GET("/course/v7/detail")
    Observable<JsonObject> getCourseDetail(@Query("sid") String sessionId, @Query("course_id") String courseNumber, @Query("course_type") int courseType, @Query("area") String area);

    /**
     * The map is sent as the request body, not as query parameters.
     */
    @POST("/linglong-api/moment/generateQrCode")
    Observable<Result<String>> getPosterQrCode(@Body Map<String, String> param);

    /**
     * 黑名单相关接口
     */
    @POST("/linglong-api/usersOwnBlacklist/blkOrNot")
    Observable<Result<Object>> requestBlock(@Body Map<String, Object> param);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path, while
     * the others replace that path.
     */
    @FormUrlEncoded
    @POST("renewal/shareReservation")
    Observable<Result<ShareReservationData>> getShareReservation(@Field("activityNumber") String activityNumber);

    // 复盘分享
    @FormUrlEncoded
    @POST("/v1/review/share")
    Observable<Result<StudyReportShareData>> share(@Field("sid") String sid,
                                                   @Field("clazzLessonId") String clazzLessonId);
}
