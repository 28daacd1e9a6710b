/*
 * Records page-leave events for both androidx and framework fragments, the same way the activity
 * callbacks do for activities. The resume, hidden-state and user-visible-hint callbacks all decide
 * visibility through FragmentUtils.isFragmentVisible. A visible fragment gets a fresh property map
 * stored under its hash code. An invisible or paused fragment has its stored entry removed and
 * reported through PageLeaveTracker. The shared referrer in PageLeaveUtils links each page to the
 * one before it, and an uncaught exception flushes every open entry marked as crashed.
 */
package com.valravia.hubble.sdk.autotrack.core.page.leave;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.valravia.hubble.sdk.autotrack.config.AutoTrackConfigManager;
import com.valravia.hubble.sdk.autotrack.config.repository.model.AutoTrackConfig;
import com.valravia.hubble.sdk.autotrack.config.util.PropertyParser;
import com.valravia.hubble.sdk.autotrack.event.EventTrackerManager;
import com.valravia.hubble.sdk.autotrack.monitor.exceptions.IExceptionListener;
import com.valravia.hubble.sdk.autotrack.monitor.lifecycle.IFragmentLifecycleCallbacks;
import com.valravia.hubble.sdk.autotrack.util.FragmentUtils;
import com.valravia.hubble.sdk.autotrack.util.Logger;
import com.valravia.hubble.sdk.autotrack.util.PageInfoUtils;
import com.valravia.hubble.sdk.autotrack.util.ReflectUtil;
import com.valravia.hubble.sdk.autotrack.util.TitleUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class FragmentPageLeaveCallbacks implements IFragmentLifecycleCallbacks, IExceptionListener {
    private static final String TAG = "FragmentPageLeaveCallbacks";

    private final HashMap<Integer, PageEntry> mResumedFragments;

    {
        mResumedFragments = new HashMap<>();
    }

    /**
     * Builds and stores the start record for a fragment. Several callbacks can call it, so a
     * second call while the fragment stays visible replaces the entry and restarts its timer.
     */
    private void trackFragmentStart(Object fragment) {
        if (fragment == null) {
            return;
        }
        try {
            String pagePath = PageInfoUtils.getAndSetPagePath(fragment);
            AutoTrackConfig.ConfigElement element = AutoTrackConfigManager.getInstance().getConfigElement(AutoTrackConfig.Type.PAGE, fragment);
            if (element != null && !element.pageLeaveEnable) {
                Logger.i(TAG, "trackFragmentStart: pageLeaveEnable = false, pagePath=" + pagePath);
                return;
            }
            HashMap<String, String> properties = new HashMap<>();
            properties.put("track_referrer", PageLeaveUtils.getReferrer().toString());
            properties.putAll(PropertyParser.handleProperties(fragment, element));
            properties.put("track_page_path", pagePath);
            if (TextUtils.isEmpty(properties.get("track_page_title"))) {
                String pageTitle = "";
                if (fragment instanceof Fragment) {
                    // React Native host fragments get the title rn_page unless reflection on
                    // getTargetName returns a non-empty name; for example, an empty target name
                    // leaves rn_page.
                    if (fragment.getClass().getCanonicalName().contains("RNMainFragment")) {
                        pageTitle = "rn_page";
                        String name = (String) ReflectUtil.callMethod(fragment, "getTargetName");
                        if (!TextUtils.isEmpty(name)) {
                            pageTitle = name;
                        }
                    } else {
                        // Other androidx fragments borrow the title of their host activity; a null
                        // result is turned into an empty string below.
                        pageTitle = TitleUtils.getActivityTitle(((Fragment) fragment).getActivity());
                    }
                } else if (fragment instanceof android.app.Fragment) {
                    pageTitle = TitleUtils.getActivityTitle(((android.app.Fragment) fragment).getActivity());
                }
                properties.put("track_page_title", pageTitle != null ? pageTitle : "");
            }
            PageInfoUtils.setCurrentPageTitle(properties.get("track_page_title"));
            properties.put(PageLeaveTracker.PAGE_START_TIME, String.valueOf(SystemClock.elapsedRealtime()));
            properties.put("track_is_crashed", "0");
            mResumedFragments.put(fragment.hashCode(), new PageEntry(pagePath, properties));
            PageLeaveUtils.updateReferrer(new JSONObject(properties));
        } catch (Exception e) {
            EventTrackerManager.onError(e);
            e.printStackTrace();
        }
    }

    /**
     * Reports and forgets the fragment's entry. A fragment with no entry (never visible, disabled,
     * or already left) is ignored, so repeated leave callbacks report at most once.
     */
    private void trackPageLeave(Object fragment) {
        if (fragment == null) {
            return;
        }
        if (mResumedFragments.containsKey(fragment.hashCode())) {
            PageEntry pageEntry = mResumedFragments.remove(fragment.hashCode());
            if (pageEntry != null) {
                PageLeaveTracker.trackPageLeave(pageEntry.pageUniKey, pageEntry.pageProperties);
            }
        }
    }

    @Override
    public void onHiddenChanged(Object fragment, boolean hidden) {
        // The hidden flag is not read; FragmentUtils alone decides whether this callback starts or
        // ends the page.
        if (FragmentUtils.isFragmentVisible(fragment)) {
            trackFragmentStart(fragment);
        } else {
            trackPageLeave(fragment);
        }
    }

    @Override
    public void onPause(Object fragment) {
        // Pause always ends the page, whatever its visibility.
        trackPageLeave(fragment);
    }

    @Override
    public void onResume(Object fragment) {
        // A fragment resumed while hidden or not visible to the user is not started here; it can
        // start later through onHiddenChanged or setUserVisibleHint.
        if (FragmentUtils.isFragmentVisible(fragment)) {
            trackFragmentStart(fragment);
        }
    }

    @Override
    public void setUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        // As in onHiddenChanged, the passed flag is not read; FragmentUtils decides instead.
        if (FragmentUtils.isFragmentVisible(fragment)) {
            trackFragmentStart(fragment);
        } else {
            trackPageLeave(fragment);
        }
    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            Iterator<Integer> iterator = mResumedFragments.keySet().iterator();
            while (iterator.hasNext()) {
                Integer hashCode = iterator.next();
                PageEntry pageEntry = mResumedFragments.get(hashCode);
                if (pageEntry != null) {
                    // Mark the page as left because of a crash
                    if (pageEntry.pageProperties != null) {
                        pageEntry.pageProperties.put("track_is_crashed", "1");
                    }
                    PageLeaveTracker.trackPageLeave(pageEntry.pageUniKey, pageEntry.pageProperties);
                }

                // Unlike the activity version, this removes entries with a null value too, and
                // failures are only printed, not sent to EventTrackerManager.onError.
                iterator.remove();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
