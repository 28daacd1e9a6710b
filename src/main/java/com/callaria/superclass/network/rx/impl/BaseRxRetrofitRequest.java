/*
 * Base for requests backed by a Retrofit interface. getAPI creates a fresh proxy for getAPIClass
 * from whatever getRetrofit returns at the moment of each call.
 */
package com.callaria.superclass.network.rx.impl;

import androidx.annotation.NonNull;

import com.callaria.superclass.network.rx.base.RxRequest;

import retrofit2.Retrofit;

public abstract class BaseRxRetrofitRequest<Api> extends RxRequest {

    protected Api getAPI() {
        return getRetrofit().create(getAPIClass());
    }

    @NonNull
    protected abstract Class<Api> getAPIClass();

    @NonNull
    protected abstract Retrofit getRetrofit();
}
