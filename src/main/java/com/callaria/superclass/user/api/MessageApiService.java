/*
 * Retrofit service interface for messaging, live-status and ad calls. Each method returns an
 * RxJava Observable that emits the server's Result wrapper once subscribed.
 */
package com.callaria.superclass.user.api;

import com.callaria.superclass.common.bean.ConversationDTO;
import com.callaria.superclass.network.retrofit.Result;
import com.callaria.superclass.user.api.entity.ValdeNixMessage;
import com.callaria.superclass.user.api.entity.LiveStatusData;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MessageApiService {
    //    获取用户的直播状态
    @POST("/studyPlatform/v1/unit/lesson/liveStatus")
    Observable<Result<LiveStatusData>> liveStatus(@Body Map<String, String> body);

    /**
     * The configured converter serializes the map as the request body.
     */
    @POST("/v1/im/getHistoryMsg")
    Observable<Result<ValdeNixMessage>> getHistoryMsg(@Body Map<String, Object> body);

    /**
     * FormUrlEncoded is required for the Field parameters, which are sent as form fields instead
     * of a body object.
     */
    @FormUrlEncoded
    @POST("/v1/message/liveStatus")
    Observable<Result<LiveStatusData>> apiLiveStatus(@Field("lectureId") String lectureId);

    /**
     * The two booleans are sent as the form values "true" or "false".
     */
    @FormUrlEncoded
    @POST("/v1/im/contactTotalMsg")
    Observable<Result<ConversationDTO>> getConversationInfos(@Field("sid") String sid,@Field("isGroup") boolean isGroup,
                                                             @Field("showAiSearch") boolean showAiSearch );

    @POST("/v1/im/setMsgReadAll")
    Observable<Result<Object>> setMsgReadAll(@Body Map<String, String> delData);

    @POST("/v2/user_experience/exposure/closeAd")
    Observable<Result<Object>> closeAd(@Body Map<String, Object> body);

}
