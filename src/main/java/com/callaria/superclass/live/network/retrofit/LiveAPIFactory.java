/*
 * Lazily created singleton that owns the Retrofit instance for live API calls. Its base URL comes
 * from Env, and its client comes from the live OkHttpClientFactory, with Gson conversion and
 * RxJava2 call adapters. When it is called back as a data-change listener it rebuilds Retrofit, so
 * services created afterwards use a fresh client and base URL.
 */
package com.callaria.superclass.live.network.retrofit;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.live.model.LiveVerifyInformation;
import com.callaria.superclass.live.network.okhttp.OkHttpClientFactory;
import com.callaria.superclass.live.request.LiveApiService;
import com.callaria.superclass.network.retrofit.convert.DefaultGsonConvertFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class LiveAPIFactory implements LiveVerifyInformation.IDataChangeCallback {
    private Retrofit mRetrofit;

    /**
     * The holder class initialises INSTANCE only on first access to getInstance, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class Holder {
        private final static LiveAPIFactory INSTANCE = new LiveAPIFactory();
    }

    public static LiveAPIFactory getInstance() {
        return Holder.INSTANCE;
    }

    private LiveAPIFactory() {
        mRetrofit = createRetrofit();
    }

    private Retrofit createRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(Env.getBaseUrl())
                .client(new OkHttpClientFactory().getOkHttpClient())
                .addConverterFactory(DefaultGsonConvertFactory.Companion.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Each call creates a new service proxy from the current Retrofit, so callers that keep an
     * older proxy keep the old configuration.
     */
    public LiveApiService getApiService() {
        if (mRetrofit == null) {
            mRetrofit = createRetrofit();
        }
        return mRetrofit.create(LiveApiService.class);
    }

    @Override
    public void onDataChanged() {
        mRetrofit = createRetrofit();
    }
}
