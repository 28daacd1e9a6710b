/*
 * Turns each resumed activity into a page-view event. The page path is resolved first, and
 * blacklisted pages or pages whose config disables page views stop there. A property map is then
 * built from the previous page's referrer, the config-driven properties, the path and a title.
 * That map is sent through PageViewScreenTracker and then stored as the referrer for the next
 * page.
 */
package com.valravia.hubble.sdk.autotrack.core.page.view;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valravia.hubble.sdk.autotrack.config.AutoTrackConfigManager;
import com.valravia.hubble.sdk.autotrack.config.BlackList;
import com.valravia.hubble.sdk.autotrack.config.repository.model.AutoTrackConfig;
import com.valravia.hubble.sdk.autotrack.config.util.PropertyParser;
import com.valravia.hubble.sdk.autotrack.monitor.lifecycle.IActivityLifecycleCallbacks;
import com.valravia.hubble.sdk.autotrack.util.Logger;
import com.valravia.hubble.sdk.autotrack.util.PageInfoUtils;
import com.valravia.hubble.sdk.autotrack.util.TitleUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class ActivityViewScreenCallbacks implements IActivityLifecycleCallbacks {
    private static final String TAG = "ActivityViewScreenCallbacks";

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        try {
            String pagePath = PageInfoUtils.getAndSetPagePath(activity);
            if (BlackList.contains(pagePath)) {//黑名单，不上报
                return;
            }
            // A null element means no page config matched, and tracking goes ahead; only an
            // element with pageViewEnable false stops it.
            AutoTrackConfig.ConfigElement element = AutoTrackConfigManager.getInstance().getConfigElement(AutoTrackConfig.Type.PAGE, activity);
            if (element != null && !element.pageViewEnable) {
                Logger.i(TAG, "onActivityResumed: pageViewEnable = false, pagePath=" + pagePath);
                return;
            }

            HashMap<String, String> properties = new HashMap<>();
            // The referrer is put first so that properties parsed from config can still overwrite
            // it, while track_page_path is put last so the resolved path always wins.
            properties.put("track_referrer", PageViewUtils.getReferrer().toString());
            properties.putAll(PropertyParser.handleProperties(activity, element));
            properties.put("track_page_path", pagePath);
            // The activity title is only a fallback when config gave no title; a null title
            // becomes "" so the stored value is never null.
            if (TextUtils.isEmpty(properties.get("track_page_title"))) {//pageTitle
                String pageTitle = TitleUtils.getActivityTitle(activity);
                if (null == pageTitle) {
                    pageTitle = "";
                }
                properties.put("track_page_title", pageTitle);
            }
            PageInfoUtils.setCurrentPageTitle(properties.get("track_page_title"));

            PageViewScreenTracker.trackPageView(activity, properties);

            // The referrer is replaced only after tracking, so this event carries the previous
            // page. For example, resuming A and then B gives B a track_referrer equal to A's map
            // without A's own referrer.
            PageViewUtils.updateReferrer(new JSONObject(properties));
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

}
