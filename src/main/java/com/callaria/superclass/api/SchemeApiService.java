/*
 * Retrofit declarations for school-explore setup, recent course info, short-link course lookup,
 * deep-link redirects and the NPS comment check.
 */
package com.callaria.superclass.api;

import androidx.annotation.NonNull;

import com.callaria.superclass.model.CommentNpsCheckInfo;
import com.callaria.superclass.model.CourseInfo;
import com.callaria.superclass.model.SchoolExploreInitInfo;
import com.callaria.superclass.model.SchoolExploreLaunchInfo;
import com.callaria.superclass.model.SchoolExploreSettingInfo;
import com.callaria.superclass.model.ShortLinkToCourse;
import com.callaria.superclass.network.retrofit.Result;
import com.callaria.superclass.schema.deeplink.bean.DeepLinkDTO;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SchemeApiService {

    @GET("/linglong-api/eduInfo/downloadPage")
    Observable<Result<SchoolExploreLaunchInfo>> getSchoolInspectorInfo();

    @GET("/linglong-api/school/init")
    Observable<Result<SchoolExploreInitInfo>> schoolSettingInit();

    /**
     * The grade id is sent as an HTTP header, not as a query parameter.
     */
    @GET("/linglong-api/school/curQuery")
    Observable<Result<SchoolExploreSettingInfo>> schoolSettingQuery(@Header("gradeId") int gradeId);

    @GET("/tj-yingxiao/tj-fission/commercialization/recentClazzInfo")
    Observable<Result<CourseInfo>> getCourseInfo();

    /**
     * 获取短链对应的信息
     *
     * @param params 参数集合
     */
    @POST("/studyCenter/v1/user/clazz/lesson/sms/detail")
    Observable<Result<ShortLinkToCourse>> getShortLinkToCourseData(@Body @NonNull Map<String, String> params);


    /**
     * The schema string is sent as a query parameter to fetch its redirect list.
     */
    @GET("/jump/get/schema")
    Observable<Result<DeepLinkDTO>> getDeepLinkRedirectList(@Query("schema") String schema);

    /**
     * The body map's entries are serialized as the request body by the configured converter.
     */
    @POST("/linglong-api/teenager/comment/check")
    Observable<Result<CommentNpsCheckInfo>> checkNpsComment(@Body @NonNull Map<String, Object> body);
}
