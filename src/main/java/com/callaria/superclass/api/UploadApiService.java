/*
 * Retrofit declarations for obtaining a storage token and for uploading a file as a multipart
 * request.
 */
package com.callaria.superclass.api;

import com.callaria.superclass.bean.AliTokenResult;
import com.callaria.superclass.bean.UploadFileResult;
import com.callaria.superclass.network.retrofit.Result;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public interface UploadApiService {
    /**
     * The map is serialized as the request body, not as query parameters.
     */
    @POST("/homework/student/v5/getAliStorageToken")
    Observable<Result<AliTokenResult>> getOSSToken(@Body Map<String, String> map);

    /**
     * Only the file travels in the multipart body; the string parameters are appended to the URL
     * query.
     */
    @Multipart
    @POST("/v1/storage/upload")
    Observable<Result<UploadFileResult>> uploadFile(@Part MultipartBody.Part file,
                                                    @QueryMap Map<String, String> params);
}
