/*
 * A static facade over the auto-track referrer handling. The update methods pass page-view and
 * page-leave referrer JSON to PageReferManager, and the getters read the current referrers back
 * from PageViewUtils and PageLeaveUtils. The class keeps no state of its own apart from its string
 * constants.
 */
package com.callaria.superclass.autotrack.refer;

import com.valravia.hubble.sdk.autotrack.core.page.leave.PageLeaveUtils;
import com.valravia.hubble.sdk.autotrack.core.page.view.PageViewUtils;
import com.valravia.hubble.sdk.autotrack.core.refer.PageReferManager;

import org.json.JSONObject;

public class AutoTrackRefer {

    /**
     * These constants are public, static and non-final, so any caller can reassign them at
     * runtime.
     */
    public static String REFERRER = "track_referrer";
    public static String INVALID_EVENT_ID = "13946169957443584";
    public static String PAGE_LEAVE_ID = "10299173583480832";
    public static String PAGE_DURATION = "track_event_duration";
    public static String CRASHED = "track_is_crashed";

    public static void updatePageViewRefer(JSONObject refer) {
        PageReferManager.updatePageViewRefer(refer);
    }

    public static void updatePageLeaveRefer(JSONObject refer) {
        PageReferManager.updatePageLeaveRefer(refer);
    }

    public static JSONObject getPageViewRefer() {
        return PageViewUtils.getReferrer();
    }

    public static JSONObject getPageLeaveRefer() {
        return PageLeaveUtils.getReferrer();
    }

    public static String getReferPagePath() {
        return PageReferManager.getCurReferPagePath();
    }

    /**
     * The page object and its URL go to PageReferManager unchanged, and getReferPagePath reads
     * that manager's current referrer page path.
     */
    public static void updateReferPageUrl(Object page, String curPageUrl) {
        PageReferManager.updateCurReferPageUrl(page, curPageUrl);
    }
}
