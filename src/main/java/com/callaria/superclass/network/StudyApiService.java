/*
 * Declares the Retrofit endpoints for the study home: hiding courses and listing hidden ones, home
 * configuration and filters, recorded-class pages, jump and navigation data, counselor contact
 * info, teacher sharing, timetable queries and recording a lesson click. Each method returns an
 * RxJava Observable of the shared Result wrapper, and the request is made only when that
 * Observable is subscribed. getLessonNavigationData is the one call whose payload is a list.
 * Retrofit passes the full generic type from its signature to the converter, so the elements can
 * be built as LessonNavigationDTO.
 */
package com.callaria.superclass.network;

import androidx.annotation.NonNull;

import com.callaria.superclass.coursehide.CourseData;
import com.callaria.superclass.courseschedule.bean.TimeTableListData;
import com.callaria.superclass.courseschedule.bean.TimetableData;
import com.callaria.superclass.coursesectionlist.bean.LessonNavigationDTO;
import com.callaria.superclass.coursesectionlist.model.CourseListJumpData;
import com.callaria.superclass.coursesectionlist.model.StudyCounselorWechatInfo;
import com.callaria.superclass.coursesectionlist.model.StudyInstantJumpData;
import com.callaria.superclass.coursevideo.bean.VideoFilterData;
import com.callaria.superclass.coursevideo.bean.VideoPageData;
import com.callaria.superclass.homepage.bean.ConfigData;
import com.callaria.superclass.network.retrofit.Result;
import com.callaria.superclass.ui.teacher.model.TeacherShareData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface StudyApiService {

	/**
	 * 删除单个课程
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("/v1/course/hidden")
	Observable<Result<Object>> courseHidden(@FieldMap @NonNull Map<String, String> params);

	/**
	 * 查询辅导老师二维码和微信信息
	 * @param params
	 * @return
	 */
	@POST("/studyPlatform/v1/unit/common/subTeacherQrCode")
	Observable<Result<StudyCounselorWechatInfo>> getCounselorWechatInfo(@Body Map<String, String> params);

	/**
	 * 获取课程列表跳转数据
	 * @param params
	 * @return
	 */
	@POST("/studyCenter/v1/user/clazz/jump")
	Observable<Result<CourseListJumpData>> getCourseListJumpData(@Body Map<String, String> params);

	/**
	 * 获取已隐藏的课程列表
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("v1/course/hiddenList")
	Observable<Result<CourseData>> getHiddenList(@FieldMap @NonNull Map<String, String> params);

	/**
	 * 拉取配置接口
	 * @param params
	 * @return
	 */
	@POST("/studyCenter/v1/user/config")
	Observable<Result<ConfigData>> getHomePageConfigData(@Body @NonNull Map<String, Object> params);

	/**
	 * 好课云 拉取筛选接口
	 * @param params
	 * @return
	 */
	@POST("/studyCenter/v1/user/videoClazz/filter")
	Observable<Result<VideoFilterData>> getHomePageFilterData(@Body @NonNull Map<String, Object> params);

	/**
	 * 录播课在线课聚合列表
	 * @param params
	 * @return
	 */
	@POST("/studyCenter/v1/user/videoClazz/page")
	Observable<Result<VideoPageData>> getHomePageVideoData(@Body @NonNull Map<String, Object> params);

	/**
	 * 批量获取【课程直接跳转数据】
	 * @param params
	 * @return
	 */
	@POST("/studyPlatform/v1/unit/common/getJumpUrl")
	Observable<Result<StudyInstantJumpData>> getInstantJumpData(@Body Map<String, String> params);

	/**
	 * 获取课节导航数据
	 * @param params
	 * @return
	 */
	@POST("studyCenter/v1/user/lesson/navigation")
	Observable<Result<List<LessonNavigationDTO>>> getLessonNavigationData(@Body Map<String, String> params);

	/**
	 * 老师详情信息数据
	 * @param params
	 * @return
	 */
	@GET("/teacher/share")
	Observable<Result<TeacherShareData>> getTeacherShareData(@Query("teacherNumber") String params);

	/**
	 * 获取班级课程表日历
	 * @param params
	 * @return
	 */
	@POST("/studyCenter/v1/lesson/timetable")
	Observable<Result<TimetableData>> getTimeTableData(@Body Map<String, Object> params);

	/**
	 * 获取某一天班级
	 * @param params
	 * @return
	 */
	@POST("/studyCenter/v1/lesson/timetable/detail")
	Observable<Result<TimeTableListData>> getTimetableListDetail(@Body Map<String, Object> params);

 	/**
	 * 记录课节跳转信息
	 * @param params
	 * @return
	 */
	@POST("studyCenter/v1/user/record/preClick/video/lesson")
	Observable<Result<Object>> recordLessonVideo(@Body Map<String, String> params);

}
