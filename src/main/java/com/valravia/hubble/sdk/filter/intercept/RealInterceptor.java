package com.valravia.hubble.sdk.filter.intercept;

import com.valravia.hubble.sdk.filter.ConfigHolder;
import com.valravia.hubble.sdk.filter.EventFilter;
import com.valravia.hubble.sdk.utils.Logger;

import java.util.Map;

/**
 * The last step of the filter: drops events by the sampling rate configured for their id.
 */
public class RealInterceptor extends SamplingInterceptor {
    private static final String TAG = "RealInterceptor";

    /**
     * The whole filter: the local rate limit first, then sampling.
     */
    public static IInterceptor newChain() {
        return new LocalInterceptor(new RealInterceptor());
    }

    @Override
    public boolean process(String eventId, Map<String, String> params, int codeFrom) {
        ConfigHolder holder = EventFilter.getInstance().getConfigHolder(eventId);
        boolean abandoned = isAbandonedEvent(holder, params);
        Logger.d(TAG, eventId + " sampling is " + (abandoned ? "filter" : "not filter"));
        return abandoned;
    }
}
