/*
 * Records page-leave events for activities. When an activity resumes, a property map is built for
 * it and stored under the activity's hash code. When it pauses, that entry is removed and passed
 * to PageLeaveTracker. Each resume also stores its properties in PageLeaveUtils, and the next
 * resumed page copies them into its own track_referrer. On an uncaught exception, every still-open
 * entry is reported with track_is_crashed set to 1, so pages open at the crash are still counted.
 */
package com.valravia.hubble.sdk.autotrack.core.page.leave;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valravia.hubble.sdk.autotrack.config.AutoTrackConfigManager;
import com.valravia.hubble.sdk.autotrack.config.BlackList;
import com.valravia.hubble.sdk.autotrack.config.repository.model.AutoTrackConfig;
import com.valravia.hubble.sdk.autotrack.config.util.PropertyParser;
import com.valravia.hubble.sdk.autotrack.event.EventTrackerManager;
import com.valravia.hubble.sdk.autotrack.monitor.exceptions.IExceptionListener;
import com.valravia.hubble.sdk.autotrack.monitor.lifecycle.IActivityLifecycleCallbacks;
import com.valravia.hubble.sdk.autotrack.util.Logger;
import com.valravia.hubble.sdk.autotrack.util.PageInfoUtils;
import com.valravia.hubble.sdk.autotrack.util.TitleUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ActivityPageLeaveCallbacks implements IActivityLifecycleCallbacks, IExceptionListener {
    private static final String TAG = "ActivityPageLeaveCallbacks";

    /**
     * Holds pages that resumed and have not yet paused; an entry exists only if page-leave
     * tracking was enabled for that page at resume time.
     */
    private final HashMap<Integer, PageEntry> mResumedActivities;

    {
        mResumedActivities = new HashMap<>();
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            // A missing key means the page was blacklisted, disabled in config, or its resume
            // failed, so nothing is reported.
            if (mResumedActivities.containsKey(activity.hashCode())) {
                PageEntry pageEntry = mResumedActivities.remove(activity.hashCode());
                if (pageEntry != null) {
                    PageLeaveTracker.trackPageLeave(pageEntry.pageUniKey, pageEntry.pageProperties);
                }
            }
        } catch (Exception e) {
            EventTrackerManager.onError(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            String pagePath = PageInfoUtils.getAndSetPagePath(activity);
            // Blacklisted pages are never stored, so their later pause does nothing.
            if (BlackList.contains(pagePath)) {
                return;
            }

            AutoTrackConfig.ConfigElement element = AutoTrackConfigManager.getInstance().getConfigElement(AutoTrackConfig.Type.PAGE, activity);
            // A null element means no config for this page, which counts as enabled; only an
            // explicit false skips tracking.
            if (element != null && !element.pageLeaveEnable) {
                Logger.i(TAG, "onActivityResumed: pageLeaveEnable = false, page=" + pagePath);
                return;
            }

            HashMap<String, String> properties = new HashMap<>();
            // Order matters: the referrer goes in first so configured properties can override it.
            // track_page_path is written after them, so a parsed value for that key is replaced by
            // the real path.
            properties.put("track_referrer", PageLeaveUtils.getReferrer().toString());
            properties.putAll(PropertyParser.handleProperties(activity, element));
            properties.put("track_page_path", pagePath);
            // Falls back to the activity title only when configuration supplied no non-empty
            // title; a null title becomes an empty string.
            if (TextUtils.isEmpty(properties.get("track_page_title"))) {
                String pageTitle = TitleUtils.getActivityTitle(activity);
                properties.put("track_page_title", pageTitle != null ? pageTitle : "");
            }
            PageInfoUtils.setCurrentPageTitle(properties.get("track_page_title"));
            // Start time in elapsedRealtime milliseconds, read back and removed by
            // PageLeaveTracker to compute the duration.
            properties.put(PageLeaveTracker.PAGE_START_TIME, String.valueOf(SystemClock.elapsedRealtime()));
            properties.put("track_is_crashed", "0");
            // Resuming the same activity again without a pause replaces the earlier entry, which
            // is then never reported.
            mResumedActivities.put(activity.hashCode(), new PageEntry(pagePath, properties));
            // Published after the entry is stored, so the next resumed page sees this one,
            // including its own track_referrer, which getReferrer strips before copying.
            PageLeaveUtils.updateReferrer(new JSONObject(properties));
        } catch (Exception e) {
            EventTrackerManager.onError(e);
            e.printStackTrace();
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            // Walks with an explicit iterator so entries can be removed during the loop.
            Iterator<Integer> iterator = mResumedActivities.keySet().iterator();
            while (iterator.hasNext()) {
                Integer hashCode = iterator.next();
                PageEntry pageEntry = mResumedActivities.get(hashCode);
                if (pageEntry == null) {
                    continue;
                }
                // Mark the page as left because of a crash
                if (pageEntry.pageProperties != null) {
                    pageEntry.pageProperties.put("track_is_crashed", "1");
                }
                PageLeaveTracker.trackPageLeave(pageEntry.pageUniKey, pageEntry.pageProperties);
                // Entries with a null value are skipped by continue and stay in the map.
                iterator.remove();
            }
        } catch (Exception exception) {
            EventTrackerManager.onError(exception);
        }
    }
}
