package com.baijiahulian.networkv2_rx;

import com.baijiahulian.common.networkv2.BJNetCall;
import com.baijiahulian.common.networkv2.BJNetRequestManager;
import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiahulian.common.networkv2.BJRequestBody;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * A BJNetRequestManager whose calls are Observables: each subscription makes the call on the io
 * scheduler and emits the reply parsed by the json adapter; an HTTP error ends it with an
 * HttpException, and disposing cancels the call.
 */
public class BJRxNetRequestManager extends BJNetRequestManager {

    /**
     * Turns a reply's text into the model class the caller asked for.
     */
    public interface BJJsonAdapter {
        <T> T jsonStringToModel(Class<T> clazz, String json) throws Exception;
    }

    private final BJJsonAdapter jsonAdapter;

    public BJRxNetRequestManager(BJNetworkClient networkClient, BJJsonAdapter jsonAdapter) {
        super(networkClient);
        this.jsonAdapter = jsonAdapter;
    }

    public <T> Observable<T> rx_newGetCall(String url, Map<String, String> headers, Class<T> clazz) {
        return rxCall(newGetCall(url, headers), clazz);
    }

    public <T> Observable<T> rx_newPostCall(String url, BJRequestBody body, Class<T> clazz) {
        return rxCall(newPostCall(url, body), clazz);
    }

    public <T> Observable<T> rx_newPostCall(String url, BJRequestBody body, Map<String, String> headers, Class<T> clazz) {
        return rxCall(newPostCall(url, body, headers), clazz);
    }

    private <T> Observable<T> rxCall(final BJNetCall call, final Class<T> clazz) {
        return Observable.<T>create(emitter -> {
            emitter.setCancellable(call::cancel);
            BJResponse response = call.executeSync(null);
            if (!response.isSuccessful()) {
                throw new HttpException(response.code(), response.message());
            }
            T model = jsonAdapter.jsonStringToModel(clazz, response.getResponseString());
            if (model == null) {
                throw new HttpException(response.code(), "empty response");
            }
            emitter.onNext(model);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }
}
