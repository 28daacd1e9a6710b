/*
 * Sends page-view events for fragments when they become visible through resume, hidden-state or
 * user-visible-hint changes. The set of hash codes tracks fragments already reported while
 * visible. Each visibility callback checks isFragmentValid, tracks, then records the hash, and the
 * pause, hide and not-visible callbacks remove it. A fragment is therefore reported once per
 * visible period even when several callbacks fire for it. The property and referrer handling
 * follows the same order as the activity callbacks.
 */
package com.valravia.hubble.sdk.autotrack.core.page.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valravia.hubble.sdk.autotrack.config.AutoTrackConfigManager;
import com.valravia.hubble.sdk.autotrack.config.repository.model.AutoTrackConfig;
import com.valravia.hubble.sdk.autotrack.config.util.PropertyParser;
import com.valravia.hubble.sdk.autotrack.monitor.lifecycle.IFragmentLifecycleCallbacks;
import com.valravia.hubble.sdk.autotrack.util.FragmentUtils;
import com.valravia.hubble.sdk.autotrack.util.Logger;
import com.valravia.hubble.sdk.autotrack.util.PageInfoUtils;
import com.valravia.hubble.sdk.autotrack.util.ReflectUtil;
import com.valravia.hubble.sdk.autotrack.util.TitleUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class FragmentViewScreenCallbacks implements IFragmentLifecycleCallbacks {
    private static final String TAG = "FragmentViewScreenCallbacks";
    //这个集合只保存hashCode,不持有fragment引用,防止此处内存泄露
    private final Set<Integer> mPageFragments = new HashSet<>();

    /**
     * Rejects a fragment that is null, of the named request-manager class, already reported and
     * not yet removed from the set, or not visible by FragmentUtils.
     */
    private boolean isFragmentValid(Object fragment) {
        if (fragment == null) {
            return false;
        }
        if ("com.bumptech.glide.manager.SupportRequestManagerFragment".equals(fragment.getClass().getCanonicalName())) {
            Logger.i(TAG, "fragment is SupportRequestManagerFragment,return");
            return false;
        }
        // This check blocks a second event when, for example, onResume and
        // setUserVisibleHint(true) both arrive for the same visible fragment.
        if (mPageFragments.contains(fragment.hashCode())) {
            Logger.i(TAG, "pageFragment contains,return");
            return false;
        }
        if (!FragmentUtils.isFragmentVisible(fragment)) {
            Logger.i(TAG, "fragment is not visible,return");
            return false;
        }
        return true;
    }

    private void trackFragmentViewScreen(Object fragment) {
        try {
            String pagePath = PageInfoUtils.getAndSetPagePath(fragment);
            AutoTrackConfig.ConfigElement element = AutoTrackConfigManager.getInstance().getConfigElement(AutoTrackConfig.Type.PAGE, fragment);
            if (element != null && !element.pageViewEnable) {
                Logger.i(TAG, "trackFragmentViewScreen: pageViewEnable = false, pagePath=" + pagePath);
                return;
            }

            HashMap<String, String> properties = new HashMap<>();
            properties.put("track_referrer", PageViewUtils.getReferrer().toString());
            properties.putAll(PropertyParser.handleProperties(fragment, element));
            properties.put("track_page_path", pagePath);
            // The title fallback only runs when config supplied no title.
            if (TextUtils.isEmpty(properties.get("track_page_title"))) {//pageTitle
                String pageTitle = "";
                final Object fragmentObject = fragment;
                if (fragmentObject instanceof Fragment) {
                    // React Native host fragments default to "rn_page" and switch to the
                    // reflective getTargetName result when it is a non-empty string; a null result
                    // keeps the default.
                    if (fragmentObject.getClass().getCanonicalName().contains("RNMainFragment")) {
                        pageTitle = "rn_page";
                        Object result = ReflectUtil.callMethod(fragmentObject, "getTargetName");
                        // A non-String result makes this cast throw, and the catch below then
                        // skips the whole page view.
                        if (!TextUtils.isEmpty((String) result)) {
                            pageTitle = (String) result;
                        }
                    } else {
                        pageTitle = TitleUtils.getActivityTitle(((Fragment) fragment).getActivity());
                    }
                } else if (fragmentObject instanceof android.app.Fragment) {
                    pageTitle = TitleUtils.getActivityTitle(((android.app.Fragment) fragment).getActivity());
                }
                if (null == pageTitle) {
                    pageTitle = "";
                }
                properties.put("track_page_title", pageTitle);
            }
            PageInfoUtils.setCurrentPageTitle(properties.get("track_page_title"));

            PageViewScreenTracker.trackPageView(fragment, properties);

            PageViewUtils.updateReferrer(new JSONObject(properties));
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    @Override
    public void onHiddenChanged(Object fragment, boolean hidden) {
        try {
            if (fragment == null) {
                Logger.i(TAG, "fragment is null, return");
                return;
            }
            //fragment隐藏了就移除
            if (hidden) {
                // Removing the hash lets the fragment be reported again the next time it is shown.
                mPageFragments.remove(fragment.hashCode());
                Logger.i(TAG, "fragment hidden is true, return");
                return;
            }
            //fragment is visible
            if (isFragmentValid(fragment)) {
                // Tracking comes before adding the hash because isFragmentValid rejects fragments
                // already in the set.
                trackFragmentViewScreen(fragment);
                mPageFragments.add(fragment.hashCode());
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    @Override
    public void onPause(Object fragment) {
        if (fragment != null) {
            // Pausing ends the visible period, so the next onResume can report the fragment again.
            mPageFragments.remove(fragment.hashCode());
        }
    }

    @Override
    public void onResume(Object fragment) {
        if (fragment == null) {
            return;
        }
        try {
            if (isFragmentValid(fragment)) {
                trackFragmentViewScreen(fragment);
                mPageFragments.add(fragment.hashCode());
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }


    @Override
    public void setUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        try {
            if (fragment == null) {
                Logger.i(TAG, "object is null");
                return;
            }
            if (!isVisibleToUser) {
                // A hint of false clears the hash the same way hiding does.
                mPageFragments.remove(fragment.hashCode());
                Logger.i(TAG, "fragment isVisibleToUser is false,return");
                return;
            }
            //fragment is visible
            if (isFragmentValid(fragment)) {
                trackFragmentViewScreen(fragment);
                mPageFragments.add(fragment.hashCode());
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    @Override
    public void onViewCreated(Object fragment, View view, Bundle savedInstanceState) {
    }

}
