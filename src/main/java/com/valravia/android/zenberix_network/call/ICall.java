package com.valravia.android.zenberix_network.call;

import com.valravia.android.zenberix_network.request.base.Request;
import com.valravia.android.zenberix_network.response.Response;

import okhttp3.Callback;

/**
 * 对okhttp3.Call的代理
 */
public interface ICall<T> {

    okhttp3.Call prepareCall();

    okhttp3.Call getRealCall();

    Response<T> execute();

    void enqueue(Callback callback);

    Request<T, ? extends Request> getRequest();

    boolean isExecuted();

    void cancel();

    boolean isCanceled();
}
