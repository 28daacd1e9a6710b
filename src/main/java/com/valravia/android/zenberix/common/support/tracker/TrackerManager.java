/*
 * Holds the static ITracker that Tracker.track sends to; sending is skipped while it is null.
 */
package com.valravia.android.zenberix.common.support.tracker;

public class TrackerManager {

    private static  ITracker tracker;

    public static ITracker getTracker() {
        return tracker;
    }

    public static void setTracker(ITracker tracker){
        TrackerManager.tracker=tracker;
    }
}
