/*
 * Retrofit declarations for uploading a user file and posting feedback comments.
 */
package com.callaria.superclass.api;

import androidx.annotation.NonNull;

import com.callaria.superclass.model.UploadFileResult;
import com.callaria.superclass.network.retrofit.Result;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public interface UserApiService {

    /**
     * 上传文件
     *
     * @param file   本地文件
     * @param params 请求参数
     */
    @Multipart
    @POST("/v1/storage/upload")
    Observable<Result<UploadFileResult>> uploadFile(@Part @NonNull MultipartBody.Part file,
                                                    @QueryMap @NonNull Map<String, Object> params);

    /**
     * Every map entry is sent as a form-encoded field in the request body.
     */
    @FormUrlEncoded
    @POST("/v1/feedback/user/comment")
    Observable<Result<Object>> feedbackComment(@FieldMap Map<String, String> params);
}
