package com.valravia.hubble.sdk.filter.intercept;

import java.util.Map;

/**
 * One step of the event filter: true drops the event.
 */
public interface IInterceptor {
    /** the event came through the app's own call */
    int FROM_APP = 0;

    boolean process(String eventId, Map<String, String> params, int from);
}
