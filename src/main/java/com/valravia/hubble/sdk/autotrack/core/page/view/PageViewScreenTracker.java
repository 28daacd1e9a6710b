/*
 * Sends a page-view event once config allows it. The callbacks call this after building the
 * property map. It checks the page config again for the given page object, and sends the map under
 * a fixed event id through EventTrackerManager. Failures are logged and reported to the tracker
 * manager rather than thrown.
 */
package com.valravia.hubble.sdk.autotrack.core.page.view;

import com.valravia.hubble.sdk.autotrack.config.AutoTrackConfigManager;
import com.valravia.hubble.sdk.autotrack.config.repository.model.AutoTrackConfig;
import com.valravia.hubble.sdk.autotrack.event.EventTrackerManager;
import com.valravia.hubble.sdk.autotrack.util.Logger;

import java.util.HashMap;

public class PageViewScreenTracker {
    private static final String TAG = "PAGE_VIEW";

    public static void trackPageView(Object tag, HashMap<String, String> properties) {
        try {
            AutoTrackConfig.ConfigElement element = AutoTrackConfigManager.getInstance().getConfigElement(AutoTrackConfig.Type.PAGE, tag);
            // As in the callers, a missing config element lets the event through.
            if (element != null && !element.pageViewEnable) {
                Logger.i(TAG, "trackPageView: enable = false, unikey=" + element.uniKey);
                return;
            }

            EventTrackerManager.track("10299178009782272", properties);
        } catch (Exception e) {
            Logger.e(TAG, e);
            // Besides the local log, the exception is forwarded so the tracker manager can record
            // the failure.
            EventTrackerManager.onError(e);
        }
    }

}
