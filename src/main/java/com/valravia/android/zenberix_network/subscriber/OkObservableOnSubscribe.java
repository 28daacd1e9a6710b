/*
 * Executes one call on the subscribing thread when an observer subscribes, converts the raw reply
 * with the request's converter, and emits one item followed by completion, or an error.
 */
package com.valravia.android.zenberix_network.subscriber;

import com.valravia.android.zenberix_network.call.ICall;
import com.valravia.android.zenberix_network.convert.IConvert;
import com.valravia.android.zenberix_network.exception.OkErrorException;
import com.valravia.android.zenberix_network.response.Response;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 执行请求, 用请求的数据转换器转换返回内容, 发给订阅者
 */
public class OkObservableOnSubscribe<T> implements ObservableOnSubscribe<T> {

    private final ICall<T> call;

    public OkObservableOnSubscribe(ICall<T> call) {
        this.call = call;
    }

    @Override
    public void subscribe(ObservableEmitter<T> emitter) throws Exception {
        call.prepareCall();
        // This is set before execute so that disposing the subscription cancels the call while it
        // is still running.
        emitter.setCancellable(call::cancel);
        Response<T> response = call.execute();
        if (emitter.isDisposed()) return;
        if (response.getException() != null) {
            // tryOnError is used here and below so that an error arriving after disposal is
            // dropped instead of reaching RxJava's global error handler.
            emitter.tryOnError(response.getException());
            return;
        }
        okhttp3.Response raw = response.getRawResponse();
        try {
            IConvert<T> convert = call.getRequest().getConvert();
            // A missing converter yields null and so leads to the same -3 error.
            T data = convert == null ? null : convert.convertResponse(raw);
            if (data == null) {
                // RxJava doesn't carry null values
                emitter.tryOnError(new OkErrorException(-3L, "response data is null"));
                return;
            }
            emitter.onNext(data);
            emitter.onComplete();
        } catch (Throwable e) {
            emitter.tryOnError(e);
        } finally {
            // The raw reply is closed on every path through this try, conversion errors included.
            if (raw != null) raw.close();
        }
    }
}
