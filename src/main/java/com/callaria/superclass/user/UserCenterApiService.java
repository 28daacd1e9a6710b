/*
 * Retrofit interface for the user-center avatar upload: a multipart POST to "/upload/icon" with
 * one file part plus one part per map entry, returning the raw JSON response as an Observable.
 */
package com.callaria.superclass.user;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface UserCenterApiService {
    @POST("/upload/icon")
    @Multipart
    Observable<JsonObject> uploadUserAvatar(@NonNull @Part MultipartBody.Part file,
                                            @NonNull @PartMap Map<String, Object> request);
}
