/*
 * Gives OkHttp a fresh EventListenerManager for each call, passing a call id, an empty tag and the
 * request URL (null when the call or its request is missing).
 */
package com.callaria.superclass.network.listener;

import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.HttpUrl;

public class EventListenerFactory implements EventListener.Factory {

    /**
     * Shared by all factory instances and starts at 1, so ids rise across the whole process;
     * getAndIncrement keeps them unique when calls are created on several threads.
     */
    private static AtomicLong nextCallId = new AtomicLong(1L);

    @Override
    public EventListener create(Call call) {
        long callId = nextCallId.getAndIncrement();
        HttpUrl httpUrl = null;
        if (call != null && call.request() != null) {
            httpUrl = call.request().url();
        }
        return new EventListenerManager(callId, "", httpUrl, call);
    }

}
