/*
 * Uploads page parameters for top-level fragments when they become shown pages. onResume,
 * onHiddenChanged with hidden false and setUserVisibleHint with true all run the same sequence:
 * validate, track, then record the fragment's hash code in mPageFragments. onPause, becoming
 * hidden and becoming invisible remove that hash code, so the next show counts as a new page.
 * Tracking posts the upload 2000 ms after the call on the fragment's view, or sends it at once
 * when the fragment has no view.
 */
package com.valravia.hubble.sdk.autotrack.config.lifecycle;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valravia.hubble.sdk.autotrack.config.AutoTrackConfigUploadManager;
import com.valravia.hubble.sdk.autotrack.monitor.lifecycle.IFragmentLifecycleCallbacks;
import com.valravia.hubble.sdk.autotrack.util.FragmentUtils;
import com.valravia.hubble.sdk.autotrack.util.Logger;

import java.util.HashSet;
import java.util.Set;

public class FragmentConfigLifecycleCallbacks implements IFragmentLifecycleCallbacks {

    private static final String TAG = "FragmentConfigLifecycleCallbacks";
    /**
     * Holds hashCode() values rather than references, so two fragments with equal hash codes share
     * one entry.
     */
    private final Set<Integer> mPageFragments = new HashSet<>();

    private boolean isAdd = false;

    /**
     * Rejects null, one helper fragment class matched by its canonical name, a fragment already
     * recorded, and one FragmentUtils reports as not visible; any other object is valid.
     */
    private boolean isFragmentValid(Object object) {
        if (null == object) {
            return false;
        }
        if ("com.gyf.immersionbar.SupportRequestBarManagerFragment".equals(object.getClass().getCanonicalName())) {
            Logger.i(TAG, "fragment is SupportRequestManagerFragment,return");
            return false;
        }
        // Deduplicates across the three entry points: for example, onResume followed by
        // setUserVisibleHint(true) for the same fragment tracks it only once.
        if (mPageFragments.contains(object.hashCode())) {
            Logger.i(TAG, "pageFragment contains,return");
            return false;
        }
        if (!FragmentUtils.isFragmentVisible(object)) {
            Logger.i(TAG, "fragment is not visible,return");
            return false;
        }

        return true;
    }

    /**
     * Only androidx Fragment instances are tracked; any other object passes through with nothing
     * sent.
     */
    private void trackFragmentViewScreen(Object fragment) {
        Logger.i(TAG, "trackFragmentViewScreen 01 fragment=" + fragment.getClass().getCanonicalName());
        isAdd = false;
        try {
            if (fragment instanceof Fragment) {

                if (((Fragment) fragment).getParentFragment() != null) { //子Fragment过滤
                    return;
                }

                View view = ((Fragment) fragment).getView();
                // With no view there is nothing to post the delayed task to, so the upload is sent
                // right away.
                if (view == null) {
                    AutoTrackConfigUploadManager.getInstance().uploadPageParams(fragment);
                    return;
                }
                if (!isAdd) {
                    Logger.i(TAG, "trackFragmentViewScreen 02 fragment=" + fragment.getClass().getCanonicalName());
                    //延迟2000ms后上传页面参数
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Logger.i(TAG, "trackFragmentViewScreen 03 fragment=" + fragment.getClass().getCanonicalName());
                            // Runs on the main thread through the view's handler; the fragment
                            // stays referenced until the task runs.
                            AutoTrackConfigUploadManager.getInstance().uploadPageParams(fragment);
                        }
                    }, 2000);
                }
                isAdd = true;
            }
        } catch (Exception e) {
            // Errors are logged and not rethrown, so lifecycle dispatch carries on.
            Logger.e(TAG, e);
        }
    }

    @Override
    public void onHiddenChanged(Object fragment, boolean hidden) {
        try {
            if (null == fragment) {
                Logger.i(TAG, "fragment is null, return");
                return;
            }
            if (hidden) {
                // Clearing on hide lets the next un-hide pass isFragmentValid and be tracked
                // again.
                mPageFragments.remove(fragment.hashCode());
                Logger.i(TAG,  "fragment hidden is true, return");
                return;
            }

            boolean isFragmentValid = isFragmentValid(fragment);
            if (isFragmentValid) {
                trackFragmentViewScreen(fragment);
                // Recorded after tracking, so later callbacks for the same still-visible fragment
                // fail isFragmentValid.
                mPageFragments.add(fragment.hashCode());
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    @Override
    public void onPause(Object fragment) {
        if (null != fragment) {
            // A paused fragment is forgotten, so its next resume is tracked as a new page.
            mPageFragments.remove(fragment.hashCode());
        }
    }

    @Override
    public void onResume(Object fragment) {
        if (null == fragment) {
            return;
        }
        try {

            // Visibility is checked only inside isFragmentValid through FragmentUtils.
            boolean isVisible = isFragmentValid(fragment);
            if (isVisible) {
                trackFragmentViewScreen(fragment);
                mPageFragments.add(fragment.hashCode());
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    /**
     * Nothing is done here; tracking waits for resume or a visibility change.
     */
    @Override
    public void onViewCreated(Object fragment, View view, Bundle savedInstanceState) {
    }

    @Override
    public void setUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        try {
            if (null == fragment) {
                Logger.i(TAG, "object is null");
                return;
            }
            if (!isVisibleToUser) {
                // Same as hiding: the fragment is forgotten so that becoming visible again is
                // tracked.
                mPageFragments.remove(fragment.hashCode());
                Logger.i(TAG, "fragment isVisibleToUser is false,return");
                return;
            }

            boolean isFragmentValid = isFragmentValid(fragment);

            if (isFragmentValid) {
                trackFragmentViewScreen(fragment);
                mPageFragments.add(fragment.hashCode());
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }


}
