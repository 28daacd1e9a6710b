/*
 * Retrofit declarations used at launch: fetching conversation totals, checking for an app update
 * and reporting that the app was opened.
 */
package com.callaria.superclass.api;

import androidx.annotation.NonNull;

import com.callaria.superclass.common.bean.ConversationDTO;
import com.callaria.superclass.network.retrofit.Result;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LaunchService {

    /**
     * 获取相关信息
     */
    @FormUrlEncoded
    @POST("/v1/im/contactTotalMsg")
    Observable<Result<ConversationDTO>> getConversationInfos(@Field("sid") @NonNull final String sid,
                                                             @Field("isGroup") final boolean loadGroup,
                                                             @Field("showAiSearch") final boolean showAiSearch);

    /**
     * 获取app更新相关信息
     *
     * @param body 参数
     */
    @POST("/client/version/generalClientVersion")
    Observable<JsonObject> getAppUpdateInfo(@Body @NonNull final Map<String, Object> body);

    @POST("/v1/user/openStatistic")
    Observable<Result<Object>> uploadUserOpenStatistic();
}
