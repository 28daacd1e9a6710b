/*
 * Forwards tracking events to one IEventTracker, installed through init, together with the app
 * context from AutoTrackContext. A non-empty "track_event_id" param replaces the event id, and
 * onError only logs the stack trace.
 */
package com.valravia.hubble.sdk.autotrack.event;

import android.text.TextUtils;
import android.util.Log;

import com.valravia.hubble.sdk.autotrack.AutoTrackContext;
import com.valravia.hubble.sdk.autotrack.util.Logger;

import java.util.Map;

public class EventTrackerManager {
    private final static String TAG = "EventTrackerManager";
    private static IEventTracker sTracker;

    public static void init(IEventTracker tracker){
        sTracker = tracker;
    }

    public static void onError(Throwable t){
        Logger.e(TAG,"onError e="+Log.getStackTraceString(t));
    }

    public static void track(String eventId, Map<String,String> params){
        // A null map drops the event entirely, even when eventId is valid.
        if (params == null) {
            return;
        }
        String trackEventId;
        // For example, eventId "click" with {track_event_id: "buy"} is sent as "buy", while
        // track_event_id "" or a missing key sends "click".
        if ( (params.containsKey("track_event_id")) && !TextUtils.isEmpty(params.get("track_event_id"))) {
            // a non-empty "track_event_id" param overrides the event id
            trackEventId = params.get("track_event_id");
        } else {
            trackEventId = eventId;
        }
        Logger.d(TAG,"track eventId  ="+trackEventId+",params="+params.toString());
        // init must have run first, because sTracker is used here without a null check.
        sTracker.track(AutoTrackContext.getAppContext(), trackEventId, params);
    }
}
