/*
 * Builds and runs HTTP GET requests. Both execute variants take the request's shared ICall from
 * adpt and wrap it in an Observable. That Observable does its work on the io scheduler and
 * delivers on the Android main thread. One variant subscribes the given callback and returns it as
 * the Disposable; the other returns the Observable unsubscribed. generateRequest ignores any body
 * and builds a GET from the headers, url and tag.
 */
package com.valravia.android.zenberix_network.request;

import com.valravia.android.zenberix_network.call.ICall;
import com.valravia.android.zenberix_network.callback.OkResSubscribe;
import com.valravia.android.zenberix_network.model.OkMethod;
import com.valravia.android.zenberix_network.request.base.NoBodyRequest;
import com.valravia.android.zenberix_network.subscriber.OkObservableOnSubscribe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequest<T> extends NoBodyRequest<T, GetRequest<T>> implements Serializable {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public Disposable execute(OkResSubscribe<T> callback) {
        ICall<T> iCall = adpt();
        // subscribeWith subscribes immediately and returns the callback itself, which serves as
        // the Disposable.
        return Observable.create(new OkObservableOnSubscribe<>(iCall))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(callback);
    }

    @Override
    public Observable<T> executeNoSubscribe() {
        ICall<T> iCall = adpt();
        return Observable.create(new OkObservableOnSubscribe<>(iCall))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected Request generateRequest(RequestBody body) {
        Request.Builder builder = generateRequestBuilder();
        // The body argument is unused, because a GET is built without one.
        return builder.get().url(_url).tag(tag).build();
    }

    @Override
    public OkMethod getMethod() {
        return OkMethod.GET;
    }
}
