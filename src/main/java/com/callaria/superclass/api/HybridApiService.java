/*
 * Retrofit declarations for a mixed set of endpoints: reservation, IM vendor lookup, popup
 * permission, file upload, renewal explanations, class-selection status and a share-coin reward.
 */
package com.callaria.superclass.api;

import androidx.annotation.NonNull;

import com.callaria.superclass.bean.AthenaServiceData;
import com.callaria.superclass.bean.ExerciseEverdayAddCoin;
import com.callaria.superclass.courser.common.network.bean.ExplainsEntity;
import com.callaria.superclass.model.PopupData;
import com.callaria.superclass.model.ReserveSuccessData;
import com.callaria.superclass.model.UploadFileResult;
import com.callaria.superclass.network.retrofit.Result;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public interface HybridApiService {
    /**
     * Sent form-encoded, so the activity number goes in the request body as a single field.
     */
    @FormUrlEncoded
    @POST("/renewal/reserveNow")
    Observable<Result<ReserveSuccessData>> reserveNow(@Field("activityNumber") String number);

    @GET("/support/user/im/getRedirectImVendor")
    Observable<Result<AthenaServiceData>> getAthena(@QueryMap Map<String, Object> params);

    /**
     * The path has no leading slash, so Retrofit resolves it relative to the base URL's path
     * rather than from the host root.
     */
    @GET("common/allowPopup")
    Observable<Result<PopupData>> getPopupData(@QueryMap @NonNull Map<String, String> params);

    /**
     * The file goes as a multipart part while the extra parameters go in the query string.
     */
    @Multipart
    @POST("/v1/storage/upload")
    Observable<Result<UploadFileResult>> uploadFile(@Part @NonNull MultipartBody.Part file, @QueryMap @NonNull Map<String, Object> params);

    @GET("/renewal/explains")
    Observable<Result<ExplainsEntity>> getExplainsEntity();

    /**
     * The map is serialized as the request body by the configured converter, and the result is a
     * list of strings.
     */
    @POST("/entranceClazz/needDivision/pay/list")
    Observable<Result<List<String>>> querySelectClassShowStatus(@Body @NonNull Map<String, Object> body);

    @POST("/exercise/everyday/addShareCoin")
    Observable<Result<ExerciseEverdayAddCoin>> exerciseEverydayAddCoin(@Body Map<String, Object> body);
}
