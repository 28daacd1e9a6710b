package com.valravia.hubble.sdk.filter;

import android.text.TextUtils;

import com.valravia.hubble.sdk.filter.intercept.IInterceptor;
import com.valravia.hubble.sdk.filter.intercept.RealInterceptor;

import java.util.HashMap;
import java.util.Map;

/**
 * Decides whether an event is dropped before it is reported: rate limits and sampling rates,
 * from the hubble config and from the app's extra config (the extra config wins for an id).
 */
public class EventFilter {

    private static final EventFilter INSTANCE = new EventFilter();

    private final Map<String, Float> hubbleConfig = new HashMap<>();
    private final Map<String, Float> extraConfig = new HashMap<>();
    private final IInterceptor interceptor = RealInterceptor.newChain();

    private EventFilter() {
    }

    public static EventFilter getInstance() {
        return INSTANCE;
    }

    public boolean isFilter(String eventId, Map<String, String> params) {
        if (TextUtils.isEmpty(eventId)) {
            return false;
        }
        return interceptor.process(eventId, params, IInterceptor.FROM_APP);
    }

    /**
     * The sampling config of the event, or null when none is set for it.
     */
    public synchronized ConfigHolder getConfigHolder(String eventId) {
        Float rate = extraConfig.get(eventId);
        if (rate == null) {
            rate = hubbleConfig.get(eventId);
        }
        return rate == null ? null : new ConfigHolder(eventId, rate);
    }

    public synchronized void updateHubbleFilterConfig(Map<String, Float> config) {
        hubbleConfig.clear();
        if (config != null) {
            hubbleConfig.putAll(config);
        }
    }

    public synchronized void updateExtraFilterConfig(Map<String, Float> config) {
        extraConfig.clear();
        if (config != null) {
            extraConfig.putAll(config);
        }
    }

    public synchronized void clearExtraConfig() {
        extraConfig.clear();
    }
}
