/*
 * Bridges one message_type of the room server into an Observable: subscribe registers a
 * parsed-model listener under responseKey and emits each model until disposed.
 */
package com.zenberix.livecore.utils;

import com.zenberix.livecore.network.LPWSServer;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits the server's messages of one message_type (responseKey), parsed into clazz. Disposing
 * unregisters the listener of that type.
 */
public class LPWSResponseOnSubscribe<T> implements ObservableOnSubscribe<T> {

    private final LPWSServer server;
    private final Class<T> clazz;
    private final String responseKey;

    public LPWSResponseOnSubscribe(LPWSServer server, Class<T> clazz, String responseKey) {
        this.server = server;
        this.clazz = clazz;
        this.responseKey = responseKey;
    }

    @Override
    public void subscribe(final ObservableEmitter<T> emitter) {
        server.registerResponseListenerAndModel(clazz, model -> {
            if (!emitter.isDisposed()) {
                emitter.onNext(model);
            }
        }, responseKey);
        // Runs on dispose or on termination, so the server stops calling into a dead emitter; the
        // isDisposed check above covers messages that arrive in between.
        emitter.setCancellable(() -> server.unregisterResponseListener(responseKey));
    }
}
