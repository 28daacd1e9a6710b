/*
 * Declares the Retrofit endpoints that fetch WeChat follow data: a customer-acquisition link,
 * single-source leads, a teacher's WeChat details and a class group QR code. Each call returns an
 * RxJava Observable of Result wrapping the parsed body. Nothing is sent until that Observable is
 * subscribed.
 */
package com.callaria.superclass.common.followwechat;

import androidx.annotation.NonNull;

import com.callaria.superclass.common.data.CustomerAcquisitionData;
import com.callaria.superclass.network.retrofit.Result;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FollowApiService {
    /**
     * Form-encoded POST. Retrofit leaves any null field argument out of the body, so a missing
     * leadsId or orderId is simply absent.
     */
    @FormUrlEncoded
    @POST("/tj-yingxiao/tj-fission/study_plan/getWechatCustomerAssistantLink")
    Observable<Result<CustomerAcquisitionData>> getCustomerAcquisition(@Field("source") String source,
                                                                       @Field("leadsId") String leadsId,
                                                                       @Field("classId") String classId,
                                                                       @Field("orderId") String orderId);

    /**
     * 获取单个来源的leads信息
     *
     * @param options 请求实体参数
     */
    @POST("/v1/user_experience/source/getSingleLeadsWithSource")
    Observable<Result<String>> getSingleLeadsWithSource(@Body @NonNull Map<String, Object> options);

    /**
     * 请求老师微信号
     */
    @FormUrlEncoded
    @POST("/v1/teacher/wxChat")
    Observable<Result<FollowWeChatData>> teacherWXChat(@Field("counselorNumber") String teacherID);

    /**
     * isInstallWechat is sent as the form text "true" or "false". It is left out when null.
     */
    @FormUrlEncoded
    @POST("/qr/code/getCode/uqun")
    Observable<Result<WeChatGroupQrCodeData>> getWechatGroupQrCode(@Field("clazzNumber") String clazzNumber,
                                                                   @Field("phone") String phone,
                                                                   @Field("orderId") String orderId,
                                                                   @Field("isInstallWechat") Boolean isInstallWechat);
}
