package com.callaria.superclass.network.rx.base;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

/**
 * cancelRequest matches the what used when the request was registered. cancelAllRequests ends
 * every request the executor tracks.
 */
public interface RxRequestExecutor {

    /**
     * 执行请求任务
     *
     * @param request 请求任务
     * @return 响应的被观察者
     */
    @NonNull
    Observable<Object> executeRequest(@NonNull RxRequest request);

    /**
     * 取消请求任务
     *
     * @param what 请求类型，具体请求惟一type值
     */
    void cancelRequest(int what);

    /**
     * 取消所有的请求任务
     */
    void cancelAllRequests();
}
