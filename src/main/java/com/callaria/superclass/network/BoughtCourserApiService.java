/*
 * Declares the Retrofit endpoints for a user's purchased classes: class and lesson details, lesson
 * lists, leave, courseware thumbnails, comments, order cancellation, chess jump links and
 * cloud-drive files. Each method only describes an HTTP call, and a Retrofit instance builds the
 * implementation. Every call returns an RxJava Observable of the shared Result wrapper that holds
 * the typed bean. Requests carry data in three ways: a Map serialized by the registered converter
 * through @Body, form-encoded pairs through @FieldMap or @Field on methods marked @FormUrlEncoded,
 * and query strings through @Query on the two GET calls.
 */
package com.callaria.superclass.network;

import androidx.annotation.NonNull;

import com.callaria.superclass.courseflag.bean.CourseFlagData;
import com.callaria.superclass.courseflag.bean.ExerciseThumbnail;
import com.callaria.superclass.coursesectiondetail.bean.CourseAssessData;
import com.callaria.superclass.coursesectiondetail.bean.CourseDetailData;
import com.callaria.superclass.coursesectiondetail.bean.LeaveData;
import com.callaria.superclass.coursesectiondetail.bean.MarkFlagThumbnail;
import com.callaria.superclass.coursesectionlist.bean.AdmissionLetterEntranceData;
import com.callaria.superclass.coursesectionlist.bean.ChessHallJumpUrlData;
import com.callaria.superclass.coursesectionlist.bean.ChessJumpUrlData;
import com.callaria.superclass.coursesectionlist.bean.CommentAvailableData;
import com.callaria.superclass.coursesectionlist.bean.CourseSectionDetailExtendBean;
import com.callaria.superclass.coursesectionlist.bean.CourseSectionListData;
import com.callaria.superclass.coursesectionlist.bean.FloatConfig;
import com.callaria.superclass.coursesectionlist.bean.NavigationBean;
import com.callaria.superclass.coursesectionlist.bean.NoticeDetailData;
import com.callaria.superclass.coursesectionlist.bean.TriadCancelOrderData;
import com.callaria.superclass.gsxcourse.data.GsxCourse;
import com.callaria.superclass.gsxcourse.data.GsxCourseListData;
import com.callaria.superclass.materials.bean.MaterialsDirData;
import com.callaria.superclass.materials.bean.MaterialsVideoData;
import com.callaria.superclass.materials.bean.VideoParamsData;
import com.callaria.superclass.network.retrofit.Result;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BoughtCourserApiService {

    /**
     * 获取录取通知书入口
     *
     * @param clazzNumber     班级号
     * @param counselorNumber 辅导老师编号
     * @return
     */
    @GET("/admission/letter/entrance")
    Observable<Result<AdmissionLetterEntranceData>> getAdmissionLetterEntrance(@Query("clazzNumber") String clazzNumber, @Query("counselorNumber") String counselorNumber);

	/**
	 * 【棋馆】跳转链接
	 * @param params
	 * @return
	 */
	@POST("/studyCenter/xingzhen/go/jumpUrl")
	Observable<Result<ChessHallJumpUrlData>> getChessHallJumpUrl(@Body HashMap<String, Object> params);

	/**
	 * 【棋道】跳转链接
	 * @param params
	 * @return
	 */
	@POST("studyCenter/xinqidao/chess/jumpUrl")
	Observable<Result<ChessJumpUrlData>> getChessJumpUrl(@Body HashMap<String, Object> params);

    /**
     * 批量获取课节列表
     *
     * @param params
     * @return
     */
    @POST("/studyCenter/v1/user/clazz/detail")
    Observable<Result<CourseSectionListData>> getCourseSimpleDetail(@Body @NonNull Map<String, String> params);

    /**
     * 对课程下的悬浮球数据进行重拉取
     *
     * @param clazzNumber 课程编号
     * @return 悬浮球数据
     */
    @GET("/fullAttendance/floatingWindowConfig")
    Observable<Result<FloatConfig>> getFloatConfig(@Query("clazzNumber") String clazzNumber);
    /**
     * 获取课节详情扩展数据
     *
     * @param params
     * @return
     */
    @POST("/studyCenter/v1/user/clazz/lesson/extend")
    Observable<Result<CourseSectionDetailExtendBean>> getCourseSectionDetailExtend(@Body @NonNull Map<String, String> params);

    /**
     * 取消已经提交的订单-
     *
     * @param params
     * @return
     */
    @POST("/studyPlatform/v1/unit/clazz/cancelOrder")
    Observable<Result<TriadCancelOrderData>> cancelOrder(@Body HashMap<String, Object> params);

	/**
	 * 课程列表 筛选接口
	 * @param params
	 * @return
	 */
	@POST("/studyCenter/navigation/list")
	Observable<Result<NavigationBean>> getNavigationList(@Body @NonNull Map<String, Object> params);

	/**
     * 好课详情消息中心
     * @param params
     * @return
     */
    @POST("/studyCenter/clazz/notice/detail")
    Observable<Result<NoticeDetailData>> getNoticeDetail(@Body Map<String, String> params);

    /**
     * 获取好课云课节列表
     *
     * @param params
     * @return Observable
     */
    @POST("/studyCenter/haoke/clazz/lesson/list")
    Observable<Result<GsxCourseListData>> getGsxCourseListData(@Body @NonNull Map<String, Object> params);

    /**
     * 获取好课云课程列表
     * @param params
     * @return
     */
    @POST("/studyCenter/haoke/clazz/list")
    Observable<Result<GsxCourse>> getGsxCourseList(@Body Map<String, String> params);

    /**
     * 获取课节请假状态
     *
     * @param params
     * @return
     */
    @POST("/studyCenter/v1/user/get/studentAttendRecord/status")
    Observable<Result<LeaveData>> getLeaveData(@Body @NonNull Map<String, Object> params);
    /**
     * 直播课批量获取课件缩略图
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/live/dot/v2/appDotList")
    Observable<Result<CourseFlagData>> getCourseLectureFlagFlagList(@FieldMap @NonNull Map<String, String> params);

    /**
     * 录播课获取课件数据
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/course/v7/clazzlesson/view")
    Observable<Result<MarkFlagThumbnail>> getCourseLectureFlagThumbnail(@FieldMap @NonNull Map<String, String> params);


    /**
     * 新录播课课件数据
     *
     * @param params
     * @return
     */
    @POST("/studyPlatform/v1/unit/lesson/detail/material/status")
    Observable<Result<MarkFlagThumbnail>> getNewCourseLectureFlagThumbnail(@Body @NonNull Map<String, String> params);
    /**
     * 删除课件
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/live/dot/v2/del")
    Observable<Result<ExerciseThumbnail>> deteleCourseFlag(@FieldMap @NonNull Map<String, String> params);

    /**
     * 查询课件缩略图状态
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("course/mic/v8/clazzlesson/test")
    Observable<Result<ExerciseThumbnail>> getExerciseThumbnail(@FieldMap @NonNull Map<String, String> params);

    /**
     * Form-posts the given map to hide a course and leaves the response data untyped as Object.
     * StudyApiService declares the same path with the same signature.
     */
    @FormUrlEncoded
    @POST("/v1/course/hidden")
    Observable<Result<Object>> courseHidden(@FieldMap @NonNull Map<String, String> params);

    /**
     * 申请取消兑换课程
     *
     * @param orderNumber 订单号
     * @param clazzNumber 班级号
     * @return
     */
    @FormUrlEncoded
    @POST("/transfer/cancel")
    Observable<Result<Object>> applyCancelExchangedCourse(@Field("orderNumber") String orderNumber, @Field("clazzNumber") String clazzNumber);

    /**
     * 课程评论开关
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/courseComment/clazz/commentAvailable")
    Observable<Result<CommentAvailableData>> commentAvailable(@FieldMap @NonNull Map<String, String> params);

    /**
     * 获取评论奖励状态
     *
     * @return
     */
    @POST("/courseComment/lecture/status")
    Observable<Result<CourseAssessData>> getCourseAssessData(@Body @NonNull Map<String, Object> params);


    /**
     * 获取课节详情页面数据
     *
     * @return
     */
    @POST("/studyCenter/v1/user/clazz/lesson/detail")
    Observable<Result<CourseDetailData>> getCourseDetailData(@Body @NonNull Map<String, Object> params);


    /**
     * 申请请假
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/study/leave")
    Observable<Result<Object>> studyLeave(@FieldMap @NonNull Map<String, String> params);

    /**
     * 获取所有文件
     *
     * @param params
     * @return
     */
    @POST("/pan/listDir")
    Observable<Result<MaterialsDirData>> getAllFiles(@Body @NonNull Map<String, String> params);

    /**
     * 获取分类下的文件
     *
     * @param params
     * @return
     */
    @POST("/pan/listForType")
    Observable<Result<MaterialsDirData>> getFilesByType(@Body @NonNull Map<String, String> params);

    /**
     * 获取最新上传的文件
     *
     * @param params
     * @return
     */
    @POST("/pan/recentFile/list")
    Observable<Result<MaterialsDirData>> getRecentFiles(@Body Map<String, String> params);

    /**
     * 查询视频列表
     *
     * @param params
     * @return
     */
    @POST("/pan/file/list")
    Observable<Result<MaterialsVideoData>> getVideoList(@Body Map<String, String> params);

    /**
     * 获取打开该文件的参数
     *
     * @param params
     * @return
     */
    @POST("/pan/file")
    Observable<Result<VideoParamsData>> openFile(@Body Map<String, String> params);

}
