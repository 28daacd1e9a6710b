/*
 * Sends the page-leave event for one stored page. It rechecks the page's config by key and turns
 * the stored start time into a duration. It drops very short visits and tracks a copy of the
 * properties with track_event_duration added.
 */
package com.valravia.hubble.sdk.autotrack.core.page.leave;

import android.os.SystemClock;

import com.valravia.hubble.sdk.autotrack.config.AutoTrackConfigManager;
import com.valravia.hubble.sdk.autotrack.config.repository.model.AutoTrackConfig;
import com.valravia.hubble.sdk.autotrack.event.EventTrackerManager;
import com.valravia.hubble.sdk.autotrack.util.Logger;
import com.valravia.hubble.sdk.autotrack.util.MapUtil;
import com.valravia.hubble.sdk.autotrack.util.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class PageLeaveTracker {
    private static final String TAG = "PAGE_LEAVE";
    public static final String PAGE_START_TIME = "start_time";

    public static void trackPageLeave(String pageUniKey, Map<String, String> properties) {
        try {
            // Checked again at leave time, so disabling page leave in config after a page started
            // still suppresses its report.
            AutoTrackConfig.ConfigElement element = AutoTrackConfigManager.getInstance().getConfigElementByUniKey(AutoTrackConfig.Type.PAGE, pageUniKey);
            if (element != null && !element.pageLeaveEnable) {
                Logger.i(TAG, "trackPageLeave: enable = false, unikey=" + element.uniKey);
                return;
            }
            if (properties == null) {
                Logger.i(TAG, "trackPageLeave: properties is null, unikey=" + pageUniKey);
                return;
            }

            String startTime = properties.get(PAGE_START_TIME);
            // Removed from the caller's map, so the raw start time is never sent and a second call
            // with the same map returns at the null check.
            properties.remove(PAGE_START_TIME);

            if (startTime == null) {
                return;
            }
            Float duration = TimeUtils.duration(Long.parseLong(startTime), SystemClock.elapsedRealtime());
            // Visits shorter than 0.05 in the units TimeUtils.duration returns are discarded, such
            // as a page paused right after it resumed.
            if (duration < 0.05) {
                Logger.w(TAG, "trackPageLeave: 页面时长小于0.05秒，忽略");
                return;
            }

            Map<String, String> newProp = new HashMap<>();
            // Copied so the added duration is not written into the stored entry's own map.
            MapUtil.copy(properties, newProp);
            newProp.put("track_event_duration", duration.toString());
            EventTrackerManager.track("10299173583480832", newProp);
        } catch (Exception e) {
            EventTrackerManager.onError(e);
            e.printStackTrace();
        }
    }
}
