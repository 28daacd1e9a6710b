/*
 * Turns model responses from an LPMockWSServer into a Flowable. On subscribe it registers a
 * listener under responseKey together with the target class, forwards each model cast to T, and
 * unregisters that key when the subscription is disposed. A value that arrives while the
 * downstream has no outstanding request is dropped, not buffered.
 */
package com.zenberix.pbvm.utils;

import androidx.annotation.NonNull;

import com.zenberix.pbvm.LPMockWSServer;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.disposables.Disposable;

public class LPWSResponseBackPressureOnSubscribe<T> implements FlowableOnSubscribe<T> {

    private LPMockWSServer server;
    private Class<T> clazz;
    private String responseKey;

    public LPWSResponseBackPressureOnSubscribe(
            LPMockWSServer server, Class<T> clazz, String responseKey) {
        this.server = server;
        this.clazz = clazz;
        this.responseKey = responseKey;
    }

    @Override
    public void subscribe(@NonNull final FlowableEmitter<T> emitter) throws Exception {
        final LPMockWSServer.OnResponseModelListener listener = model -> {
            // 只在下游仍有请求量时发射，避免背压溢出
            if (!emitter.isCancelled() && emitter.requested() != 0L) {
                // The cast is unchecked. The server was given clazz at registration, and the model
                // is forwarded as that type.
                emitter.onNext((T) model);
            }
        };
        server.registerResponseListenerAndModel(clazz, listener, responseKey);

        emitter.setDisposable(new Disposable() {
            @Override
            public void dispose() {
                // The listener is removed by responseKey alone, not by listener instance.
                server.unregisterResponseListener(responseKey);
            }

            @Override
            public boolean isDisposed() {
                return false;
            }
        });
    }
}
