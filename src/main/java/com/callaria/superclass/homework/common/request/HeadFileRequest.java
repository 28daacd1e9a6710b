/*
 * Wraps a HEAD request. Call setUrl first; getRequestObservable then returns the headFile call
 * from the APIFactory-built HomeworkApiService, typed as Response<Void> so only status and headers
 * are read.
 */
package com.callaria.superclass.homework.common.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.homework.api.HomeworkApiService;
import com.callaria.superclass.network.retrofit.APIFactory;

import io.reactivex.Observable;

import java.util.Objects;

import retrofit2.Response;

public final class HeadFileRequest {
    @Nullable
    private String mUrl;

    public void setUrl(@NonNull String url) {
        this.mUrl = url;
    }

    @NonNull
    public Observable<Response<Void>> getRequestObservable() {
        // A missing URL fails here with a NullPointerException instead of reaching the network
        // layer.
        Objects.requireNonNull(mUrl);
        return APIFactory.Companion.getApiService(HomeworkApiService.class)
            .headFile(mUrl);
    }
}
