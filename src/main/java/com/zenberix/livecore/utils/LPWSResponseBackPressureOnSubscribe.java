package com.zenberix.livecore.utils;

import com.zenberix.livecore.network.LPWSServer;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/**
 * Emits the server's messages of one message_type (responseKey), parsed into clazz, as a
 * Flowable; the back-pressure strategy given to Flowable.create decides what waits. Disposing
 * unregisters the listener of that type.
 */
public class LPWSResponseBackPressureOnSubscribe<T> implements FlowableOnSubscribe<T> {

    private final LPWSServer server;
    private final Class<T> clazz;
    private final String responseKey;

    public LPWSResponseBackPressureOnSubscribe(LPWSServer server, Class<T> clazz, String responseKey) {
        this.server = server;
        this.clazz = clazz;
        this.responseKey = responseKey;
    }

    @Override
    public void subscribe(final FlowableEmitter<T> emitter) {
        server.registerResponseListenerAndModel(clazz, model -> {
            if (!emitter.isCancelled()) {
                emitter.onNext(model);
            }
        }, responseKey);
        emitter.setCancellable(() -> server.unregisterResponseListener(responseKey));
    }
}
