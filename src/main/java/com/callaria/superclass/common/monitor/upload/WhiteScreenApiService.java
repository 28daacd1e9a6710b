/*
 * Retrofit declaration for uploading a white-screen file.
 */
package com.callaria.superclass.common.monitor.upload;

import androidx.annotation.NonNull;

import com.callaria.superclass.network.retrofit.Result;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 白屏文件上传
 */
public interface WhiteScreenApiService {
    /**
     * Sends one multipart file part with caller-supplied headers; clientType and clientCategory
     * are fixed in the path, and the body parses into UploadResult.
     */
    @Multipart
    @POST(value = "client/version/blank/screen/upload?clientType=2&clientCategory=1")
    Observable<Result<UploadResult>> uploadFile(@Part @NonNull MultipartBody.Part file,
                                                                    @HeaderMap @NonNull Map<String, String> header);
}
