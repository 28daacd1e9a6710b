package com.valravia.hubble.sdk.autotrack.util;

import android.view.View;

/**
 * Works on androidx and framework fragments alike.
 */
public class FragmentUtils {

    public static boolean isFragment(Object object) {
        return object instanceof androidx.fragment.app.Fragment || object instanceof android.app.Fragment;
    }

    /**
     * Added, not hidden, shown to the user, and with a view; for a nested fragment its parent too.
     */
    @SuppressWarnings("deprecation")
    public static boolean isFragmentVisible(Object object) {
        if (object instanceof androidx.fragment.app.Fragment) {
            androidx.fragment.app.Fragment f = (androidx.fragment.app.Fragment) object;
            View view = f.getView();
            boolean visible = f.isAdded() && !f.isHidden() && f.getUserVisibleHint() && view != null;
            return visible && (f.getParentFragment() == null || isFragmentVisible(f.getParentFragment()));
        }
        if (object instanceof android.app.Fragment) {
            android.app.Fragment f = (android.app.Fragment) object;
            boolean visible = f.isAdded() && !f.isHidden() && f.getUserVisibleHint() && f.getView() != null;
            return visible && (f.getParentFragment() == null || isFragmentVisible(f.getParentFragment()));
        }
        return false;
    }
}
