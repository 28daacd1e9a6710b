/*
 * Builds and runs HTTP POST requests with the same Rx wiring as GET, so the work runs on io and
 * results arrive on the main thread. The difference lies in generateRequest: it attaches the body
 * produced by BodyRequest, and the parent builder first records that body's length as a
 * Content-Length header.
 */
package com.valravia.android.zenberix_network.request;

import com.valravia.android.zenberix_network.call.ICall;
import com.valravia.android.zenberix_network.callback.OkResSubscribe;
import com.valravia.android.zenberix_network.model.OkMethod;
import com.valravia.android.zenberix_network.request.base.BodyRequest;
import com.valravia.android.zenberix_network.subscriber.OkObservableOnSubscribe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * post请求
 *
 */
public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    public Disposable execute(OkResSubscribe<T> callback) {
        ICall<T> iCall = adpt();
        return Observable.create(new OkObservableOnSubscribe<>(iCall))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(callback);
    }

    @Override
    public Observable<T> executeNoSubscribe() {
        ICall<T> iCall = adpt();
        // Nothing runs until the caller subscribes to the returned Observable.
        return Observable.create(new OkObservableOnSubscribe<>(iCall))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected Request generateRequest(RequestBody body) {
        Request.Builder builder = generateRequestBuilder(body);
        // The same body is used twice: its length was written into the headers first, and here it
        // becomes the POST payload.
        return builder.url(_url).tag(tag).post(body).build();
    }

    @Override
    public OkMethod getMethod() {
        return OkMethod.POST;
    }
}
