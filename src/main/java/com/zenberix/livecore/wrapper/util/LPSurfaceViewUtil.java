package com.zenberix.livecore.wrapper.util;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Finds the SurfaceView an engine's video view draws on: the view itself or the first one among
 * its descendants.
 */
public class LPSurfaceViewUtil {

    public static boolean isSurfaceView(View view) {
        return getFirstSurfaceView(view) != null;
    }

    /**
     * Null when the view is null or holds no SurfaceView.
     */
    public static SurfaceView getFirstSurfaceView(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SurfaceView child = getFirstSurfaceView(group.getChildAt(i));
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }
}
