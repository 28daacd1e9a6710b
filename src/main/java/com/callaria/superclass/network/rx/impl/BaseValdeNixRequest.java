/*
 * Request base that takes the Retrofit from RetrofitFactory, the Gson from GsonFactory and the
 * application from Env. Subclasses only have to supply the response TypeToken. It extends the
 * Retrofit base as a raw type, so getAPIClass uses a raw Class.
 */
package com.callaria.superclass.network.rx.impl;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.base.runtime.Env;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import retrofit2.Retrofit;

public abstract class BaseValdeNixRequest<Res> extends BaseRxRetrofitRequest {

    @Override
    @NonNull
    @Nullable
    protected final Application getApplicationContext() {
        return Env.getApplication();
    }

    @Override
    @NonNull
    protected Class getAPIClass() {
        return null;
    }

    /**
     * Returns 0 unless a subclass overrides it.
     */
    public int getDataType() {
        return 0;
    }

    @NonNull
    public Gson getGson() {
        return GsonFactory.getGson();
    }

    @NonNull
    @Override
    protected Retrofit getRetrofit() {
        return RetrofitFactory.getRetrofit();
    }

    /**
     * The TypeToken keeps the full generic type of Res, such as a list's element type, which a
     * plain Class cannot carry.
     */
    @NonNull
    public abstract TypeToken<Res> getResponseTypeToken();
}
