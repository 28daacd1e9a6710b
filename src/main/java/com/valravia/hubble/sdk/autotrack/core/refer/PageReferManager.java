/*
 * Gives one entry point to the page-view and page-leave referrer stores, forwarding each read and
 * write to PageViewUtils or PageLeaveUtils. It also reads the current referrer's page path and
 * pushes a web URL into both stores for a given page object.
 */
package com.valravia.hubble.sdk.autotrack.core.refer;

import com.valravia.hubble.sdk.autotrack.core.page.leave.PageLeaveUtils;
import com.valravia.hubble.sdk.autotrack.core.page.view.PageViewUtils;
import com.valravia.hubble.sdk.autotrack.util.Logger;
import com.valravia.hubble.sdk.autotrack.util.PageInfoUtils;

import org.json.JSONObject;

public class PageReferManager {

    private static final String TAG = "PageReferManager";
    private static boolean isInBackground;

    public static JSONObject getPageViewRefer() {
        return PageViewUtils.getReferrer();
    }

    public static JSONObject getPageLeaveRefer() {
        return PageLeaveUtils.getReferrer();
    }

    public static void updatePageViewRefer(JSONObject object) {
        PageViewUtils.updateReferrer(object);
    }

    public static void updatePageLeaveRefer(JSONObject object) {
        PageLeaveUtils.updateReferrer(object);
    }

    /**
     * Reads from a copy of the page-view referrer; optString yields "" when no page has been
     * tracked or the path key is absent.
     */
    public static String getCurReferPagePath() {
        JSONObject referrer = PageViewUtils.getReferrer();
        return referrer.optString("track_page_path");
    }

    /**
     * A null page object is logged and ignored, so neither store is touched.
     */
    public static void updateCurReferPageUrl(Object pageObject, String url) {
        if (pageObject == null) {
            Logger.w(TAG, "updateCurReferPageUrl: target is null");
            return;
        }
        // The same resolved path goes to both stores, so the page-view and page-leave referrers
        // receive the same URL for this page.
        String pagePath = PageInfoUtils.getPagePath(pageObject);
        PageViewUtils.updateProperty(pagePath, "track_web_url", url);
        PageLeaveUtils.updateProperty(pagePath, "track_web_url", url);
    }
}
