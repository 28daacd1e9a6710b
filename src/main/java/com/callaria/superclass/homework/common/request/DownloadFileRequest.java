/*
 * Builds a ranged download from HomeworkApiService. Set the URL, and optionally the start offset,
 * before calling getRequestObservable, which passes a range string of the form bytes=N-.
 */
package com.callaria.superclass.homework.common.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.homework.api.HomeworkApiService;
import com.callaria.superclass.network.rx.impl.RetrofitFactory;

import io.reactivex.Observable;

import java.util.Objects;

import okhttp3.ResponseBody;

public final class DownloadFileRequest {

    @Nullable
    private String mUrl;

    @Nullable
    private Long mRage;

    public void setRange(@NonNull Long rage) {
        mRage = rage;
    }

    public void setUrl(@NonNull String url) {
        this.mUrl = url;
    }

    @NonNull
    public Observable<ResponseBody> getRequestObservable() {
        // If the URL was never set, requireNonNull throws a NullPointerException here, before any
        // request is created.
        Objects.requireNonNull(mUrl);
        // With no offset set, the range reads bytes=0-; an offset of 1024 gives bytes=1024-. The
        // default is written back to the field.
        if (mRage == null) {
            mRage = 0L;
        }
        return RetrofitFactory.getRetrofit().create(HomeworkApiService.class)
                .downloadFile(mUrl, "bytes=" + mRage + "-");
    }
}
