package com.valravia.hubble.sdk.autotrack.event;

import android.content.Context;

import java.util.Map;

/**
 * Where auto-tracked events go (the app reports them).
 */
public interface IEventTracker {
    void track(Context context, String eventId, Map<String, String> params);
}
