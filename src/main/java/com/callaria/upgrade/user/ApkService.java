/*
 * Retrofit endpoint that posts the map as the request body to the version check and emits the
 * response as a Gson JsonElement.
 */
package com.callaria.upgrade.user;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApkService {
    @POST("/client/version/generalClientVersion")
    Observable<JsonElement> checkAppVersion(@Body @NonNull Map<String, Object> body);
}
