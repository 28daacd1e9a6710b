/*
 * Retrofit service interface listing course, comment, search, cart, order and red-packet
 * endpoints. Each method returns an RxJava Observable that performs the HTTP call when it is
 * subscribed. Most responses are wrapped in Result with a typed payload, while commentReply,
 * getJumpData and getCourseDetail return a raw Gson JsonObject that the caller parses itself.
 * Instances are obtained through APIFactory.
 */
package com.callaria.superclass.courser.common.network.api;

import androidx.annotation.NonNull;

import com.callaria.superclass.common.course.dialog.TimeConflictData;
import com.callaria.superclass.courser.class_detail.ui.data.CourseDetailLIveStatus;
import com.callaria.superclass.courser.comment.network.bean.CommentDetailData;
import com.callaria.superclass.courser.comment.network.bean.CommentSuccessData;
import com.callaria.superclass.courser.common.data.EnrollDetail;
import com.callaria.superclass.courser.common.network.bean.ActivityBannerData;
import com.callaria.superclass.courser.common.network.bean.CartCountData;
import com.callaria.superclass.courser.common.network.bean.ClassCourses;
import com.callaria.superclass.courser.common.network.bean.CourseCatalogData;
import com.callaria.superclass.courser.common.network.bean.CourseCommentDetailData;
import com.callaria.superclass.courser.common.network.bean.DiscountData;
import com.callaria.superclass.courser.common.network.bean.DiscountDetailData;
import com.callaria.superclass.courser.common.network.bean.HotWordDatas;
import com.callaria.superclass.courser.common.network.bean.JudgeLayerExamData;
import com.callaria.superclass.courser.common.network.bean.LivingCourseData;
import com.callaria.superclass.courser.common.network.bean.PresentCourseListBean;
import com.callaria.superclass.courser.common.network.bean.RankExamJumpUrlData;
import com.callaria.superclass.courser.common.network.bean.RedPacketData;
import com.callaria.superclass.courser.common.network.bean.SuggestionSearchData;
import com.callaria.superclass.courser.common.network.bean.SuperviseOrderData;
import com.callaria.superclass.courser.common.network.bean.TradeOrderData;
import com.callaria.superclass.courser.common.network.bean.TryLessonData;
import com.callaria.superclass.network.retrofit.Result;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CourseApiService {

    /**
     * The leading slash makes Retrofit resolve this path from the host root and discard any path
     * segment of the base URL. The same holds for every path here that starts with a slash.
     */
    @POST("/v1/course/enrollDetail")
    Observable<Result<EnrollDetail>> enrollDetail(
            @Body @NonNull Map<String, Object> requestParams);

    /**
     * The request map is sent as the request body, serialized by the converter configured on the
     * Retrofit instance.
     */
    @POST("/v1/user_experience/course/list")
    Observable<Result<ClassCourses>> courseList(
            @Body Map<String, Object> requestParams);

    @POST("/v1/search/getHotWords")
    Observable<Result<HotWordDatas>> getHotWords(
            @Body @NonNull Map<String, Object> requestParams);

    @POST("/user/userArea/updateIgnore")
    Observable<Result<Boolean>> updateUserAreaInfoIgnore(
            @Body @NonNull Map<String, Object> requestParams);

    @POST("/support/insert/sellerId/Info")
    Observable<Result<Object>> supportInsertSellerId(
            @Body @NonNull Map<String, Object> requestParams);

    @POST("/cart/addGoods")
    Observable<Result<Object>> cartAddGoods(
            @Body @NonNull Map<String, Object> requestParams);

    /**
     * Without a leading slash this path is resolved relative to the base URL, so it keeps any path
     * segment the base URL ends with.
     */
    @POST("course/mic/lecturesTimeConflict")
    Observable<Result<TimeConflictData>> getTimeConflict(
            @Body @NonNull Map<String, Object> params
    );

    /**
     * The course id goes into the query string; Retrofit leaves out a query parameter whose value
     * is null.
     */
    @GET("/course/mic/getExperienceClassVideo")
    Observable<Result<TryLessonData>> getExperienceClassVideo(@Query("courseId") String courseId);

    /**
     * FormUrlEncoded with FieldMap sends each map entry as a form field in an
     * application/x-www-form-urlencoded body instead of a serialized object.
     */
    @FormUrlEncoded
    @POST("/courseComment/comment/commClazz")
    Observable<Result<CommentSuccessData>> commitCourseComment(@FieldMap @NonNull Map<String, String> params);

    @FormUrlEncoded
    @POST("/courseComment/comment/commLesson")
    Observable<Result<CommentSuccessData>> commitLectureComment(@FieldMap @NonNull Map<String, String> params);

    @FormUrlEncoded
    @POST("/courseComment/comment/commStorage")
    Observable<Result<CommentSuccessData>> commentStorage(
            @FieldMap @NonNull Map<String, String> params);

    @FormUrlEncoded
    @POST("/courseComment/comment/preview")
    Observable<Result<CommentDetailData>> getCommentPreview(@FieldMap @NonNull Map<String, String> params);

    @FormUrlEncoded
    @POST("/courseComment/courseDetail/entry")
    Observable<Result<CourseCommentDetailData>> getCourseDetailComment(
            @FieldMap @NonNull Map<String, String> params);

    /**
     * Returns the raw JSON object rather than a Result, so the caller must read the status and
     * payload from the object itself.
     */
    @FormUrlEncoded
    @POST("/courseComment/comment/reply")
    Observable<JsonObject> commentReply(
            @FieldMap @NonNull Map<String, String> params);

    @POST("/course/mic/promotion/v2/detail")
    Observable<Result<DiscountData>> getDiscount(@Body @NonNull Map<String, Object> params);

    /**
     * The body is a map whose values are lists of present-range entries, and each list is
     * serialized as an array under its key.
     */
    @POST("/course/mic/present/give/list")
    Observable<Result<List<PresentCourseListBean>>> getPresentCourseList(@Body @NonNull Map<String, List<DiscountDetailData.PresentRangeData>> params);

    @POST("/course/groupon/jump")
    Observable<JsonObject> getJumpData(
            @Body @NonNull Map<String, Object> params);

    @GET("/common/banner/activity")
    Observable<Result<ActivityBannerData>> getActivityBanner();

    @GET("/course/livingCourse")
    Observable<Result<LivingCourseData>> getLiveCourse();

    /**
     * Each map entry becomes a query parameter, and the whole response comes back as a raw
     * JsonObject.
     */
    @GET("/course/v7/detail")
    Observable<JsonObject> getCourseDetail(@QueryMap Map<String, Object> params);

    @GET("/ad/activity-ad/c/live/byClazzNumber")
    Observable<Result<CourseDetailLIveStatus>> getLiveStatusByCourseDetail(@Query("clazzNumber") String clazzNumber);

    @POST("/api/order/judgeIsNeedExamBeforePay")
    Observable<Result<JudgeLayerExamData>> judgeIsNeedLayerExam(@Body @NonNull Map<String, Object> params);

    @POST("/content/student/getJumpUrl")
    Observable<Result<RankExamJumpUrlData>> getRankExamJumpUrl(@Body @NonNull Map<String, Object> params);

    @GET("/renewal/courseCatalog")
    Observable<Result<CourseCatalogData>> getCourseCatalog( @Query("activityNumber") String activityNumber);

    @GET("/v1/search/suggestionSearch")
    Observable<Result<SuggestionSearchData>> suggestionSearch(@Query("trackId") String trackId, @Query("queryWord") String queryWord, @Query("grade") String grade);
    /**
     * An order pre-check sent entirely as query parameters, with the boolean and int arguments
     * written in their string forms. The activityBatchInfo argument is sent under the query name
     * activityExtInfo.
     */
    @GET("/web/order/canCreateOrderNoCreate")
    Observable<Result<TradeOrderData>> canCreateOrder(@Query("productId") String productId,
                                                      @Query("courseType") int courseType,
                                                      @Query("checkNotPayOrder") boolean checkNotPayOrder,
                                                      @Query("activityNumber") String activityNumber,
                                                      @Query("activityType") int activityType,
                                                      @Query("activityExtInfo") String activityBatchInfo);

    /**
     * Batch form of the order check, which takes its parameters as a request body instead of query
     * parameters.
     */
    @POST("/web/order/batch/canCreateOrder")
    Observable<Result<TradeOrderData>> canCreateBatchOrder(@Body  Map<String, Object> params);

    /**
     * Form-encoded: Retrofit converts the Object values of the map to strings for the form fields.
     */
    @FormUrlEncoded
    @POST("/web/order/supervise/create")
    Observable<Result<SuperviseOrderData>> createSuperviseOrder(@FieldMap Map<String, Object> params);


    @POST("/cart/count")
    Observable<Result<CartCountData>> getCartCount(@Body Map<String, Object> params);

    /**
     * 开启红包
     */
    @POST("/tj-yingxiao/tj-fission/activation/openRedPacket")
    Observable<Result<RedPacketData>> openRedPacket(@Body Map<String, Object> params);
}
